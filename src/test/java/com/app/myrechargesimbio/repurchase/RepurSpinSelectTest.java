/*
 * Tests of the repurchase delivery and payment screen. build() seeds member 1001, stores its
 * courier value and repurchase login, fetches products and franchises from the fake backend, and
 * returns an unstarted controller with the order totals as extras, so a test can change state
 * before onCreate runs. The stored courier value picks franchise or courier delivery, which drives
 * the delivery charges, the franchise pickers and where Proceed goes. Once a coupon is accepted,
 * it changes the payable amount and the extras passed to the shipping-address screen.
 */
package com.app.myrechargesimbio.repurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.myrechargesimbio.AppTest;
import com.app.myrechargesimbio.Utils.SessionManager;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RepurSpinSelectTest extends AppTest {
    /**
     * One product line, 2 at 250, matching the totalPrice extra of 500.
     */
    static final String ORDER = "[{\"ProductId\":\"P01\",\"Price\":\"250\",\"Qty\":\"2\"}]";

    /** Member 1001's repurchase session (stored as the home screen does after MemberLoginNew) and the screen's extras. */
    static ActivityController<RepurSpinSelect> build(String courier, String password) throws Exception {
        seedMember("1001", "pass1");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.storeCourValue(courier);
        // The password given here is the one the screen's own requests send, so passing a wrong
        // one makes the server refuse them.
        new SessionManagerRepurchase(RuntimeEnvironment.getApplication()).storeLoginData(
                Map.of("IDNO", session.getIDNO(), "PWD", password, "NAME", session.getNAME()));
        // The products-and-franchises result is always fetched with the real password, even when
        // the session stores a wrong one.
        JSONObject result = post("Repurchase/GetProductsAndFranchise", new JSONObject().put("IDNO", "1001").put("PWD", "pass1"));
        return Robolectric.buildActivity(RepurSpinSelect.class, new Intent().putExtra("Result", result.toString())
                .putExtra("delivCharges", "40").putExtra("totalPrice", "500").putExtra("totalBV", "12.5").putExtra("orderIfo", ORDER));
    }

    static RepurSpinSelect start(String courier) throws Exception {
        return build(courier, "pass1").setup().get();
    }

    /**
     * Joins the spinner's items, each followed by a semicolon; for example, a one-item list gives
     * Franchise;.
     */
    static String items(Spinner spinner) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            text.append(spinner.getItemAtPosition(i)).append(';');
        }
        return text.toString();
    }

    /** Enters a coupon code and taps Apply. */
    static void apply(RepurSpinSelect screen, String code) {
        screen.couponCodeInput.setText(code);
        screen.applyCouponButton.performClick();
    }

    @Test
    public void showsTotalsListsAndDeliveryOptionFromStoredCourierValue() throws Exception {
        // NoCourier means franchise delivery: there is no delivery charge and the franchise picker
        // is shown.
        RepurSpinSelect franchise = start("NoCourier");
        assertEquals("Franchise;", items(franchise.deliverySpinner));
        assertEquals("Select Franchise;Main Franchise;City Franchise;", items(franchise.franchiseSpinner));
        assertEquals("Select Mode Of Payment;Cash;UPI;", items(franchise.paymentModeSpinner));
        // The totalBV extra of 12.5 is shown rounded to 13.
        assertEquals("BV : 13", franchise.totalBvText.getText().toString());
        assertEquals("Amount : 500", franchise.totalAmountText.getText().toString());
        assertEquals("Delivery Charges : 0", franchise.deliveryChargesText.getText().toString());
        assertEquals(View.VISIBLE, franchise.franchiseLayout.getVisibility());
        assertEquals(View.GONE, franchise.cashPointsText.getVisibility());

        // Any other value, here empty, means courier delivery: 500 plus the 40 delivery charge
        // gives 540.
        RepurSpinSelect courier = start("");
        assertEquals("Courier;", items(courier.deliverySpinner));
        assertEquals("Amount : 540", courier.totalAmountText.getText().toString());
        assertEquals("Delivery Charges : 40", courier.deliveryChargesText.getText().toString());
        assertEquals(View.GONE, courier.franchiseLayout.getVisibility());
    }

    /** The cash points line for a stored balance and an eligible amount of 2000 (5%: 100 points); null when hidden. */
    static String cashPointsLine(String balance) throws Exception {
        ActivityController<RepurSpinSelect> controller = build("", "pass1");
        new SessionManagerRepurchase(RuntimeEnvironment.getApplication()).setCashPoints(balance);
        // Set on the unstarted activity so that onCreate sees it when setup runs.
        controller.get().eligibleAmount = 2000.0;
        TextView line = controller.setup().get().cashPointsText;
        return line.getVisibility() == View.VISIBLE ? line.getText().toString() : null;
    }

    @Test
    public void cashPointsLineShowsPointsCappedByBalanceOnlyFromTenPointsUp() throws Exception {
        // 5% of 2000 is 100 points, capped by the balance of 60; a balance of 5 is under ten
        // points, so the line stays hidden.
        assertEquals("Using Ayurveda Cash points : 60", cashPointsLine("60"));
        assertNull(cashPointsLine("5"));
    }

    @Test
    public void franchiseOrderNeedsPickersThenConfirmsAndStoresCashPoints() throws Exception {
        RepurSpinSelect screen = start("NoCourier");
        screen.proceedButton.performClick();
        assertEquals("Please Select Franchise", ShadowToast.getTextOfLatestToast());
        // Position 2 is City Franchise; position 0 is the Select placeholder, which counts as no
        // choice.
        screen.franchiseSpinner.setSelection(2);
        screen.proceedButton.performClick();
        assertEquals("Please Select Mode Of Payment", ShadowToast.getTextOfLatestToast());
        screen.paymentModeSpinner.setSelection(1);
        screen.proceedButton.performClick();
        // Proceed stays disabled while the order request runs.
        assertFalse(screen.proceedButton.isEnabled());
        Intent success = awaitStarted(screen);
        assertEquals(ProductPurchaseSuccess.class.getName(), success.getComponent().getClassName());
        JSONObject result = new JSONObject(success.getStringExtra("RESULT"));
        assertTrue(result.getString("MESSAGE").endsWith("placed successfully at City Franchise"));
        // The cash points balance returned with the order is stored in the repurchase session.
        assertEquals(result.getString("CashPoints"), new SessionManagerRepurchase(screen).getCashPoints());
    }

    @Test
    public void refusedFranchiseOrderShowsMessageAndEnablesProceedAgain() throws Exception {
        RepurSpinSelect screen = build("NoCourier", "wrong").setup().get();
        screen.franchiseSpinner.setSelection(1);
        screen.paymentModeSpinner.setSelection(1);
        screen.proceedButton.performClick();
        assertEquals("Invalid ID or Password", awaitToast());
        assertTrue(screen.proceedButton.isEnabled());
    }

    @Test
    public void couponOfElevenCharactersOrMoreShowsDiscountAndPayable() throws Exception {
        RepurSpinSelect screen = start("");
        // A blank code, a ten-character code and a twelve-character code are tried; only the last
        // passes the local checks and reaches the server.
        apply(screen, " ");
        assertEquals("Please enter Coupon code", awaitSweetText());
        apply(screen, "SAVE100COD");
        assertEquals("Coupon code lenght more than 10 Characters", awaitSweetText());
        apply(screen, "SAVE100CODE1");
        // Payable is polled because it fills in only when the coupon response arrives; 540 less
        // the 100 discount gives 440.0.
        assertEquals("440.0", await(() -> screen.totalPayableText.getText().length() > 0 ? screen.totalPayableText.getText().toString() : null));
        assertEquals("100", screen.couponCodeText.getText().toString());
        assertEquals(View.VISIBLE, screen.couponLayout.getVisibility());
    }

    @Test
    public void couponRefusedByServerOrAbovePriceIsNotDeducted() throws Exception {
        RepurSpinSelect screen = start("");
        // Eleven characters pass the length check, but the server refuses this code, so Proceed
        // continues with no discount.
        apply(screen, "ABCDEFGHIJK");
        assertEquals("Invalid Coupon Code", awaitToast());
        assertEquals(View.GONE, screen.couponLayout.getVisibility());
        screen.proceedButton.performClick();
        assertEquals(ShippingAddListRepur.class.getName(), awaitStarted(screen).getComponent().getClassName());

        ShadowToast.reset();
        // A discount above the 540 order amount is refused, leaving the discount at 0 and payable
        // at 540; Proceed then also refuses with a toast.
        apply(screen, "BIGDISC5000X");
        assertTrue(awaitToast().startsWith("Order Amount Should be greater than or equal to discount amount"));
        assertEquals("0", screen.couponCodeText.getText().toString());
        assertEquals("540", screen.totalPayableText.getText().toString());
        screen.proceedButton.performClick();
        assertEquals("Order Amount Should be greater than or eqaul to coupon amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courierGoesToShippingAddressesWithTotalsWithOrWithoutCoupon() throws Exception {
        RepurSpinSelect screen = start("");
        screen.proceedButton.performClick();
        Intent plain = awaitStarted(screen);
        assertEquals(ShippingAddListRepur.class.getName(), plain.getComponent().getClassName());
        // Without a coupon, calculatedAmt is 540, totpayamt is the 500 before delivery, CouponCode
        // is empty and CouponDid is 0.
        assertEquals("540", plain.getStringExtra("calculatedAmt"));
        assertEquals("40", plain.getStringExtra("delcharges"));
        assertEquals("500", plain.getStringExtra("totpayamt"));
        assertEquals("", plain.getStringExtra("CouponCode"));
        assertEquals("0", plain.getStringExtra("CouponDid"));
        assertEquals(ORDER, plain.getStringExtra("orderInfoCourier"));
        assertTrue(new JSONObject(plain.getStringExtra("Result")).getJSONArray("Addresses").length() > 0);

        apply(screen, "SAVE100CODE1");
        // Waits for the coupon key from the server before proceeding, so that the coupon extras
        // are filled.
        await(() -> screen.couponSecKey);
        screen.proceedButton.performClick();
        Intent coupon = awaitStarted(screen);
        assertEquals("440.0", coupon.getStringExtra("calculatedAmt"));
        assertEquals("SAVE100CODE1", coupon.getStringExtra("CouponCode"));
        assertEquals("501", coupon.getStringExtra("CouponDid"));

        // Changing the code after it was applied makes Proceed report a mismatch and close the
        // screen.
        screen.couponCodeInput.setText("SAVE100CODE2");
        screen.proceedButton.performClick();
        assertEquals("Coupon code missmatched", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeBroadcastClosesScreen() throws Exception {
        RepurSpinSelect screen = start("");
        // Idling the main looper delivers the ACTION_HOME broadcast, which closes the screen.
        screen.sendBroadcast(new Intent(ConstantsRepurchase.ACTION_HOME));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
