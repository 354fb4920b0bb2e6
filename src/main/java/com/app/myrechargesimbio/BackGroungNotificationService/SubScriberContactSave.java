/*
 * A started service that posts the logged-in member's ID, read from the session, to
 * GetAllocateNumber. When the reply's Msg is SUCCESS, it broadcasts the AllocateNumber value. Each
 * start sends its own request and ends only its own start once the reply has been handled.
 */
package com.app.myrechargesimbio.BackGroungNotificationService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.myrechargesimbio.Utils.ConstantsSimbio;
import com.app.myrechargesimbio.Utils.SessionManager;
import com.app.myrechargesimbio.VolleyLibrary.Helper;
import com.app.myrechargesimbio.VolleyLibrary.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the member's allocated support number and hands it to the home screen with the
 * "my.action" broadcast, sent to this app only.
 */
public class SubScriberContactSave extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        JSONObject param = new JSONObject();
        try {
            // With no stored login, getIDNO returns "" and the request goes out with an empty
            // Idno.
            param.put("Idno", new SessionManager(this).getIDNO());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new JSONParser(this).parseVollyJSONObjectPageLoad(ConstantsSimbio.SERVER_ADDRESS + "GetAllocateNumber", param, new Helper() {
            @Override
            public void backResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("Msg").equals("SUCCESS")) {
                        Intent broadcast = new Intent("my.action");
                        broadcast.putExtra("AllocateNumber", object.getString("AllocateNumber"));
                        broadcast.setPackage(getPackageName());
                        sendBroadcast(broadcast);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a non-SUCCESS reply and after a parse failure too; stopSelf(startId)
                // stops the service only if no later start has arrived, so an older reply cannot
                // end a newer pending request.
                stopSelf(startId);
            }
        });
        // If the process is killed before the reply arrives, the service is not restarted and that
        // request is not resent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
