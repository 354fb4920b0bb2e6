package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.app.myrechargesimbio.AppTest;
import com.app.myrechargesimbio.ShoppingCart.Database.DatabaseHandler;
import com.app.myrechargesimbio.Utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home screen as a guest (id null) or a member who has seen the notification popup, media access granted. */
public abstract class HomeTestBase extends AppTest {

    static ShoppinghomeScreen home(String id, String password) throws Exception {
        if (id != null) {
            seedMember(id, password);
            new SessionManager(RuntimeEnvironment.getApplication()).setNotificationPopUpClick(true);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ShoppinghomeScreen home = Robolectric.buildActivity(ShoppinghomeScreen.class).setup().get();
        await(() -> home.cartMenuItem);
        return home;
    }

    static void toolbar(ShoppinghomeScreen home, int item) {
        home.toolbar.getMenu().performIdentifierAction(item, 0);
    }

    static void drawer(ShoppinghomeScreen home, int item) {
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
    }

    static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent intent = awaitStarted(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void addToCart(String product) {
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO cart (productId, productName, price, quantity) VALUES (?, ?, ?, ?)",
                new Object[] {"P01", product, "120", "1"});
    }
}
