/*
 * Fills an order's status, currency, amount, id and customer phone from JSON, then marks the order
 * EXPIRED locally once its expiry time has passed, whatever status the server sent.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;
import com.cashfree.pg.ui.hidden.utils.OrderStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails implements ISerializable {
    public OrderStatus orderStatus;
    public String orderCurrency;
    public double orderAmount;
    public String orderId;
    public String customerPhone;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Fields are read in order; a missing key throws JSONException, leaving later fields unset
        // and skipping the expiry check. An unrecognised status name raises
        // IllegalArgumentException, which this catch does not handle.
        try {
            orderStatus = OrderStatus.valueOf(jsonObject.getString("orderStatus"));
            orderCurrency = jsonObject.getString("orderCurrency");
            orderAmount = jsonObject.getDouble("orderAmount");
            orderId = jsonObject.getString("orderId");
            customerPhone = jsonObject.getString("customerPhone");

            String expiryTime = jsonObject.getString("orderExpiryTime");
            // A new formatter per call, so no SimpleDateFormat instance is shared between calls;
            // the GMT zone set here is what the offset below corrects.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
                Date parsedExpiryTime = format.parse(expiryTime);
                if (parsedExpiryTime != null) {
                    // The expiry time is given in IST (GMT+5:30): parsed as GMT, it is 5h30m, i.e.
                    // 19,800,000 ms, later than the instant meant, so that is subtracted.
                    parsedExpiryTime.setTime(parsedExpiryTime.getTime() - (5 * 60 * 60 * 1000) - (30 * 60 * 1000));

                    // Expiry is inclusive: at the exact expiry millisecond the order already
                    // counts as expired.
                    if (System.currentTimeMillis() >= parsedExpiryTime.getTime()) {
                        orderStatus = OrderStatus.EXPIRED;
                    }
                }
            } catch (ParseException e) {
                // A malformed expiry string prints a trace and leaves the parsed status as it was.
                e.printStackTrace();
            }
        } catch(JSONException e) {
            CFLoggerService.getInstance().e("OrderDetails", e.getMessage());
        }
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }
}
