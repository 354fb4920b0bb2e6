/*
 * Tests of the home screen's transfer and profile drawer items, each guarded by a
 * transaction-password dialog filled through submit(). A valid password opens the target screen
 * with the server result in RESULT, a wrong one shows the server message, and an empty one is
 * refused by the dialog. Members 1002 and 1003 cover the distributor and balance refusals.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.myrechargesimbio.MemberPanal.memberclass.EditProfile;
import com.app.myrechargesimbio.MemberPanal.memberclass.SalesUserID;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopUpTransferCredit;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopupTransShoppy;
import com.app.myrechargesimbio.MemberPanal.memberclass.TransferCredit;
import com.app.myrechargesimbio.R;

import org.junit.Test;

public class HomeTransfersTest extends HomeTestBase {

    @Test
    public void editProfileOpensAfterTransactionPassword() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // The EditProfile RESULT holds the member's profile, checked here by its address.
        submit(home, R.id.nav_profileupdate, R.id.editprofile_alerttransactionpassword, "tpass1");
        assertTrue(started(home, EditProfile.class).getStringExtra("RESULT").contains("12 Lake Road"));
    }

    @Test
    public void transferCreditAsksPasswordAfterBlockCheckThenOpens() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // The member's block status is checked first, and only then is the password dialog shown;
        // the balance reaches TransferCredit in RESULT.
        submit(home, R.id.nav_transfer_credit, R.id.transpassword_transfercredit, "tpass1");
        assertTrue(started(home, TransferCredit.class).getStringExtra("RESULT").contains("2500.00"));
    }

    @Test
    public void directSellingAndTopupTransfersOpenTheirScreens() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // Direct selling, top-up to shoppy and top-up transfer share one password field id, so the
        // same submit call serves all three.
        submit(home, R.id.nav_directselling, R.id.transpassword_transfercredit, "tpass1");
        started(home, SalesUserID.class);
        submit(home, R.id.nav_topuptransfertoshoppy, R.id.transpassword_transfercredit, "tpass1");
        assertTrue(started(home, TopupTransShoppy.class).getStringExtra("RESULT").contains("2500.00"));
        submit(home, R.id.nav_topuprechrgestopup_transfer, R.id.transpassword_transfercredit, "tpass1");
        assertTrue(started(home, TopUpTransferCredit.class).getStringExtra("RESULT").contains("Ravi Kumar"));
    }

    @Test
    public void wrongTransactionPasswordShowsServerMessage() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        submit(home, R.id.nav_profileupdate, R.id.editprofile_alerttransactionpassword, "wrong");
        assertEquals("Invalid Transaction Password", awaitSweetText());
        submit(home, R.id.nav_topuprechrgestopup_transfer, R.id.transpassword_transfercredit, "wrong");
        assertEquals("Invalid Transaction Password", awaitSweetText());
    }

    @Test
    public void emptyTransactionPasswordIsRefusedByTheDialog() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // The two dialogs word their empty-field toast differently, with "password" in lower case
        // in one and upper case in the other.
        submit(home, R.id.nav_directselling, R.id.transpassword_transfercredit, "");
        assertEquals("Enter Transaction password", awaitToast());
        submit(home, R.id.nav_profileupdate, R.id.editprofile_alerttransactionpassword, "");
        assertEquals("Enter Transaction Password", awaitToast());
    }

    @Test
    public void shoppyTransferNeedsBalanceOf1000() throws Exception {
        // Member 1003's balance is under Rs 1000, so the shoppy transfer is refused after the
        // password passes.
        ShoppinghomeScreen home = home("1003", "pass3");
        submit(home, R.id.nav_topuptransfertoshoppy, R.id.transpassword_transfercredit, "tpass3");
        assertEquals("You dont have sufficient balance more than Rs.1000", awaitSweetText());
    }

    @Test
    public void freeMemberIsNoDistributorForTopupTransfer() throws Exception {
        ShoppinghomeScreen home = home("1002", "pass2");
        // A free member is refused before any password dialog appears, so drawer() is used instead
        // of submit().
        drawer(home, R.id.nav_topuprechrgestopup_transfer);
        assertEquals("You are not a Distributor. Please Purchase 600 BV", awaitSweetText());
    }
}
