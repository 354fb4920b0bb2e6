/*
 * Checks the drawer's shoppy items. For member 1001 each item opens its stock screen or a date
 * filter with server data. Member 1003 is refused a stock request for lack of FCP balance. Member
 * 1002 has no shoppy code and gets the same refusal from every shoppy item. Report items pass
 * their report name in REPORTNAME instead of server data.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.myrechargesimbio.MemberPanal.memberclass.DateFilterSelection;
import com.app.myrechargesimbio.MemberPanal.memberclass.RegforShoppy;
import com.app.myrechargesimbio.MemberPanal.memberclass.StockInwardPending;
import com.app.myrechargesimbio.MemberPanal.memberclass.StockLevelReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.StockRequestFilter;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Main.VoiceSearchRepuchase;

import org.junit.Test;

public class HomeShoppyTest extends HomeTestBase {

    @Test
    public void speakProductsOpensVoiceSearchWithFranchises() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_speakproducts);
        // The voice search screen gets the franchise list in its lowercase result extra.
        assertTrue(started(home, VoiceSearchRepuchase.class).getStringExtra("result").contains("City Franchise"));
    }

    @Test
    public void shoppyItemsOpenStockScreensAndReportFilters() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_shoppystockrequest);
        // The stock request screen gets two replies: FCP credit details in RESULT and the product
        // list in PRODUCTRESULT.
        Intent intent = started(home, StockRequestFilter.class);
        assertTrue(intent.getStringExtra("RESULT").contains("FCP credit"));
        assertTrue(intent.getStringExtra("PRODUCTRESULT").contains("Personal Care"));
        drawer(home, R.id.nav_stocklevelreport);
        assertTrue(started(home, StockLevelReport.class).getStringExtra("RESULT").contains("Herbal Tea"));
        drawer(home, R.id.nav_stockinward);
        assertTrue(started(home, StockInwardPending.class).getStringExtra("RESULT").contains("IW11"));
        drawer(home, R.id.nav_stockinwardreport);
        // Both report items open the same filter screen, told apart by REPORTNAME.
        assertEquals("Stock", started(home, DateFilterSelection.class).getStringExtra("REPORTNAME"));
        drawer(home, R.id.nav_tradingwalletrpt);
        assertEquals("Trading", started(home, DateFilterSelection.class).getStringExtra("REPORTNAME"));
    }

    @Test
    public void stockRequestWithoutFcpBalanceIsRefused() throws Exception {
        ShoppinghomeScreen home = home("1003", "pass3");
        drawer(home, R.id.nav_shoppystockrequest);
        // 1003 has no FCP balance, so the request stops at the balance check with this exact text.
        assertEquals("Insufficent Balance", awaitSweetText());
    }

    @Test
    public void everyShoppyItemRefusesMemberWithoutShoppyCode() throws Exception {
        ShoppinghomeScreen home = home("1002", "pass2");
        // The shoppy-code check is expected to come before any other step, so all seven items show
        // the same message.
        for (int item : new int[] {R.id.nav_directselling, R.id.nav_topuptransfertoshoppy, R.id.nav_shoppystockrequest,
                R.id.nav_stocklevelreport, R.id.nav_stockinward, R.id.nav_stockinwardreport, R.id.nav_tradingwalletrpt}) {
            drawer(home, item);
            assertEquals("You are not a Shoppy", awaitSweetText());
        }
    }

    @Test
    public void regForShoppyOpensWithStateList() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        drawer(home, R.id.nav_regforshoppy);
        // The state list reaches the registration screen in RESULT.
        assertTrue(started(home, RegforShoppy.class).getStringExtra("RESULT").contains("Maharashtra"));
    }
}
