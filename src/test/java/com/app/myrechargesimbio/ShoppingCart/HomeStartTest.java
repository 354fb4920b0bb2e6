package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.app.myrechargesimbio.AppTest;
import com.app.myrechargesimbio.MemberPanal.memberclass.LoginActivityAll;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Fragments.HomeFragment;
import com.app.myrechargesimbio.Utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeStartTest extends AppTest {

    @Test
    public void guestStartShowsGuestMenuBottomBarAndHome() throws Exception {
        ShoppinghomeScreen home = Robolectric.buildActivity(ShoppinghomeScreen.class,
                new Intent().putExtra("result", "{\"Msg\":\"SUCCESS\"}")).setup().get();
        Menu drawer = home.navigationView.getMenu();
        assertTrue(drawer.findItem(R.id.nav_login).isVisible());
        assertEquals("Version : 1.0", drawer.findItem(R.id.nav_version).getTitle().toString());
        assertTrue(home.bottomNavigation.getMenu().findItem(R.id.aboutus_txt).isVisible());
        assertFalse(home.bottomNavigation.getMenu().findItem(R.id.ivrsearch_txt).isVisible());
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("\n  Msg: SUCCESS", await(() -> fragment.resultText).getText().toString());
    }

    @Test
    public void loginTurnsHomeIntoMemberPanelAndWrongPasswordShowsRefusal() throws Exception {
        LoginActivityAll login = Robolectric.buildActivity(LoginActivityAll.class).setup().get();
        ((EditText) login.findViewById(R.id.login_idno)).setText("1001");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Invalid ID or Password", awaitSweetText());

        login.passwordEditText.setText("pass1");
        login.findViewById(R.id.login_submit).performClick();
        Intent restart = awaitStarted(login);
        assertEquals("1001", new SessionManager(login).getIDNO());
        ShoppinghomeScreen home = Robolectric.buildActivity(ShoppinghomeScreen.class, restart).setup().get();
        Menu drawer = home.navigationView.getMenu();
        assertTrue(drawer.findItem(R.id.nav_dashboard).isVisible());
        await(() -> drawer.findItem(R.id.nav_uploadAadhar).isVisible() ? null : true);
        assertTrue(drawer.findItem(R.id.nav_uploadpan).isVisible());
        assertTrue(drawer.findItem(R.id.nav_uploadPassbook).isVisible());
    }
}
