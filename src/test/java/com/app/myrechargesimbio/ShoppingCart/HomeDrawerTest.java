/*
 * Drives the home screen's bottom bar and navigation drawer and checks which screen, link or
 * message each entry leads to. Each click is followed by taking the next started activity, so
 * clicks and checks must come in the same order as the starts. Server-backed entries are checked
 * by text the backend returns for the member. A stored password that no longer matches checks that
 * a refusal shows as a SweetAlert message.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.myrechargesimbio.BackGroungNotificationService.SubScriberContactSave;
import com.app.myrechargesimbio.MemberPanal.memberclass.DashBoard;
import com.app.myrechargesimbio.MemberPanal.memberclass.ShowProfile;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Main.ContactUsLatest;
import com.app.myrechargesimbio.ShoppingCart.Main.IVRSearch;
import com.app.myrechargesimbio.ShoppingCart.Main.Offers;
import com.app.myrechargesimbio.ShoppingCart.Main.OffersActivity;
import com.app.myrechargesimbio.Utils.ConstantsSimbio;
import com.app.myrechargesimbio.VolleyLibrary.AESEncrypt;

import org.junit.Test;

public class HomeDrawerTest extends HomeTestBase {

    @Test
    public void bottomBarOpensAboutUsContactOffersAndIvrSearch() throws Exception {
        // The guest screen is built with no id or password; IVR search is checked on member 1001's
        // screen.
        ShoppinghomeScreen guest = home(null, null);
        guest.bottomNavigation.findViewById(R.id.aboutus_txt).performClick();
        assertEquals("AboutUs", started(guest, OffersActivity.class).getStringExtra("type"));
        guest.bottomNavigation.findViewById(R.id.contact_txt).performClick();
        started(guest, ContactUsLatest.class);
        guest.bottomNavigation.findViewById(R.id.offers_txt).performClick();
        assertTrue(started(guest, Offers.class).getStringExtra("result").contains("Buy 2 get 1"));
        ShoppinghomeScreen member = home("1001", "pass1");
        member.bottomNavigation.findViewById(R.id.ivrsearch_txt).performClick();
        started(member, IVRSearch.class);
    }

    @Test
    public void drawerPagesOpenTheirScreensAndLinks() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // With a stored subscription the test expects the home screen to start the
        // SubScriberContactSave service, which is checked after the loop.
        home.sessionManager.storeSubScription("20240101000000000", true);
        // Expected ID card link: member id 1001 encrypted with the app key and appended as the
        // query value.
        String idCard = "https://www.topupportal.example/MemberIdcardInApp.aspx?MemberId="
                + new AESEncrypt().encrypt("1001", ConstantsSimbio.ENCRIPTION_KEY);
        // Each row holds the drawer item id and the expected ending of the started class name or
        // of the link the intent opens. Some rows add an extra's key and its expected value.
        Object[][] pages = {
                {R.id.nav_traninings, "OffersActivity", "type", "Training"},
                {R.id.nav_legalites, "OffersActivity", "type", "Legel"},
                {R.id.nav_aboutus, "OffersActivity", "type", "AboutUs"},
                {R.id.nav_services, "OffersActivity", "type", "Services"},
                {R.id.nav_privacypolicy, "OffersActivity", "type", "privacypolicy"},
                {R.id.nav_sahre, "ShareApp"},
                {R.id.nav_contactus, "ContactUsLatest"},
                {R.id.nav_plan, "https://topupportal.example/MobilePlan"},
                {R.id.nav_videos, "https://www.youtube.com/user/ExampleChannel"},
                {R.id.nav_idcard, idCard},
                {R.id.nav_whatsup, "EntryActivity"},
                {R.id.nav_changepassword, "ChangePassword"},
                {R.id.nav_changetranspassword, "ChangeTransPassword"},
                {R.id.nav_changemobile, "ChangeMobileNo"},
                {R.id.nav_updateemail, "UpdateEmailActivity"},
                {R.id.nav_dowbline_dtls, "DownlineDetailsDateSelection"},
                {R.id.nav_topuprechrgesrpt, "MemberTopUpRechargeReportSelection"},
                {R.id.nav_topuprechrges_landlineTrans, "ElectricityTransactions", "TransactionsType", "Landline Transactions"}};
        for (Object[] page : pages) {
            drawer(home, (Integer) page[0]);
            Intent intent = awaitStarted(home);
            // Link entries carry data, so their data string is compared; the others are compared
            // by class name, and endsWith accepts a short class name without the package.
            String seen = intent.getData() == null ? intent.getComponent().getClassName() : intent.getDataString();
            // The value seen is the message of a failed assertion.
            assertTrue(seen, seen.endsWith((String) page[1]));
            if (page.length > 2) {
                assertEquals(page[3], intent.getStringExtra((String) page[2]));
            }
        }
        // Started services are recorded apart from activities, so this start is still there after
        // every activity intent was taken.
        assertEquals(SubScriberContactSave.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // The version item starts nothing and only shows a toast.
        drawer(home, R.id.nav_version);
        assertEquals("Coming Soon...", awaitToast());
    }

    @Test
    public void dashboardAndViewProfileShowTheServerDetailsOrItsRefusal() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_dashboard);
        // Checked by text that the backend returns for member 1001.
        assertTrue(started(home, DashBoard.class).getStringExtra("RESULT").contains("Silver"));
        drawer(home, R.id.nav_viewprofile);
        assertTrue(started(home, ShowProfile.class).getStringExtra("RESULT").contains("12 Lake Road"));
        // Changing the stored password behind the screen makes the next dashboard request fail at
        // the backend, and the refusal is expected as an error dialog.
        home.getSharedPreferences("MyRechargeSimbio", 0).edit().putString("PWD", "changed elsewhere").commit();
        drawer(home, R.id.nav_dashboard);
        assertEquals("Invalid ID or Password", awaitSweetText());
    }
}
