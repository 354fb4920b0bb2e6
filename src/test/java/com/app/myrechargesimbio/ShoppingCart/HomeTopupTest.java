/*
 * Tests of the top-up drawer items on the home screen. Each dialog-driven item is run through
 * submit(), and outcomes are read from the started screen's extras, a toast or an awaited alert
 * text. Member 1001 passes every check; member 1003 is used for the refusals.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.myrechargesimbio.MemberPanal.RechargeStatus;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopUpTransferToFranchise;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopupInvoiceReport;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.Utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTopupTest extends HomeTestBase {

    @Test
    public void topupInvoiceReportOpensReportScreen() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_topuprechrges_topup_invoicerpt);
        Intent report = started(home, TopupInvoiceReport.class);
        assertTrue(report.getStringExtra("RESULT").contains("TI701"));
    }

    @Test
    public void franchiseTransferChecksPasswordAndPassesBalance() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // The transaction password is verified before TopUpTransferToFranchise opens, and it is
        // passed on along with the balance.
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "tpass1");
        Intent transfer = started(home, TopUpTransferToFranchise.class);
        assertEquals("2500.00", transfer.getStringExtra("BALANCE"));
        assertEquals("tpass1", transfer.getStringExtra("TPASSWORD"));
    }

    @Test
    public void rechargeStatusOpensStatusOfTransaction() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // Recharge status opens only for a known transaction ID; TX9002 is expected to be pending.
        submit(home, R.id.nav_topuprechrges_rechargests, R.id.transid_alertdialog, "TX9002");
        Intent status = started(home, RechargeStatus.class);
        assertTrue(status.getStringExtra("RESULT").contains("Recharge PENDING"));
    }

    @Test
    public void emptyFieldsRefusalsAndLowBalanceShowTheirErrors() throws Exception {
        ShoppinghomeScreen home = home("1003", "pass3");
        // An empty field is refused by the dialog itself with a toast before any request is made,
        // so the toast is read at once.
        submit(home, R.id.nav_topuprechrges_rechargests, R.id.transid_alertdialog, "");
        assertEquals("Enter Transaction ID", ShadowToast.getTextOfLatestToast());
        submit(home, R.id.nav_topuprechrges_rechargests, R.id.transid_alertdialog, "TX9001");
        assertEquals("Invalid Transaction ID", awaitSweetText());
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "");
        assertEquals("Enter Transaction password", ShadowToast.getTextOfLatestToast());
        // For member 1003, tpass1 is the wrong password; tpass3 is accepted, but the balance is
        // under the Rs 1000 limit.
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "tpass1");
        assertEquals("Invalid Transaction Password", awaitSweetText());
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "tpass3");
        assertEquals("You do not have sufficient balance more than Rs: 1000 \n", awaitSweetText());
        // Overwriting the stored login password makes the next request go out with bad
        // credentials, so the report item shows the server's refusal.
        home.getSharedPreferences(SessionManager.PREF_NAME, 0).edit().putString("PWD", "wrong").commit();
        drawer(home, R.id.nav_topuprechrges_topup_invoicerpt);
        assertEquals("Invalid ID or Password", awaitSweetText());
    }
}
