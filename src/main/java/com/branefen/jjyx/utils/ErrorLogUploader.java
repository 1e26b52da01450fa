/*
 * Reads all of jjyx_error.log from app-private storage and posts its trimmed text to the bug-data
 * endpoint, together with device maker, model, OS release, screen resolution and SDK version.
 * ErrorLogCallback deletes the file once the server accepts it. Nothing is sent when the file is
 * absent.
 */
package com.branefen.jjyx.utils;

import android.content.Context;
import android.os.Build;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常日志上传
 */
public class ErrorLogUploader {
    /**
     * 获取文件中的异常信息并上传
     */
    public static void uploadErrorLog(Context context) {
        FileInputStream fis = null;
        try {
            File file = new File(context.getFilesDir(), "jjyx_error.log");
            if (file.exists() && file.isFile()) {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                // new String uses the default charset, and trim drops surrounding whitespace and
                // blank lines.
                String content = new String(buffer).trim();
                sendErrorLog(context, content);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when reading throws.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送post请求
     */
    private static void sendErrorLog(Context context, String content) {
        String factor = Build.MANUFACTURER;
        String model = Build.MODEL;
        String system = Build.VERSION.RELEASE;
        String pixel = SdkUtils.getScreenResolution(context);
        String version = WqGamesApi.getInstance().getSDK_VER();
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("factor", factor);
        map.put("model", model);
        map.put("system", system);
        map.put("pixel", pixel);
        map.put("version", version);
        // The reply goes to ErrorLogCallback, which needs the context to locate the same file
        // again.
        HttpClient.getInstance().post(ApiConfig.bugDataPath, map, null, new ErrorLogCallback(context));
    }
}
