/*
 * Tests of the home screen's toolbar actions and two drawer items, checked through the started
 * intent, a toast or an awaited alert text; a null id builds the screen as a guest.
 */
package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.LayerDrawable;

import com.app.myrechargesimbio.NotificationReport;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Main.CartItems;
import com.app.myrechargesimbio.ShoppingCart.Main.FilterProducts;
import com.app.myrechargesimbio.ShoppingCart.Model.ProductsRptData;
import com.app.myrechargesimbio.ShoppingCart.Utils.CountDrawableCart;
import com.app.myrechargesimbio.VoiceSearch;

import java.util.List;

import org.junit.Test;

public class HomeToolbarTest extends HomeTestBase {

    @Test
    public void cartBadgeCountsTheRowsAndCartOpensWithThem() throws Exception {
        // The rows are added before the screen is built, so the badge set up at creation counts
        // two.
        addToCart("Herbal Tea");
        addToCart("Green Tea");
        ShoppinghomeScreen home = home(null, null);
        LayerDrawable cart = (LayerDrawable) home.cartMenuItem.getIcon();
        assertEquals("2", ((CountDrawableCart) cart.findDrawableByLayerId(R.id.ic_group_count)).count);
        toolbar(home, R.id.mi_cart);
        // CartData keeps insertion order, so index 1 is the second row added.
        List<?> rows = (List<?>) started(home, CartItems.class).getSerializableExtra("CartData");
        assertEquals("Green Tea", ((ProductsRptData) rows.get(1)).productName);
    }

    @Test
    public void emptyCartSaysSo() throws Exception {
        toolbar(home(null, null), R.id.mi_cart);
        assertEquals("You have no items in your shopping cart.", awaitSweetText());
    }

    @Test
    public void filterOpensFilterProductsWithTheServerFilters() throws Exception {
        ShoppinghomeScreen home = home(null, null);
        toolbar(home, R.id.filter);
        // The FilterProducts intent carries the server's filter list as text, which includes the
        // Under Rs.500 option.
        assertTrue(started(home, FilterProducts.class).getStringExtra("result").contains("Under Rs.500"));
    }

    @Test
    public void micOpensVoiceSearchAndChatOrLiveSupportNameTheUser() throws Exception {
        ShoppinghomeScreen guest = home(null, null);
        toolbar(guest, R.id.mi_mike);
        started(guest, VoiceSearch.class);
        toolbar(guest, R.id.myrechargesimbio_chatus);
        assertEquals("Live chat with Guest (Guest@gmail.com)", awaitToast());
        drawer(home("1001", "pass1"), R.id.nav_livesupport);
        assertEquals("Live chat with 1001 (ravi@example.com)", awaitToast());
    }

    @Test
    public void notificationsOpenTheReport() throws Exception {
        ShoppinghomeScreen home = home("1001", "pass1");
        // Member 1001's notifications reach the report as its RESULT text.
        toolbar(home, R.id.myrechargesimbio_notification);
        assertTrue(started(home, NotificationReport.class).getStringExtra("RESULT").contains("Your KYC is verified."));
    }

    @Test
    public void memberWithoutNotificationsIsToldNoneFound() throws Exception {
        // Member 1003 is the one with no notifications on the fake backend.
        drawer(home("1003", "pass3"), R.id.nav_notifications);
        assertEquals("No Notifications Found", awaitSweetText());
    }
}
