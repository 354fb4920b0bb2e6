/*
 * Tests of the UPI QR payment screen, built with the payment URL, amount, order source, unique ID,
 * shipping ID and product list as extras. pay() types a UTR and taps Pay. Outcomes are checked
 * through the started home intent, an alert text, the Pay button's state, and whether the cart
 * table and the SessionID preference were cleared. A UTR works only once, and a pending payment is
 * checked once before the screen gives up and shows an order-in-process dialog.
 */
package com.app.myrechargesimbio.repurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.myrechargesimbio.AppTest;
import com.app.myrechargesimbio.ShoppingCart.Database.DatabaseHandler;
import com.app.myrechargesimbio.ShoppingCart.ShoppinghomeScreen;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class QRActivityTest extends AppTest {
    /**
     * The QR image is expected to encode exactly this string.
     */
    static final String URL = "upi://pay?pa=simbio@bank&am=540.00&tr=U77";

    static QRActivity start() {
        // ProductList is a JSON array of ID and quantity pairs.
        return Robolectric.buildActivity(QRActivity.class, new Intent().putExtra("URL", URL).putExtra("Amount", "540")
                .putExtra("InvFrom", "APPOPEN").putExtra("UniqueID", "U77").putExtra("ShipID", "11")
                .putExtra("ProductList", "[{\"ProductId\":\"P01\",\"Qty\":\"2\"}]")).setup().get();
    }

    /** Enters the UTR, taps Pay and waits for the screen it leaves for. */
    static Intent pay(QRActivity qr, String utr) throws Exception {
        qr.UTRNOEdit.setText(utr);
        qr.btnPay.performClick();
        return awaitStarted(qr);
    }

    @Test
    public void showsUrlAsWhiteOnBlackQrCode() throws Exception {
        // The bitmap is read back into ARGB pixels row by row, with width w as the stride.
        Bitmap bitmap = ((BitmapDrawable) start().QR_Image.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Read with dark and light swapped: only white modules on black decode so.
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        assertEquals(URL, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source.invert()))).getText());
    }

    @Test
    public void payWithEmptyUtrAsksForIt() throws Exception {
        start().btnPay.performClick();
        assertEquals("Please Enter UTR NO.", awaitSweetText());
    }

    @Test
    public void payClearsCartAndSessionAndOpensHomeWithOrderNumberOnlyOnce() throws Exception {
        seedMember("1001", "pass1");
        QRActivity qr = start();
        // A SessionID is planted so the test can show that a successful payment removes it.
        qr.getSharedPreferences("MyRechargeSimbio", 0).edit().putString("SessionID", "S1").commit();
        addToCart("Herbal Tea");
        Intent home = pay(qr, "411122223333");
        assertEquals(ShoppinghomeScreen.class.getName(), home.getComponent().getClassName());
        // The home intent carries the new order number: ORD followed by digits.
        assertTrue(home.getStringExtra("result").matches("ORD\\d+"));
        assertTrue(qr.isFinishing());
        // A successful payment empties the cart table and drops the session ID.
        assertEquals(0, new DatabaseHandler(qr).getContactsCount());
        assertFalse(qr.getSharedPreferences("MyRechargeSimbio", 0).contains("SessionID"));

        // The same UTR again: SUCCESS with CFToken 1 but no order number is a failure.
        QRActivity again = start();
        again.UTRNOEdit.setText("411122223333");
        again.btnPay.performClick();
        assertEquals("UTR 411122223333 is already used", awaitSweetText());
        // A failed attempt enables Pay again so the user can retry.
        assertTrue(again.btnPay.isEnabled());
    }

    @Test
    public void refusedOrderShowsServerMessageEnablesPayAgainAndKeepsCart() throws Exception {
        seedMember("1001", "pass1");
        QRActivity qr = start();
        qr.getSharedPreferences("MyRechargeSimbio", 0).edit().putString("SessionID", "S1").commit();
        addToCart("Herbal Tea");
        qr.UTRNOEdit.setText("400000000000");
        qr.btnPay.performClick();
        // Pay stays disabled while the order request is in flight and is enabled again once the
        // refusal arrives.
        assertFalse(qr.btnPay.isEnabled());
        assertEquals("Invalid UTR", awaitSweetText());
        assertTrue(qr.btnPay.isEnabled());
        // A refusal leaves the cart row and the session ID in place.
        assertEquals(1, new DatabaseHandler(qr).getContactsCount());
        assertTrue(qr.getSharedPreferences("MyRechargeSimbio", 0).contains("SessionID"));
    }

    @Test
    public void pendingPaymentIsCheckedOnceThenHomeOrOrderInProcessDialog() throws Exception {
        seedMember("1001", "pass1");
        QRActivity qr = start();
        Intent home = pay(qr, "422233334444");
        // While the pending payment is rechecked, the Pay button is hidden and the progress bar
        // and order status line are shown.
        assertEquals(View.GONE, qr.btnPay.getVisibility());
        assertEquals(View.VISIBLE, qr.progressBar.getVisibility());
        assertEquals(View.VISIBLE, qr.orderstatus.getVisibility());
        assertEquals(ShoppinghomeScreen.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("result").matches("ORD\\d+"));

        // This UTR is expected never to leave pending, so the screen ends with the
        // order-in-process dialog.
        QRActivity never = start();
        never.UTRNOEdit.setText("433344445555");
        never.btnPay.performClick();
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // The dialog message ends with the screen's orderNo field.
        assertEquals("Your order in process.Please check the status in Orders Report after some time:" + never.orderNo,
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        home = awaitStarted(never);
        assertEquals(ShoppinghomeScreen.class.getName(), home.getComponent().getClassName());
        // After the dialog, home is opened with the home page data, whose JSON includes Slides,
        // rather than with an order number.
        assertTrue(home.getStringExtra("result").contains("\"Slides\""));
        assertTrue(never.isFinishing());
    }
}
