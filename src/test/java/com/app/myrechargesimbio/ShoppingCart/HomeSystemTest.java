/*
 * Robolectric tests of the home screen's WhatsApp subscription popup, its KYC recheck on restart,
 * its permission-result handling and its static cache cleanup. Screens come from
 * HomeTestBase.home, and subscription() calls subScribePopup directly, so each test chooses when
 * the popup is asked for. The subscribed flag and the cancel date sit in SessionManager
 * preferences, so a test can rewrite them between calls and see whether a new dialog follows.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.app.myrechargesimbio.BackGroungNotificationService.SubScriberContactSave;
import com.app.myrechargesimbio.Utils.SessionManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeSystemTest extends HomeTestBase {

    /** The subscription dialog for the allocated number, once the home screen shows it. */
    static AlertDialog subscription(ShoppinghomeScreen home) {
        home.allocatedNumber = "9000012345";
        home.subScribePopup();
        // When no new popup is shown, ShadowDialog returns the previous dialog; the identity
        // checks in the cancel test rely on this.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String hoursAgo(int hours) {
        // The long literal keeps hours * 3600_000 in long arithmetic. For example, 25 hours goes
        // 90,000,000 ms back, and the result is formatted as yyyyMMddHHmmssSSS for
        // storeSubScription.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }

    @Test
    public void subscriberServiceBroadcastBringsSubscriptionDialog() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // The service's start is expected to reach the open home screen, which sets
        // allocatedNumber and shows the Subscribe dialog asynchronously, hence the await.
        Robolectric.buildService(SubScriberContactSave.class).create().startCommand(0, 1);
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        assertEquals("9000012345", home.allocatedNumber);
        assertTrue(dialog.isShowing());
        assertEquals("Subscribe!!", shadowOf(dialog).getTitle());
    }

    @Test
    public void subscribeSavesContactRegistersNumberAndOpensChat() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // A package named com.whatsapp lets the positive button take the chat path; without it,
        // the not-installed toast from a later test shows instead.
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        subscription(home);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[9000012345]", contacts.numbers.toString());
        // The link puts the country code 91 before the ten-digit number.
        assertEquals("https://wa.me/919000012345", awaitStarted(home).getDataString());
        assertTrue(new SessionManager(home).getSubScribed());
        assertEquals("9000012345", await(() -> backend.member("1001").optString("WhatsAppNo", null)));
    }

    @Test
    public void cancelStoresDateAndDialogReturnsOnlyAfterADay() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        SessionManager session = new SessionManager(home);
        subscription(home);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(session.getSavedDate().isEmpty());
        assertFalse(session.getSubScribed());
        // If the same object comes back afterwards, no new popup was shown.
        Dialog cancelled = ShadowDialog.getLatestDialog();
        assertSame(cancelled, subscription(home));
        // Ten hours is inside the one-day wait, so the popup stays held back; 25 hours is past it,
        // so a fresh dialog appears.
        session.storeSubScription(hoursAgo(10), false);
        assertSame(cancelled, subscription(home));
        session.storeSubScription(hoursAgo(25), false);
        assertNotSame(cancelled, subscription(home));
    }

    @Test
    public void subscribeWithoutWhatsAppShowsToastAndKeepsDate() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        subscription(home);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("WhatsApp is not currently installed on your phone", awaitToast());
        assertEquals("", new SessionManager(home).getSavedDate());
    }

    @Test
    public void kycRecheckOnRestartStoresStatusAndRestartsHome() throws Exception {
        seedMember("1001", "pass1");
        new SessionManager(RuntimeEnvironment.getApplication()).setNotificationPopUpClick(true);
        ActivityController<ShoppinghomeScreen> controller = Robolectric.buildActivity(ShoppinghomeScreen.class).setup();
        ShoppinghomeScreen home = controller.get();
        // The flag is set after setup and before restart, so only the restart path runs the KYC
        // check; because it is a shared static, it is expected back at false afterwards.
        Constants.KYC_API = true;
        controller.pause().stop().restart();
        Intent again = started(home, ShoppinghomeScreen.class);
        assertEquals("Your KYC is verified", again.getStringExtra("MESSAGE"));
        assertEquals("SUCCESS", home.getSharedPreferences(SessionManager.PREF_NAME, 0).getString("KYCStatus", null));
        assertEquals(SubScriberContactSave.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(Constants.KYC_API);
    }

    @Test
    public void otherPermissionResultAsksAndNoClosesScreen() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // The write-storage request code shows no dialog; any other code, here 1, shows the
        // rationale dialog, whose negative button closes the screen.
        home.onRequestPermissionsResult(ShoppinghomeScreen.PERMISSIONS_WRITEXTERNAL, new String[0], new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You can get Offers and Motivations only if you Allow Permissions.", shadowOf(dialog).getMessage());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void deleteCacheClearsNestedCacheDirectory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cache = app.getCacheDir(), nested = new File(cache, "a/b");
        // Builds cache/a/b/c and cache/d so that deleteCache must recurse, and it must then remove
        // the cache directory itself.
        assertTrue(nested.mkdirs() && new File(nested, "c").createNewFile() && new File(cache, "d").createNewFile());
        ShoppinghomeScreen.deleteCache(app);
        assertFalse(cache.exists());
    }
}
