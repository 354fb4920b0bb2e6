/* Stand-in (stubs/) for the live-chat SDK's user: keeps the name, email and phone it is given. */
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    public String firstName, email, phoneCountryCode, phone;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }
}
