/* Stand-in (stubs/) for the live-chat SDK's exception, thrown when setUser comes before init. */
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
