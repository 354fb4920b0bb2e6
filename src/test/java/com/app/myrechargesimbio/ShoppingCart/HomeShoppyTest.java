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

public class HomeShoppyTest extends MemberHomeTest {

    @Test
    public void speakProductsOpensVoiceSearchWithFranchises() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_speakproducts);
        assertTrue(opened(VoiceSearchRepuchase.class, "result").contains("City Franchise"));
    }

    @Test
    public void shoppyItemsOpenStockScreensAndReportFilters() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_shoppystockrequest);
        Intent intent = awaitStarted(home);
        assertEquals(StockRequestFilter.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("RESULT").contains("FCP credit"));
        assertTrue(intent.getStringExtra("PRODUCTRESULT").contains("Personal Care"));
        tap(R.id.nav_stocklevelreport);
        assertTrue(opened(StockLevelReport.class, "RESULT").contains("Herbal Tea"));
        tap(R.id.nav_stockinward);
        assertTrue(opened(StockInwardPending.class, "RESULT").contains("IW11"));
        tap(R.id.nav_stockinwardreport);
        assertEquals("Stock", opened(DateFilterSelection.class, "REPORTNAME"));
        tap(R.id.nav_tradingwalletrpt);
        assertEquals("Trading", opened(DateFilterSelection.class, "REPORTNAME"));
    }

    @Test
    public void stockRequestWithoutFcpBalanceIsRefused() throws Exception {
        home("1003", "pass3");
        tap(R.id.nav_shoppystockrequest);
        assertEquals("Insufficent Balance", awaitSweetText());
    }

    @Test
    public void everyShoppyItemRefusesMemberWithoutShoppyCode() throws Exception {
        home("1002", "pass2");
        for (int item : new int[] {R.id.nav_directselling, R.id.nav_topuptransfertoshoppy, R.id.nav_shoppystockrequest,
                R.id.nav_stocklevelreport, R.id.nav_stockinward, R.id.nav_stockinwardreport, R.id.nav_tradingwalletrpt}) {
            tap(item);
            assertEquals("You are not a Shoppy", awaitSweetText());
        }
    }

    @Test
    public void regForShoppyOpensWithStateList() throws Exception {
        home("1001", "pass1");
        tap(R.id.nav_regforshoppy);
        assertTrue(opened(RegforShoppy.class, "RESULT").contains("Maharashtra"));
    }
}
