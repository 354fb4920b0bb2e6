package com.app.myrechargesimbio.ShoppingCart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.app.myrechargesimbio.AppTest;
import com.app.myrechargesimbio.Utils.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen as a guest (id null) or a member without its start popups; taps its items and fills its dialogs. */
public abstract class HomeTestBase extends AppTest {

    static ShoppinghomeScreen home(String id, String password) throws Exception {
        if (id != null) {
            seedMember(id, password);
            SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
            // These two flags keep the member's start popups away, so tests begin on the bare home
            // screen.
            session.storeEmailUpdateSts(false);
            session.setNotificationPopUpClick(true);
        }
        return start(new Intent());
    }

    /** The home screen as the stored session makes it (popups included), once its toolbar is there. */
    static ShoppinghomeScreen start(Intent intent) throws Exception {
        ShoppinghomeScreen home = Robolectric.buildActivity(ShoppinghomeScreen.class, intent).setup().get();
        // cartMenuItem is set once the toolbar menu is built; toolbar taps need that menu.
        await(() -> home.cartMenuItem);
        return home;
    }

    static void toolbar(ShoppinghomeScreen home, int item) {
        // performIdentifierAction goes through the activity's option-item handling as a real tap
        // does.
        home.toolbar.getMenu().performIdentifierAction(item, 0);
    }

    /** Taps the drawer item, forgetting the dialogs and toasts shown before. */
    static void drawer(ShoppinghomeScreen home, int item) {
        // After the reset, awaits see only what this item shows.
        ShadowDialog.reset();
        ShadowToast.reset();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
    }

    /** Taps the drawer item, types the text into the field of the dialog it shows and presses its positive button. */
    static void submit(ShoppinghomeScreen home, int item, int field, String text) throws Exception {
        drawer(home, item);
        // Only a showing AlertDialog has the field, so null or any other dialog keeps the wait
        // going.
        AlertDialog dialog = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
        });
        ((EditText) dialog.findViewById(field)).setText(text);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /** Presses the button of the newest dialog and runs what it posts. */
    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs what the click posted to the main looper before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent intent = awaitStarted(activity);
        // Fails when the activity started a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
