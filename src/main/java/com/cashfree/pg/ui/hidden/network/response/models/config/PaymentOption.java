package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import org.json.JSONObject;

/**
 * One entry of a mode's option list in paymentSettings.paymentModes, such as a bank or a wallet:
 * its display name (nick) and code; a missing field is left empty or 0.
 */
public class PaymentOption implements ISerializable {
    public String nick;
    public int code;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // optString gives an empty string when nick is missing.
        nick = jsonObject.optString("nick");
        // A numeric string such as "12" is read as 12; a missing or non-numeric code gives 0.
        code = jsonObject.optInt("code");
    }
}
