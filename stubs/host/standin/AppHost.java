/*
 * The app's host here, in place of an Android device: the README's start command runs this under
 * Robolectric (mvn -q test -Dtest=AppHost, optionally -Dmember=<ID> -Dpassword=<password>). It
 * starts the backend stand-in, logs the member in through the login screen when one is given,
 * launches ShoppinghomeScreen, runs the service that the login started, prints what the screen shows and saves target/home.png.
 */
package standin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.app.myrechargesimbio.BackGroungNotificationService.SubScriberContactSave;
import com.app.myrechargesimbio.MemberPanal.memberclass.LoginActivityAll;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Fragments.HomeFragment;
import com.app.myrechargesimbio.ShoppingCart.ShoppinghomeScreen;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final Backend backend = Backend.start(0);
    static {
        System.setProperty("myrecharge.backend", backend.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent();
        Intent service = null;
        String member = System.getProperty("member");
        if (member != null) {
            LoginActivityAll login = Robolectric.buildActivity(LoginActivityAll.class).setup().get();
            login.idnoEditText.setText(member);
            login.passwordEditText.setText(System.getProperty("password", ""));
            login.findViewById(R.id.login_submit).performClick();
            for (int i = 0; i < 300 && (intent = shadowOf(login).getNextStartedActivity()) == null; i++) {
                idle();
            }
            if (intent == null) {
                System.out.println("Login refused: " + dialogText());
                return;
            }
            service = shadowOf(login).getNextStartedService();
        }
        ShoppinghomeScreen home = Robolectric.buildActivity(ShoppinghomeScreen.class, intent).setup().visible().get();
        for (int i = 0; i < 50; i++) {
            idle();
        }
        if (service != null) {
            // The device's part: run the service that the login started, now that the home screen is up.
            // It stops itself once the backend's reply has been handled (and its broadcast sent).
            SubScriberContactSave running = Robolectric.buildService(SubScriberContactSave.class, service).create().startCommand(0, 1).get();
            for (int i = 0; i < 300 && !shadowOf(running).isStoppedBySelf(); i++) {
                idle();
            }
            idle();
        }
        System.out.println("Backend stand-in: " + backend.baseUrl());
        System.out.println("Toolbar: logo shown=" + (home.getSupportActionBar().getCustomView() != null) + ", items" + items(home.toolbar.getMenu()));
        System.out.println("Drawer" + items(home.navigationView.getMenu()));
        System.out.println("Bottom bar" + items(home.bottomNavigation.getMenu()));
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        System.out.println("Home: " + fragment.resultText.getText());
        System.out.println("Dialog: " + dialogText());
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            View root = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Screenshot: target/home.png");
        } catch (Exception | UnsatisfiedLinkError e) {
            System.out.println("No screenshot on this machine: " + e);
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
    }

    private static String items(Menu menu) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                text.append(text.length() == 0 ? ": " : ", ").append(menu.getItem(i).getTitle());
            }
        }
        return text.toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "none";
        }
        return dialog instanceof SweetAlertDialog ? ((SweetAlertDialog) dialog).getContentText() : texts(dialog.getWindow().getDecorView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
