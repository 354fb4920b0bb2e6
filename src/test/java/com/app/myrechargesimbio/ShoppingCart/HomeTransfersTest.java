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

public class HomeTransfersTest extends MemberHomeTest {

    @Test
    public void editProfileOpensAfterTransactionPassword() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_profileupdate);
        enter(R.id.editprofile_alerttransactionpassword, "tpass1");
        assertTrue(opened(EditProfile.class, "RESULT").contains("12 Lake Road"));
    }

    @Test
    public void transferCreditAsksPasswordAfterBlockCheckThenOpens() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_transfer_credit);
        enter(R.id.transpassword_transfercredit, "tpass1");
        assertTrue(opened(TransferCredit.class, "RESULT").contains("2500.00"));
    }

    @Test
    public void directSellingAndTopupTransfersOpenTheirScreens() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_directselling);
        enter(R.id.transpassword_transfercredit, "tpass1");
        opened(SalesUserID.class, "RESULT");
        tap(R.id.nav_topuptransfertoshoppy);
        enter(R.id.transpassword_transfercredit, "tpass1");
        assertTrue(opened(TopupTransShoppy.class, "RESULT").contains("2500.00"));
        tap(R.id.nav_topuprechrgestopup_transfer);
        enter(R.id.transpassword_transfercredit, "tpass1");
        assertTrue(opened(TopUpTransferCredit.class, "RESULT").contains("Ravi Kumar"));
    }

    @Test
    public void wrongTransactionPasswordShowsServerMessage() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_profileupdate);
        enter(R.id.editprofile_alerttransactionpassword, "wrong");
        assertEquals("Invalid Transaction Password", awaitSweetText());
        tap(R.id.nav_topuprechrgestopup_transfer);
        enter(R.id.transpassword_transfercredit, "wrong");
        assertEquals("Invalid Transaction Password", awaitSweetText());
    }

    @Test
    public void emptyTransactionPasswordIsRefusedByTheDialog() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_directselling);
        enter(R.id.transpassword_transfercredit, "");
        assertEquals("Enter Transaction password", awaitToast());
        tap(R.id.nav_profileupdate);
        enter(R.id.editprofile_alerttransactionpassword, "");
        assertEquals("Enter Transaction Password", awaitToast());
    }

    @Test
    public void shoppyTransferNeedsBalanceOf1000() throws Exception {
        home("1003", "pass3");
        tap(R.id.nav_topuptransfertoshoppy);
        enter(R.id.transpassword_transfercredit, "tpass3");
        assertEquals("You dont have sufficient balance more than Rs.1000", awaitSweetText());
    }

    @Test
    public void freeMemberIsNoDistributorForTopupTransfer() throws Exception {
        home("1002", "pass2");
        tap(R.id.nav_topuprechrgestopup_transfer);
        assertEquals("You are not a Distributor. Please Purchase 600 BV", awaitSweetText());
    }
}
