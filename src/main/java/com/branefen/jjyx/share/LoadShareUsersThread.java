/*
 * Reads the whole shared users file on its own thread, parses it as a JSON array through
 * ShareUserStore.parseUsers and reports to the store's handler: message 1 with the list on
 * success, message 2 when reading or parsing fails.
 */
package com.branefen.jjyx.share;

import com.branefen.jjyx.bean.ShareUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class LoadShareUsersThread extends Thread {
    final ShareUserStore store;
    File file;
    public LoadShareUsersThread(ShareUserStore store,File file) {
        this.store=store;
        this.file=file;
    }

    @Override
    public void run() {
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1, so the file is read whole whatever
            // its size.
            while ((len = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, len);
            }
            // Decoded with the platform default charset.
            String result = outputStream.toString();

            try {
                JSONArray array = new JSONArray(result);
                List<ShareUser> users = store.parseUsers(array);

                // A file holding "[]" arrives here with a null list, since parseUsers returns null
                // for an empty array, so the listener sees the same null as on failure.
                store.handler.sendMessage(store.handler.obtainMessage(1, users));

            } catch (JSONException e) {
                e.printStackTrace();
                store.handler.sendEmptyMessage(2);
            }


        } catch (IOException e) {
            e.printStackTrace();
            store.handler.sendEmptyMessage(2);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
