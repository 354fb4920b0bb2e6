package com.app.myrechargesimbio.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** A member's home screen without its start popups; taps its drawer items and fills its dialogs. */
public abstract class MemberHomeTest extends AppTest {
    ShoppinghomeScreen home;

    void home(String idno, String password) throws Exception {
        seedMember(idno, password);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.storeEmailUpdateSts(false);
        session.setNotificationPopUpClick(true);
        home = Robolectric.buildActivity(ShoppinghomeScreen.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the storage permission request
    }

    void tap(int item) {
        ShadowDialog.reset();
        ShadowToast.reset();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
    }

    /** Types the text into the showing dialog's field and presses its positive button. */
    void enter(int field, String text) throws InterruptedException {
        AlertDialog dialog = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
        });
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The extra of the screen that the home screen starts next, once it is the given one. */
    String opened(Class<?> screen, String extra) throws InterruptedException {
        Intent intent = awaitStarted(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(extra);
    }
}
