package com.app.myrechargesimbio.ShoppingCart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.myrechargesimbio.AppTest;
import com.app.myrechargesimbio.DeleteAccountActivity;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.Utils.SessionManager;
import com.app.myrechargesimbio.repurchase.MainMenuRepurchase;
import com.app.myrechargesimbio.repurchase.SessionManagerRepurchase;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePopupsTest extends AppTest {

    static SharedPreferences seed(String idno, String password) throws Exception {
        seedMember(idno, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0);
    }

    static ShoppinghomeScreen start() {
        return Robolectric.buildActivity(ShoppinghomeScreen.class, new Intent().putExtra("result", "slides")).setup().get();
    }

    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deleteAccountOpensScreenAndDeactivationShowsServerMessage() throws Exception {
        seed("1001", "pass1").edit().putBoolean("NotificationPopUpClick", true).commit();
        ShoppinghomeScreen home = start();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_deleteaccount));
        Intent delete = awaitStarted(home);
        assertEquals(DeleteAccountActivity.class.getName(), delete.getComponent().getClassName());
        assertEquals("slides", delete.getStringExtra("result"));
        home.alertDialogdelete();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Your account deactivation request for ID 1001 has been received", awaitToast());
    }

    @Test
    public void emailPopupChecksAddressThenUpdatesAndClearsFlag() throws Exception {
        seed("1002", "pass2");
        ShoppinghomeScreen home = start();
        home.emailUpdateButton.performClick();
        assertEquals("Please Enter Email Id", ShadowToast.getTextOfLatestToast());
        home.emailEditText.setText("anita@example");
        home.emailUpdateButton.performClick();
        assertEquals("Please Enter Correct Email Id", ShadowToast.getTextOfLatestToast());
        home.emailEditText.setText("anita@example.com");
        home.emailUpdateButton.performClick();
        assertEquals("Email updated successfully", awaitSweetText());
        assertFalse(new SessionManager(home).getEmailUpdateSts());
        assertFalse(home.emailUpdateDialog.isShowing());
        standIn("1002").put("EmailUpdateSts", true).put("Email", "");
    }

    @Test
    public void notificationOkLeadsToNotPaidDialogOrSubscriptionCheck() throws Exception {
        seed("1003", "pass3").edit().putString("NotificationText", "Offer").commit();
        ShoppinghomeScreen home = start();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(home.notPaidDialog.isShowing());

        seed("1001", "pass1").edit().putBoolean("NotificationPopUpClick", false).commit();
        home = start();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Subscribe!!", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void buyRevitalizerOrderStoresRepurchaseSessionAndOpensRepurchase() throws Exception {
        seed("1003", "pass3");
        ShoppinghomeScreen home = start();
        home.notPaidDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainMenuRepurchase.class.getName(), awaitStarted(home).getComponent().getClassName());
        assertEquals("1003", new SessionManagerRepurchase(home).getIDNO());
    }

    @Test
    public void refusedRequestsShowServerMessage() throws Exception {
        SharedPreferences session = seed("1002", "pass2");
        ShoppinghomeScreen home = start();
        session.edit().putString("PWD", "wrong").commit();
        home.notPaidDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid ID or Password", awaitSweetText());
        home.emailEditText.setText("anita@example.com");
        home.emailUpdateButton.performClick();
        assertEquals("Invalid ID or Password", awaitToast());
        assertTrue(home.emailUpdateDialog.isShowing());
        ShadowToast.reset();
        home.alertDialogdelete();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Invalid ID or Password", awaitToast());
    }

    /** The stand-in's record of the member (to undo the email update for the other tests). */
    static JSONObject standIn(String idno) throws Exception {
        Field data = backend.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return ((JSONObject) data.get(backend)).getJSONObject("members").getJSONObject(idno);
    }
}
