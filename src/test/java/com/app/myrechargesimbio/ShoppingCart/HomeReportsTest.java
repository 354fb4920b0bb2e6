/*
 * Checks the drawer's report and upload items against the backend. For member 1001 each item opens
 * its screen with server data in an extra, recognised by a piece of text it holds. Members 1002
 * and 1003 get the empty-report, no-income, already-verified or blocked-wallet paths. Choices in a
 * list dialog are made by clicking an item of the latest AlertDialog.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.myrechargesimbio.EmptyActivity;
import com.app.myrechargesimbio.MemberPanal.memberclass.DirectDetailsReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberEWalletReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberPanelUploadPanCard;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberPassbookUpload;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopupCreditRequestReport;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Main.Downloads;
import com.app.myrechargesimbio.ShoppingCart.Main.Motivations_Tab;
import com.app.myrechargesimbio.TopUpRequest;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeReportsTest extends HomeTestBase {

    @Test
    public void directDetailsOpenTheReport() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_direct_dtls);
        // RESULT is searched for the name of a direct member the backend lists for 1001.
        assertTrue(started(home, DirectDetailsReport.class).getStringExtra("RESULT").contains("Suresh Rao"));
    }

    @Test
    public void topupEwalletChoiceOpensNewRequestOrRequestReport() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_topupewallet);
        // Item 0 of the choice list is a new top-up request and item 1 the request report; the
        // drawer item is chosen again before each pick to reopen the list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(started(home, TopUpRequest.class).getStringExtra("RESULT").contains("Cash Deposit"));
        drawer(home, R.id.nav_topupewallet);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(started(home, TopupCreditRequestReport.class).getStringExtra("RESULT").contains("TR501"));
    }

    @Test
    public void ewalletReportOpensAfterTheBlockCheck() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_ewallet);
        // The item first checks whether the wallet is blocked; for 1001 it is not, so the report
        // opens.
        assertTrue(started(home, MemberEWalletReport.class).getStringExtra("RESULT").contains("Topup credit"));
    }

    @Test
    public void uploadItemsOpenTheUploadScreenOrTellWhyNot() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_uploadpan);
        // Upload items are expected to open their screen only where the document can still be
        // uploaded; for 1001 Aadhar is already verified, so a message shows instead.
        assertTrue(started(home, MemberPanelUploadPanCard.class).getStringExtra("RESULT").contains("PAN"));
        drawer(home, R.id.nav_uploadPassbook);
        assertTrue(started(home, MemberPassbookUpload.class).getStringExtra("RESULT").contains("Passbook"));
        drawer(home, R.id.nav_uploadAadhar);
        assertEquals("Your Aadhar details are already verified", awaitSweetText());
    }

    @Test
    public void downloadsAndMotivationsOpenTheirScreens() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_downloads);
        assertTrue(started(home, Downloads.class).getStringExtra("RESULT").contains("Product catalogue"));
        drawer(home, R.id.nav_motivatee);
        // The motivations screen reads a lowercase result extra, unlike the others' RESULT.
        assertTrue(started(home, Motivations_Tab.class).getStringExtra("result").contains("Start today"));
    }

    @Test
    public void lastIncomeShowsMessageAndAmount() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_lastincome);
        // The message joins fixed text with the amount the server gives for 1001, written with two
        // decimals.
        assertEquals("Your last income is Rs. 1250.00", awaitSweetText());
    }

    @Test
    public void emptyReportsAndNoIncomeShowMessages() throws Exception {
        // The test expects 1002 to have no direct members, no top-up requests and no income at the
        // backend, and 1003 no wallet entries.
        ShoppinghomeScreen home = home("1002", "pass2");
        drawer(home, R.id.nav_direct_dtls);
        assertEquals("No Records Found", awaitSweetText());
        drawer(home, R.id.nav_topupewallet);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("No Records Found", awaitSweetText());
        drawer(home, R.id.nav_lastincome);
        assertEquals("No income found", awaitSweetText());
        // A new home screen for member 1003; the checks that follow run on it.
        home = home("1003", "pass3");
        drawer(home, R.id.nav_ewallet);
        assertEquals("No Records Found", awaitSweetText());
    }

    @Test
    public void blockedEwalletOpensEmptyScreenForTransferAndReport() throws Exception {
        // 1002's wallet is blocked, so transfer and report both open EmptyActivity, told apart by
        // the Condit extra.
        ShoppinghomeScreen home = home("1002", "pass2");
        drawer(home, R.id.nav_transfer_credit);
        assertEquals("Transfer", started(home, EmptyActivity.class).getStringExtra("Condit"));
        drawer(home, R.id.nav_ewallet);
        assertEquals("Ewallet", started(home, EmptyActivity.class).getStringExtra("Condit"));
    }
}
