/*
 * Works out which payment modes the checkout may offer, from two parts of a config JSON object.
 * fromJSONObject fills paymentModes from the comma-separated paymentModes string in orderDetails,
 * mapping each code to a UI mode. It also fills enabledModes from the names in the enabledModes
 * array of paymentSettings. enabledModesToCFUIPaymentModes later folds enabledModes into UI modes
 * on demand, so fromJSONObject must run first for either set to hold parsed data. Parse failures
 * are logged and skipped, not thrown.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.base.util.CFTextUtil;
import com.cashfree.pg.ui.api.CFPaymentComponent;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;
import com.cashfree.pg.ui.hidden.utils.OrderDetailsPaymentModes;
import com.cashfree.pg.ui.hidden.utils.TransactionPaymentModes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnabledModes implements ISerializable {
    /**
     * Starts as an immutable empty list, so adding to it before fromJSONObject replaces it would
     * throw UnsupportedOperationException.
     */
    public List<TransactionPaymentModes> enabledModes = Collections.emptyList();
    public HashSet<CFPaymentComponent.CFPaymentModes> paymentModes = new HashSet<>();

    /**
     * Fallback used when the order names no modes: each of the seven UI modes that the order codes
     * can map to.
     */
    private HashSet<CFPaymentComponent.CFPaymentModes> enableAllModes() {
        HashSet<CFPaymentComponent.CFPaymentModes> paymentModes = new HashSet<>();

        paymentModes.add(CFPaymentComponent.CFPaymentModes.CARD);
        paymentModes.add(CFPaymentComponent.CFPaymentModes.EMI);
        paymentModes.add(CFPaymentComponent.CFPaymentModes.UPI);
        paymentModes.add(CFPaymentComponent.CFPaymentModes.NB);
        paymentModes.add(CFPaymentComponent.CFPaymentModes.WALLET);
        paymentModes.add(CFPaymentComponent.CFPaymentModes.PAY_LATER);
        paymentModes.add(CFPaymentComponent.CFPaymentModes.PAYPAL);

        return paymentModes;
    }

    private HashSet<CFPaymentComponent.CFPaymentModes> getPaymentModes(String paymentModesString) {
        HashSet<CFPaymentComponent.CFPaymentModes> paymentModes = new HashSet<>();

        // A null or empty string means no restriction, so all modes are returned.
        if(paymentModesString == null || CFTextUtil.isEmpty(paymentModesString)) {
            return enableAllModes();
        }

        String[] orderDetailsPaymentModes = paymentModesString.split(",");

        // A string of only commas, such as ",", splits to an empty array and is treated like an
        // empty string.
        if(orderDetailsPaymentModes.length == 0) {
            return enableAllModes();
        }

        // Each token must equal a constant name exactly, lowercase and with no spaces, so "cc,
        // upi" keeps CARD but logs and drops " upi". Unknown tokens never trigger the fallback: if
        // every token fails, the result is empty. Example: "cc,dc,upi" gives {CARD, UPI}, the set
        // collapsing both card codes.
        for(String payMode : orderDetailsPaymentModes) {
            try {

                OrderDetailsPaymentModes orderDetailsPaymentModesEnum = OrderDetailsPaymentModes.valueOf(payMode);
                CFPaymentComponent.CFPaymentModes paymentMode = transformToCFPaymentModes(orderDetailsPaymentModesEnum);

                if(paymentMode != null) {
                    paymentModes.add(paymentMode);
                }
            } catch (Exception e) {
                CFLoggerService.getInstance().e("EnabledModes", e.getMessage());
            }
        }

        return paymentModes;
    }

    /**
     * Maps several codes to one UI mode: the four card codes to CARD and both EMI codes to EMI.
     */
    private CFPaymentComponent.CFPaymentModes transformToCFPaymentModes(OrderDetailsPaymentModes orderDetailsPaymentModes) {
        switch (orderDetailsPaymentModes) {
            case upi: return CFPaymentComponent.CFPaymentModes.UPI;
            case cc:
            case dc:
            case ppc:
            case ccc: return CFPaymentComponent.CFPaymentModes.CARD;
            case nb: return CFPaymentComponent.CFPaymentModes.NB;
            case paypal: return CFPaymentComponent.CFPaymentModes.PAYPAL;
            case paylater: return CFPaymentComponent.CFPaymentModes.PAY_LATER;
            case app: return CFPaymentComponent.CFPaymentModes.WALLET;
            case ccemi:
            case dcemi: return CFPaymentComponent.CFPaymentModes.EMI;
            default: return null;
        }
    }

    /**
     * Builds a fresh set from enabledModes on each call; any one of the four card kinds enables
     * CARD and either EMI kind enables EMI, while CARDLESS_EMI, BANK_TRANSFER and the SBC_ modes
     * add nothing.
     */
    public HashSet<CFPaymentComponent.CFPaymentModes> enabledModesToCFUIPaymentModes() {
        HashSet<CFPaymentComponent.CFPaymentModes> enabledCFUIPaymentModes = new HashSet<>();

        if (enabledModes.contains(TransactionPaymentModes.UPI)) {
            enabledCFUIPaymentModes.add(CFPaymentComponent.CFPaymentModes.UPI);
        }

        if (enabledModes.contains(TransactionPaymentModes.DEBIT_CARD) ||
                enabledModes.contains(TransactionPaymentModes.CREDIT_CARD) ||
                enabledModes.contains(TransactionPaymentModes.PREPAID_CARD) ||
                enabledModes.contains(TransactionPaymentModes.CORPORATE_CREDIT_CARD)
        ) {
            enabledCFUIPaymentModes.add(CFPaymentComponent.CFPaymentModes.CARD);
        }

        if (
                enabledModes.contains(TransactionPaymentModes.CREDIT_CARD_EMI) ||
                enabledModes.contains(TransactionPaymentModes.DEBIT_CARD_EMI)
        ) {
            enabledCFUIPaymentModes.add(CFPaymentComponent.CFPaymentModes.EMI);
        }

        if (enabledModes.contains(TransactionPaymentModes.Wallet)) {
            enabledCFUIPaymentModes.add(CFPaymentComponent.CFPaymentModes.WALLET);
        }

        if (enabledModes.contains(TransactionPaymentModes.NET_BANKING)) {
            enabledCFUIPaymentModes.add(CFPaymentComponent.CFPaymentModes.NB);
        }

        if (enabledModes.contains(TransactionPaymentModes.Paypal)) {
            enabledCFUIPaymentModes.add(CFPaymentComponent.CFPaymentModes.PAYPAL);
        }

        if (enabledModes.contains(TransactionPaymentModes.PAY_LATER)) {
            enabledCFUIPaymentModes.add(CFPaymentComponent.CFPaymentModes.PAY_LATER);
        }

        return enabledCFUIPaymentModes;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Reset before parsing, so a failure part way still leaves a fresh mutable list holding
        // only what this call parsed.
        enabledModes = new ArrayList<>();
        try {
            JSONObject paymentSettings = jsonObject.getJSONObject("paymentSettings");

            JSONObject orderDetails = jsonObject.getJSONObject("orderDetails");
            // Set before the enabledModes array is read, so a missing array still leaves
            // paymentModes parsed; a missing orderDetails or paymentModes key throws first and
            // leaves paymentModes at its earlier value.
            paymentModes = getPaymentModes(orderDetails.getString("paymentModes"));

            JSONArray enabledModesArray = paymentSettings.getJSONArray("enabledModes");
            for (int i = 0; i < enabledModesArray.length(); i++) {
                try {
                    // An unknown name is logged and skipped without stopping the loop; duplicate
                    // names are kept as separate entries.
                    enabledModes.add(TransactionPaymentModes.valueOf(enabledModesArray.getString(i)));
                } catch (Exception e) {
                    CFLoggerService.getInstance().e("EnabledModes", e.getMessage());
                }
            }
        } catch (Exception e) {
            CFLoggerService.getInstance().e("EnabledModes", e.getMessage());
        }
    }

    public HashSet<CFPaymentComponent.CFPaymentModes> getPaymentModes() {
        return paymentModes;
    }
}
