/*
 * Base for the app's Robolectric tests. One Backend server is started in a static initialiser, and
 * its address is set as the myrecharge.backend system property. Before each test the backend is
 * reset and Picasso's provider and a contacts provider are registered. The static helpers seed a
 * member session or a cart row directly and post JSON straight to the backend. They also poll the
 * main looper until a started activity, a SweetAlert text or a toast appears.
 */
package com.app.myrechargesimbio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.app.myrechargesimbio.ShoppingCart.Database.DatabaseHandler;
import com.app.myrechargesimbio.Utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Contacts;

/** Shared by the app's tests: the backend stand-in, a member session and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server is shared by all tests of the class; setUpHost resets it before each
     * test.
     */
    public static final Backend backend = Backend.start(0);
    static {
        System.setProperty("myrecharge.backend", backend.baseUrl());
    }
    public Contacts contacts;

    @Before
    public void setUpHost() throws Exception {
        // The device has granted media access, so the home screen's startup permission request doesn't show up as a started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Called first in every test, so each test starts from the backend's reset state rather
        // than what an earlier test left.
        backend.reset();
        // Picasso.get takes its context from PicassoProvider, so the provider must be registered.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Registered under the contacts authority, so contact queries against that authority reach
        // this provider; tests use the contacts field to read or fill it.
        contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Logs the member in at the stand-in and stores the reply as the app's login does. */
    public static void seedMember(String idno, String password) throws Exception {
        JSONObject body = new JSONObject().put("Idno", idno).put("Pwd", password);
        // Sends the same Idno and Pwd body a login would and passes the reply JSON and the plain
        // password to SessionManager, so later screens find a logged-in member.
        new SessionManager(RuntimeEnvironment.getApplication()).storeLoginData(post("Simbio/MemberLogin", body), password);
    }

    public static void addToCart(String product) {
        // Each call adds one more row with product id P01, price 120 and quantity 1; only the name
        // varies. Try-with-resources closes the database after the insert.
        try (SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            db.execSQL("INSERT INTO cart (productId, productName, price, quantity) VALUES (?, ?, ?, ?)",
                    new Object[] {"P01", product, "120", "1"});
        }
    }

    public static JSONObject post(String method, JSONObject body) throws Exception {
        // Posts with no Content-Type and parses the whole reply as one JSON object; a status of
        // 400 or above throws from getInputStream.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole stream as one token; an empty reply
            // throws NoSuchElementException.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until the supplier gives a value (replies arrive there from other threads). */
    public static <T> T await(Supplier<T> supplier) throws InterruptedException {
        // A null from the supplier means not yet, and any non-null value ends the wait. The looper
        // runs in 10 ms steps with 10 ms real sleeps between them, so replies from other threads
        // can be posted back; after about 10 s the wait fails.
        long end = System.currentTimeMillis() + 10_000;
        for (T value; ; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if ((value = supplier.get()) != null) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each start is seen once and
        // successive calls see later starts.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    public static void assertStarted(Activity activity, Class<?> screen) throws InterruptedException {
        // Only the next start is compared, so this fails if another screen starts first, even if
        // the wanted one follows.
        assertEquals(screen.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    /** The text of the newest SweetAlert message dialog, once one shows. */
    public static String awaitSweetText() throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing SweetAlertDialog counts; a newer dialog of another type hides an
            // older SweetAlert one until it is replaced.
            return dialog instanceof SweetAlertDialog && dialog.isShowing() ? ((SweetAlertDialog) dialog).getContentText() : null;
        });
    }

    public static String awaitToast() throws InterruptedException {
        // Returns the newest toast text, so a toast already shown satisfies it at once; tests call
        // ShadowToast.reset when that would mislead.
        return await(ShadowToast::getTextOfLatestToast);
    }
}
