package com.app.myrechargesimbio.VolleyLibrary;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

/** Sends a JSON body to a backend method with Volley; the reply text goes to the Helper on the main thread. */
public class JSONParser {
    private final Context context;

    public JSONParser(Context context) {
        this.context = context;
    }

    public void parseVollyJSONObject(String url, int method, JSONObject body, final Helper helper) {
        // A new queue for each request, with one network thread and no cache, so every call
        // reaches the server.
        final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
        queue.add(new JsonObjectRequest(method, url, body, response -> {
            // The queue is stopped as soon as its one reply arrives, so its thread does not
            // outlive the request; the error path stops it the same way.
            queue.stop();
            helper.backResponse(response.toString());
        }, error -> {
            queue.stop();
            // On failure the helper is never called, so the caller sees only this toast.
            Toast.makeText(context, "Unable to reach the server: " + error, Toast.LENGTH_LONG).show();
        }));
        queue.start();
    }

    /** The same request, posted while a screen loads. */
    public void parseVollyJSONObjectPageLoad(String url, JSONObject body, Helper helper) {
        parseVollyJSONObject(url, Request.Method.POST, body, helper);
    }
}
