package com.app.myrechargesimbio.VolleyLibrary;

/** Receives the reply text of a JSONParser request. */
public interface Helper {
    /**
     * Called only when the request succeeds; a failure shows a toast instead.
     */
    void backResponse(String response);
}
