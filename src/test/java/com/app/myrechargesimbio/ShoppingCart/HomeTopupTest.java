package com.app.myrechargesimbio.ShoppingCart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.app.myrechargesimbio.AppTest;
import com.app.myrechargesimbio.MemberPanal.RechargeStatus;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopUpTransferToFranchise;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopupInvoiceReport;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.Utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTopupTest extends AppTest {

    static ShoppinghomeScreen member(String idno, String password) throws Exception {
        seedMember(idno, password);
        new SessionManager(RuntimeEnvironment.getApplication()).setNotificationPopUpClick(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return Robolectric.buildActivity(ShoppinghomeScreen.class).setup().get();
    }

    /** Taps the drawer item, types the text into its dialog's field and submits. */
    static void submit(ShoppinghomeScreen home, int item, int field, String text) {
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void topupInvoiceReportOpensReportScreen() throws Exception {
        ShoppinghomeScreen home = member("1001", "pass1");
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_topuprechrges_topup_invoicerpt));
        Intent report = awaitStarted(home);
        assertEquals(TopupInvoiceReport.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("RESULT").contains("TI701"));
    }

    @Test
    public void franchiseTransferChecksPasswordAndPassesBalance() throws Exception {
        ShoppinghomeScreen home = member("1001", "pass1");
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "tpass1");
        Intent transfer = awaitStarted(home);
        assertEquals(TopUpTransferToFranchise.class.getName(), transfer.getComponent().getClassName());
        assertEquals("2500.00", transfer.getStringExtra("BALANCE"));
        assertEquals("tpass1", transfer.getStringExtra("TPASSWORD"));
    }

    @Test
    public void rechargeStatusOpensStatusOfTransaction() throws Exception {
        ShoppinghomeScreen home = member("1001", "pass1");
        submit(home, R.id.nav_topuprechrges_rechargests, R.id.transid_alertdialog, "TX9002");
        Intent status = awaitStarted(home);
        assertEquals(RechargeStatus.class.getName(), status.getComponent().getClassName());
        assertTrue(status.getStringExtra("RESULT").contains("Recharge PENDING"));
    }

    @Test
    public void emptyFieldsRefusalsAndLowBalanceShowTheirErrors() throws Exception {
        ShoppinghomeScreen home = member("1003", "pass3");
        submit(home, R.id.nav_topuprechrges_rechargests, R.id.transid_alertdialog, "");
        assertEquals("Enter Transaction ID", ShadowToast.getTextOfLatestToast());
        submit(home, R.id.nav_topuprechrges_rechargests, R.id.transid_alertdialog, "TX9001");
        assertEquals("Invalid Transaction ID", awaitSweetText());
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "");
        assertEquals("Enter Transaction password", ShadowToast.getTextOfLatestToast());
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "tpass1");
        assertEquals("Invalid Transaction Password", awaitSweetText());
        submit(home, R.id.nav_topuprechrges_transferto_franchise, R.id.upgradedownline_txnpassword, "tpass3");
        assertEquals("You do not have sufficient balance more than Rs: 1000 \n", awaitSweetText());
        ShadowDialog.getLatestDialog().dismiss();
        home.getSharedPreferences(SessionManager.PREF_NAME, 0).edit().putString("PWD", "wrong").commit();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_topuprechrges_topup_invoicerpt));
        assertEquals("Invalid ID or Password", awaitSweetText());
    }
}
