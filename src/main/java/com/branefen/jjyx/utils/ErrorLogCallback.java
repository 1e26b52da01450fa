/*
 * Handles the server reply to an error-log upload. On a JSON reply whose code is 0 it deletes
 * jjyx_error.log, so the same log is not sent again; other codes, unparseable replies and failures
 * are only logged.
 */
package com.branefen.jjyx.utils;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.branefen.jjyx.interfaces.HttpCallback;

final class ErrorLogCallback implements HttpCallback {
    final Context context;

    ErrorLogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Logger.error(result);
            JSONObject json = new JSONObject(result);
            // optInt returns 0 when code is missing or not numeric, so such replies also count as
            // success and delete the file.
            int code = json.optInt("code");
            if (code == 0) {
                Logger.error("要上传的异常信息成功");
                // 删除异常文件
                File file = new File(this.context.getFilesDir(), "jjyx_error.log");
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String err) {
        Logger.error(err + "上传异常");
    }
}
