/* Stand-in (stubs/) for the live-chat SDK's image loader, which the app hands to setImageLoader. */
package com.freshchat.consumer.sdk.j;

public class af {
    public static af eK() {
        return new af();
    }
}
