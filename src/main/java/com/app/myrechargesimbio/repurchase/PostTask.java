/*
 * Runs one HTTP POST on a background thread. The JSON object given to execute is sent as UTF-8 to
 * the repurchase base address plus the method name. The whole reply body then comes back on the
 * main thread through postResult, together with the same method name. Any failure is logged and
 * reported as an empty string, so a callback must treat "" as an error.
 */
package com.app.myrechargesimbio.repurchase;

import android.content.Context;
import android.os.AsyncTask;

import com.app.myrechargesimbio.Utils.Logger;
import com.app.myrechargesimbio.myrechargedmt.utils.WebserviceCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Posts a JSON body to a repurchase backend method and hands the reply text to postResult. */
public class PostTask extends AsyncTask<JSONObject, Void, String> {
    private final String methodName;
    private final WebserviceCallback callback;

    public PostTask(Context context, String methodName, WebserviceCallback callback) {
        this.methodName = methodName;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ConstantsRepurchase.SERVER_ADDRESS + methodName).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                // Only the first argument of execute is posted; calling execute with none throws
                // here, which the catch turns into the empty reply.
                out.write(params[0].toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // An error status makes getInputStream throw, so a reply with status 400 or above also
            // ends as an empty string.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Logger.log(methodName + ": " + e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.postResult(result, methodName);
    }
}
