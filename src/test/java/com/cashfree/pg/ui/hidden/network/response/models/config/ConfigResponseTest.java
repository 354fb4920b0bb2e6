/*
 * Checks how the payment configuration reply is read into EnabledModes, OrderDetails and
 * PaymentModes. The checks only see results through the getters: each test builds a new model,
 * calls fromJSONObject, then reads the getters, as the README-marked statements show.
 * CONFIG_RESPONSE feeds three tests. The enabledModes helper builds smaller replies that hold only
 * the order's paymentModes text and the settings' enabledModes array.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentModes;
import com.cashfree.pg.ui.hidden.utils.OrderStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statements marked README are the README example's, in its order. */
@RunWith(RobolectricTestRunner.class)
public class ConfigResponseTest {
    /**
     * The order lists short codes ("cc,dc,nb") while the settings list mode names. Wallet is null
     * and UPI is a single object rather than an array, so the PaymentModes test covers both
     * shapes. The 2099 expiry keeps the order active.
     */
    static final String CONFIG_RESPONSE = """
            {"orderDetails": {"orderId": "order_1", "orderAmount": 100.5, "orderCurrency": "INR",
                              "orderStatus": "ACTIVE", "customerPhone": "9999999999",
                              "orderExpiryTime": "2099-12-31 23:59:59", "paymentModes": "cc,dc,nb"},
             "paymentSettings": {"enabledModes": ["DEBIT_CARD", "NET_BANKING", "UPI"],
                                 "paymentModes": {"NET_BANKING": [{"nick": "HDFC Bank", "code": 3021}],
                                                  "Wallet": null,
                                                  "UPI": {"nick": "UPI", "code": 6000}}}}""";

    /**
     * Both arguments are pasted into the JSON text: paymentModes goes inside quotes, so it must
     * hold no quote, and enabledModes must be an array literal. The single quotes are accepted by
     * org.json's lenient parser.
     */
    private static EnabledModes enabledModes(String paymentModes, String enabledModes) throws Exception {
        EnabledModes modes = new EnabledModes();
        modes.fromJSONObject(new JSONObject("{'orderDetails': {'paymentModes': '" + paymentModes
                + "'}, 'paymentSettings': {'enabledModes': " + enabledModes + "}}"));
        return modes;
    }

    @Test
    public void enabledModes() throws Exception {
        // README
        JSONObject response = new JSONObject(CONFIG_RESPONSE);
        EnabledModes enabledModes = new EnabledModes();
        enabledModes.fromJSONObject(response);
        HashSet<CFPaymentModes> allowed = enabledModes.getPaymentModes();
        HashSet<CFPaymentModes> enabled = enabledModes.enabledModesToCFUIPaymentModes();

        // cc and dc both give CARD, so the three codes yield a set of two.
        assertEquals(EnumSet.of(CFPaymentModes.CARD, CFPaymentModes.NB), allowed);
        assertEquals(EnumSet.of(CFPaymentModes.CARD, CFPaymentModes.NB, CFPaymentModes.UPI), enabled);
    }

    @Test
    public void paymentModesStringKeepsKnownCodesOrAllowsAll() throws Exception {
        // The unknown code xx and the unknown name BOGUS are expected to be dropped without an
        // exception. CREDIT_CARD_EMI gives EMI, and the mixed-case Wallet gives WALLET.
        EnabledModes modes = enabledModes("cc,xx,nb", "['CREDIT_CARD_EMI', 'BOGUS', 'Wallet']");
        assertEquals(EnumSet.of(CFPaymentModes.CARD, CFPaymentModes.NB), modes.getPaymentModes());
        assertEquals(EnumSet.of(CFPaymentModes.EMI, CFPaymentModes.WALLET), modes.enabledModesToCFUIPaymentModes());
        // An empty code string means every mode is allowed, not none.
        assertEquals(EnumSet.allOf(CFPaymentModes.class), enabledModes("", "[]").getPaymentModes());
        // ccemi and dcemi both give EMI, and app gives WALLET.
        assertEquals(EnumSet.of(CFPaymentModes.WALLET, CFPaymentModes.EMI), enabledModes("app,ccemi,dcemi", "[]").getPaymentModes());
    }

    @Test
    public void badResponseResetsEnabledModes() throws Exception {
        EnabledModes modes = enabledModes("", "['UPI']");
        // A reply with neither section must clear the UPI left from the first call. The test reads
        // the field directly, which works because it is in the same package.
        modes.fromJSONObject(new JSONObject());
        assertTrue(modes.enabledModes.isEmpty());
    }

    @Test
    public void orderDetailsExpiry() throws Exception {
        JSONObject order = new JSONObject(CONFIG_RESPONSE).getJSONObject("orderDetails");
        // A past expiry is expected to make the status EXPIRED even though orderStatus says
        // ACTIVE; the order ID is still read.
        order.put("orderExpiryTime", "2020-01-01 10:00:00");
        OrderDetails expired = new OrderDetails();
        expired.fromJSONObject(order);
        assertEquals(OrderStatus.EXPIRED, expired.getOrderStatus());
        assertEquals("order_1", expired.getOrderId());

        // Three hours from now, in IST.
        SimpleDateFormat ist = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ist.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // Three hours is less than IST's 5h30 lead over UTC, so this expiry counts as future only
        // if it is read as IST. Read as UTC, it would fall 2h30 in the past and give EXPIRED.
        order.put("orderExpiryTime", ist.format(new Date(System.currentTimeMillis() + 3 * 3600_000L)));
        OrderDetails soon = new OrderDetails();
        soon.fromJSONObject(order);
        assertEquals(OrderStatus.ACTIVE, soon.getOrderStatus());

        // README
        JSONObject response = new JSONObject(CONFIG_RESPONSE);
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.fromJSONObject(response.getJSONObject("orderDetails"));
        OrderStatus status = orderDetails.getOrderStatus();

        assertEquals(OrderStatus.ACTIVE, status);
    }

    @Test
    public void paymentModesOptionListsAndUpiOption() throws Exception {
        // README
        JSONObject response = new JSONObject(CONFIG_RESPONSE);
        PaymentModes paymentModes = new PaymentModes();
        // The whole reply is passed, not just paymentSettings.
        paymentModes.fromJSONObject(response);
        List<PaymentOption> banks = paymentModes.getNetBanking();
        UPIOption upi = paymentModes.getUpiOption();

        assertEquals(1, banks.size());
        assertEquals("HDFC Bank", banks.get(0).nick);
        assertEquals(3021, banks.get(0).code);
        assertEquals(6000, upi.code);
        // A null Wallet and an absent Paypal key are both expected to give empty lists rather than
        // null.
        assertTrue(paymentModes.getWallet().isEmpty());
        assertTrue(paymentModes.getPaypal().isEmpty());
    }
}
