/*
 * Parses the options listed under each payment mode in paymentSettings.paymentModes into one list
 * per mode, and hands the whole root object to a UPI option parser. fromJSONObject calls
 * getPaymentOptionList once per mode, keyed by the mode constant's name; a list that can't be read
 * is logged and comes back empty or partial.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;
import com.cashfree.pg.ui.hidden.utils.TransactionPaymentModes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModes implements ISerializable {
    public ArrayList<PaymentOption> netBanking = new ArrayList<>();
    public ArrayList<PaymentOption> wallet = new ArrayList<>();
    public ArrayList<PaymentOption> paypal = new ArrayList<>();
    public ArrayList<PaymentOption> payLater = new ArrayList<>();
    /**
     * Final, so fromJSONObject fills it in place instead of replacing it.
     */
    public final UPIOption upiOption = new UPIOption();

    /**
     * Looks up the key equal to the constant's name(), e.g. "NET_BANKING" or "Wallet". A missing
     * key makes get throw, which is logged and gives an empty list; if an element isn't an object,
     * the options parsed before it are still returned.
     */
    private ArrayList<PaymentOption> getPaymentOptionList(TransactionPaymentModes transactionPaymentModes, JSONObject jsonObject) {
        ArrayList<PaymentOption> paymentOptions = new ArrayList<>();

        try {
            // The key may be present with an explicit null value
            if(jsonObject.get(transactionPaymentModes.name()) == JSONObject.NULL) {
                return paymentOptions;
            }

            JSONArray optionsArray = jsonObject.getJSONArray(transactionPaymentModes.name());

            for(int i = 0; i < optionsArray.length(); i++) {
                PaymentOption paymentOption = new PaymentOption();
                paymentOption.fromJSONObject(optionsArray.getJSONObject(i));
                paymentOptions.add(paymentOption);
            }
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("PaymentModes", e.getMessage());
        }

        return paymentOptions;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            JSONObject paymentSettings = jsonObject.getJSONObject("paymentSettings");
            JSONObject paymentModes = paymentSettings.getJSONObject("paymentModes");

            netBanking = getPaymentOptionList(TransactionPaymentModes.NET_BANKING, paymentModes);
            wallet = getPaymentOptionList(TransactionPaymentModes.Wallet, paymentModes);
            paypal = getPaymentOptionList(TransactionPaymentModes.Paypal, paymentModes);
            payLater = getPaymentOptionList(TransactionPaymentModes.PAY_LATER, paymentModes);

            // Receives the root object, not paymentModes; like the four lists, it is skipped if
            // paymentSettings or paymentModes is missing, leaving earlier values in place.
            upiOption.fromJSONObject(jsonObject);
        } catch (JSONException jsonException) {
            CFLoggerService.getInstance().e("PaymentModes", jsonException.getMessage());
        }
    }

    public ArrayList<PaymentOption> getNetBanking() {
        return netBanking;
    }

    public ArrayList<PaymentOption> getPayLater() {
        return payLater;
    }

    public ArrayList<PaymentOption> getPaypal() {
        return paypal;
    }

    public UPIOption getUpiOption() {
        return upiOption;
    }

    public ArrayList<PaymentOption> getWallet() {
        return wallet;
    }
}
