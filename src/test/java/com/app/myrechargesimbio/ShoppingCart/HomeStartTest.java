package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.app.myrechargesimbio.BackGroungNotificationService.SubScriberContactSave;
import com.app.myrechargesimbio.MemberPanal.memberclass.LoginActivityAll;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Database.DatabaseHandler;
import com.app.myrechargesimbio.ShoppingCart.Fragments.HomeFragment;
import com.app.myrechargesimbio.Utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start-up of the home screen for a guest, through login and for stored members, plus logout and
 * the back-press order.
 */
public class HomeStartTest extends HomeTestBase {

    @Test
    public void guestStartShowsGuestMenuBottomBarAndHome() throws Exception {
        // The home fragment renders the "result" JSON as indented key lines, so {"Msg":"SUCCESS"}
        // becomes "\n  Msg: SUCCESS".
        ShoppinghomeScreen home = start(new Intent().putExtra("result", "{\"Msg\":\"SUCCESS\"}"));
        Menu drawer = home.navigationView.getMenu();
        assertTrue(drawer.findItem(R.id.nav_login).isVisible());
        assertEquals("Version : 1.0", drawer.findItem(R.id.nav_version).getTitle().toString());
        assertTrue(home.bottomNavigation.getMenu().findItem(R.id.aboutus_txt).isVisible());
        assertFalse(home.bottomNavigation.getMenu().findItem(R.id.ivrsearch_txt).isVisible());
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The result text is filled after start, so it is awaited rather than read at once.
        assertEquals("\n  Msg: SUCCESS", await(() -> fragment.resultText).getText().toString());
    }

    @Test
    public void loginTurnsHomeIntoMemberPanelAndWrongPasswordShowsRefusal() throws Exception {
        LoginActivityAll login = Robolectric.buildActivity(LoginActivityAll.class).setup().get();
        ((EditText) login.findViewById(R.id.login_idno)).setText("1001");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_submit).performClick();
        // A refused login leaves the login screen in place, so the next attempt reuses the same
        // activity.
        assertEquals("Invalid ID or Password", awaitSweetText());

        login.passwordEditText.setText("pass1");
        login.findViewById(R.id.login_submit).performClick();
        // Success restarts the home screen through an intent; the test feeds that intent to
        // start() as the app would.
        Intent restart = awaitStarted(login);
        assertEquals("1001", new SessionManager(login).getIDNO());
        assertEquals(SubScriberContactSave.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
        ShoppinghomeScreen home = start(restart);
        Menu drawer = home.navigationView.getMenu();
        assertTrue(drawer.findItem(R.id.nav_dashboard).isVisible());
        // Waits until the Aadhar upload item is hidden; the PAN and passbook items must then still
        // show.
        await(() -> drawer.findItem(R.id.nav_uploadAadhar).isVisible() ? null : true);
        assertTrue(drawer.findItem(R.id.nav_uploadpan).isVisible());
        assertTrue(drawer.findItem(R.id.nav_uploadPassbook).isVisible());
    }

    @Test
    public void memberStartShowsMemberPanelHeaderAndNotPaidDialog() throws Exception {
        seedMember("1003", "pass3");
        ShoppinghomeScreen home = start(new Intent());
        Menu drawer = home.navigationView.getMenu();
        assertNull(drawer.findItem(R.id.nav_login));
        // Waits until this member's PAN upload item is hidden.
        await(() -> drawer.findItem(R.id.nav_uploadpan).isVisible() ? null : true);
        TextView header = home.navigationView.getHeaderView(0).findViewById(R.id.loggeduser_name);
        // The drawer header shows the member's name and mobile on two lines.
        assertEquals("Kiran Shop\n9876500003", header.getText().toString());
        assertTrue(home.bottomNavigation.getMenu().findItem(R.id.ivrsearch_txt).isVisible());
        assertNull(home.emailUpdateDialog);
        // Member 1003 gets no email popup, so the not-paid dialog is the one shown.
        assertTrue(home.notPaidDialog.isShowing());
    }

    @Test
    public void emailPopupShowsAndANotificationComesBeforeTheNotPaidDialog() throws Exception {
        seedMember("1002", "pass2");
        // The stored notification text becomes the popup message shown at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyRechargeSimbio", 0).edit().putString("NotificationText", "Sale").commit();
        ShoppinghomeScreen home = start(new Intent());
        assertTrue(home.emailUpdateDialog.isShowing());
        // The newest dialog is the notification popup, which comes before any not-paid dialog.
        TextView popup = ShadowDialog.getLatestDialog().findViewById(R.id.mainmenupopup_notification_textmessage);
        assertEquals("Sale", popup.getText().toString());
        // While the email popup is up, the not-paid dialog is never created.
        assertNull(home.notPaidDialog);
    }

    @Test
    public void logoutClearsCartAndSessionAndRestartsAsGuest() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        addToCart("Herbal Tea");
        toolbar(home, R.id.mainactivity_logout);
        click(AlertDialog.BUTTON_POSITIVE);
        Intent restart = started(home, ShoppinghomeScreen.class);
        // Logout empties the cart table and leaves an empty IDNO, which makes the restart a guest
        // start.
        assertEquals(0, new DatabaseHandler(home).getContactsCount());
        assertEquals("", home.sessionManager.getIDNO());
        home = start(restart);
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void backRunsListenerOnceThenClosesDrawerThenAsksBeforeClosing() throws Exception {
        ShoppinghomeScreen home = home(null, null);
        // An array holds the counter so the lambda can change it.
        int[] runs = {0};
        home.onBackPressedListener = () -> runs[0]++;
        // Opening without animation makes the drawer open at once.
        home.mDrawerLayout.openDrawer(GravityCompat.START, false);
        // The first back goes only to the listener; the drawer stays open.
        home.onBackPressed();
        assertEquals(1, runs[0]);
        assertTrue(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // The second back closes the drawer, and the closing slide only moves while computeScroll
        // is pumped.
        home.onBackPressed();
        await(() -> {
            home.mDrawerLayout.computeScroll(); // what each drawn frame of the closing slide does
            return home.mDrawerLayout.isDrawerOpen(GravityCompat.START) ? null : true;
        });
        // Closing the drawer shows no exit dialog.
        assertNull(ShadowDialog.getLatestDialog());
        home.onBackPressed();
        // The listener runs only once; the third back goes to the exit question instead.
        assertEquals(1, runs[0]);
        click(AlertDialog.BUTTON_POSITIVE);
        await(() -> home.isFinishing() ? true : null);
    }
}
