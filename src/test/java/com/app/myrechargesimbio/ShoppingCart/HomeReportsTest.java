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

public class HomeReportsTest extends MemberHomeTest {

    @Test
    public void directDetailsOpenTheReport() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_direct_dtls);
        assertTrue(opened(DirectDetailsReport.class, "RESULT").contains("Suresh Rao"));
    }

    @Test
    public void topupEwalletChoiceOpensNewRequestOrRequestReport() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_topupewallet);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(opened(TopUpRequest.class, "RESULT").contains("Cash Deposit"));
        tap(R.id.nav_topupewallet);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(opened(TopupCreditRequestReport.class, "RESULT").contains("TR501"));
    }

    @Test
    public void ewalletReportOpensAfterTheBlockCheck() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_ewallet);
        assertTrue(opened(MemberEWalletReport.class, "RESULT").contains("Topup credit"));
    }

    @Test
    public void uploadItemsOpenTheUploadScreenOrTellWhyNot() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_uploadpan);
        assertTrue(opened(MemberPanelUploadPanCard.class, "RESULT").contains("PAN"));
        tap(R.id.nav_uploadPassbook);
        assertTrue(opened(MemberPassbookUpload.class, "RESULT").contains("Passbook"));
        tap(R.id.nav_uploadAadhar);
        assertEquals("Your Aadhar details are already verified", awaitSweetText());
    }

    @Test
    public void downloadsAndMotivationsOpenTheirScreens() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_downloads);
        assertTrue(opened(Downloads.class, "RESULT").contains("Product catalogue"));
        tap(R.id.nav_motivatee);
        assertTrue(opened(Motivations_Tab.class, "result").contains("Start today"));
    }

    @Test
    public void lastIncomeShowsMessageAndAmount() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_lastincome);
        assertEquals("Your last income is Rs. 1250.00", awaitSweetText());
    }

    @Test
    public void emptyReportsAndNoIncomeShowMessages() throws Exception {
        home("1002", "pass2");
        tap(R.id.nav_direct_dtls);
        assertEquals("No Records Found", awaitSweetText());
        tap(R.id.nav_topupewallet);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("No Records Found", awaitSweetText());
        tap(R.id.nav_lastincome);
        assertEquals("No income found", awaitSweetText());
        home("1003", "pass3");
        tap(R.id.nav_ewallet);
        assertEquals("No Records Found", awaitSweetText());
    }

    @Test
    public void blockedEwalletOpensEmptyScreenForTransferAndReport() throws Exception {
        home("1002", "pass2");
        tap(R.id.nav_transfer_credit);
        assertEquals("Transfer", opened(EmptyActivity.class, "Condit"));
        tap(R.id.nav_ewallet);
        assertEquals("Ewallet", opened(EmptyActivity.class, "Condit"));
    }
}
