/*
 * Stand-in (stubs/) for the live-chat SDK, a service that can't be had here: it keeps the user the
 * app sets and, for showConversations, shows a toast naming that user instead of a chat screen.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.widget.Toast;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.freshchat.consumer.sdk.j.af;

public class Freshchat {
    private static final Freshchat instance = new Freshchat();
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();

    public static Freshchat getInstance(Context context) {
        return instance;
    }

    /**
     * Empty here, unlike the real SDK, which keeps the loader for chat images.
     */
    public static void setImageLoader(af imageLoader) {
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("init() must come before setUser()");
        }
        this.user = user;
    }

    public static void showConversations(Context context) {
        Toast.makeText(context, "Live chat with " + instance.user.firstName + " (" + instance.user.email + ")", Toast.LENGTH_LONG).show();
    }
}
