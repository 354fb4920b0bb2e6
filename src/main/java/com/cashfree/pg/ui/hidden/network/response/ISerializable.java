package com.cashfree.pg.ui.hidden.network.response;

import org.json.JSONObject;

/**
 * A response model that fills itself from its part of a JSON response.
 */
public interface ISerializable {
    /**
     * Fills the fields of an existing object and returns nothing, so failures have to be handled
     * inside.
     */
    void fromJSONObject(JSONObject jsonObject);
}
