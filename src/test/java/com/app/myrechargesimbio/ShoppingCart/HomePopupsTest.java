/*
 * Checks the dialogs the home screen raises: account deletion and its confirmation, the email
 * update popup, and the notification popup that leads to the not-paid or subscribe dialog. It also
 * checks the buy-order button that opens repurchase. Each test seeds its own member first, relying
 * on the backend to give each member different details. The last test spoils the stored password
 * to check that each refused request shows the server's message.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.myrechargesimbio.DeleteAccountActivity;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.Utils.SessionManager;
import com.app.myrechargesimbio.repurchase.MainMenuRepurchase;
import com.app.myrechargesimbio.repurchase.SessionManagerRepurchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePopupsTest extends HomeTestBase {

    @Test
    public void deleteAccountOpensScreenAndDeactivationShowsServerMessage() throws Exception {
        seedMember("1001", "pass1");
        // The notification test sets this flag false to get its popup again; setting it true here
        // keeps that popup from coming between the drawer and the delete dialog.
        new SessionManager(RuntimeEnvironment.getApplication()).setNotificationPopUpClick(true);
        // The result extra given to the home screen is expected to reach the delete screen
        // unchanged.
        ShoppinghomeScreen home = start(new Intent().putExtra("result", "slides"));
        drawer(home, R.id.nav_deleteaccount);
        Intent delete = started(home, DeleteAccountActivity.class);
        assertEquals("slides", delete.getStringExtra("result"));
        // The confirmation dialog is raised directly rather than through the drawer.
        home.alertDialogdelete();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Your account deactivation request for ID 1001 has been received", awaitToast());
    }

    @Test
    public void emailPopupChecksAddressThenUpdatesAndClearsFlag() throws Exception {
        seedMember("1002", "pass2");
        ShoppinghomeScreen home = start(new Intent());
        // Three clicks walk the checks in order: empty text first, then a domain lacking a dot,
        // then the server update.
        home.emailUpdateButton.performClick();
        // Both local checks show a toast at once, so only the server reply needs waiting for.
        assertEquals("Please Enter Email Id", ShadowToast.getTextOfLatestToast());
        home.emailEditText.setText("anita@example");
        home.emailUpdateButton.performClick();
        assertEquals("Please Enter Correct Email Id", ShadowToast.getTextOfLatestToast());
        home.emailEditText.setText("anita@example.com");
        home.emailUpdateButton.performClick();
        assertEquals("Email updated successfully", awaitSweetText());
        // A successful update clears the stored email-update flag and closes the popup.
        assertFalse(new SessionManager(home).getEmailUpdateSts());
        assertFalse(home.emailUpdateDialog.isShowing());
    }

    @Test
    public void notificationOkLeadsToNotPaidDialogOrSubscriptionCheck() throws Exception {
        seedMember("1003", "pass3");
        // Written straight into the main session preferences, so the next started screen reads
        // them.
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0);
        // The test expects stored notification text to raise the notification popup.
        session.edit().putString("NotificationText", "Offer").commit();
        ShoppinghomeScreen home = start(new Intent());
        // BUTTON_NEUTRAL is the popup's OK button; for member 1003 it is expected to lead to the
        // not-paid dialog.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(home.notPaidDialog.isShowing());

        seedMember("1001", "pass1");
        // The clicked flag is cleared before each new screen so the notification popup shows
        // again.
        session.edit().putBoolean("NotificationPopUpClick", false).commit();
        home = start(new Intent());
        click(AlertDialog.BUTTON_NEUTRAL);
        // No allocated number has come yet, so there is nothing to subscribe to.
        assertNotEquals("Subscribe!!", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        session.edit().putBoolean("NotificationPopUpClick", false).commit();
        home = start(new Intent());
        // Setting an allocated number on the screen is what lets OK lead to the Subscribe dialog.
        home.allocatedNumber = "9000012345";
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Subscribe!!", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void buyRevitalizerOrderStoresRepurchaseSessionAndOpensRepurchase() throws Exception {
        seedMember("1003", "pass3");
        ShoppinghomeScreen home = start(new Intent());
        // The not-paid dialog's buy button is expected to store the repurchase login from the
        // server and open repurchase.
        home.notPaidDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(home, MainMenuRepurchase.class);
        assertEquals("1003", new SessionManagerRepurchase(home).getIDNO());
    }

    @Test
    public void refusedRequestsShowServerMessage() throws Exception {
        seedMember("1002", "pass2");
        ShoppinghomeScreen home = start(new Intent());
        // A wrong stored password makes each of the three requests below come back refused; the
        // buy order shows the refusal in a SweetAlert dialog, the other two as toasts.
        home.getSharedPreferences(SessionManager.PREF_NAME, 0).edit().putString("PWD", "wrong").commit();
        home.notPaidDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid ID or Password", awaitSweetText());
        home.emailEditText.setText("anita@example.com");
        home.emailUpdateButton.performClick();
        assertEquals("Invalid ID or Password", awaitToast());
        // A refused update keeps the email popup open.
        assertTrue(home.emailUpdateDialog.isShowing());
        // Clears the earlier toast so the next wait cannot return it at once.
        ShadowToast.reset();
        home.alertDialogdelete();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Invalid ID or Password", awaitToast());
    }
}
