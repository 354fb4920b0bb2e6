package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UPI entry of paymentSettings.paymentModes. fromJSONObject takes the whole config response,
 * as PaymentModes hands it on; without a UPI object the fields stay unset.
 */
public class UPIOption extends PaymentOption {
    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // Each getJSONObject throws when its key is missing, so a gap at any of the three
            // levels ends up in the catch.
            super.fromJSONObject(jsonObject.getJSONObject("paymentSettings")
                    .getJSONObject("paymentModes").getJSONObject("UPI"));
        } catch (JSONException e) {
            // The failure is only logged; the caller is not told that the UPI entry was missing.
            CFLoggerService.getInstance().e("UPIOption", e.getMessage());
        }
    }
}
