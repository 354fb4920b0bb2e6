/* Stand-in (stubs/) for the live-chat SDK's configuration: keeps the app id and key. */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    public final String appId, appKey;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
