/*
 * Control runs from the submit click listener, which validates the fields, to login(), which posts
 * the ID and password and handles the reply in a Helper callback. The order inside the SUCCESS
 * branch matters: the session is written first, then read back for the home screen's extras and by
 * the service, and only then is this screen closed.
 */
package com.app.myrechargesimbio.MemberPanal.memberclass;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request.Method;
import com.app.myrechargesimbio.BackGroungNotificationService.SubScriberContactSave;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.ShoppinghomeScreen;
import com.app.myrechargesimbio.Utils.ConstantsSimbio;
import com.app.myrechargesimbio.Utils.SessionManager;
import com.app.myrechargesimbio.VolleyLibrary.Helper;
import com.app.myrechargesimbio.VolleyLibrary.JSONParser;
import com.app.myrechargesimbio.VolleyLibrary.M;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member login: on SUCCESS the login data is stored in the session and the home screen is
 * restarted, as logout restarts it, and the subscriber service is started, as the KYC re-check
 * does; a refusal shows the server's message.
 */
public class LoginActivityAll extends AppCompatActivity {
    public EditText idnoEditText, passwordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        idnoEditText = findViewById(R.id.login_idno);
        passwordEditText = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(v -> {
            // Only the ID is trimmed, so a password of spaces passes the empty check and is sent
            // as typed.
            String idno = idnoEditText.getText().toString().trim();
            String password = passwordEditText.getText().toString();
            // The ID is checked first, so only one error dialog is shown at a time, even when both
            // fields are empty.
            if (idno.equals("")) {
                M.dError(LoginActivityAll.this, "Please Enter ID No.");
            } else if (password.equals("")) {
                M.dError(LoginActivityAll.this, "Please Enter Password");
            } else {
                login(idno, password);
            }
        });
    }

    private void login(String idno, final String password) {
        JSONObject param = new JSONObject();
        try {
            param.put("Idno", idno);
            param.put("Pwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new JSONParser(this).parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + "MemberLogin", Method.POST, param, new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("Msg").equals("SUCCESS")) {
                        SessionManager sessionManager = new SessionManager(LoginActivityAll.this);
                        // Must run before the home screen and the service start, because both read
                        // their values back from these preferences; apply() updates them in memory
                        // at once.
                        sessionManager.storeLoginData(object, password);
                        Intent mainIntent = new Intent(LoginActivityAll.this, ShoppinghomeScreen.class);
                        mainIntent.putExtra("MESSAGE", "");
                        // Read back from the session, so this is the Slides value just stored, or
                        // "" when the reply had none.
                        mainIntent.putExtra("result", sessionManager.getSlides());
                        startActivity(mainIntent);

                        /* Add this Service for contactSaving of Active Subscribers */
                        Intent intent = new Intent(LoginActivityAll.this, SubScriberContactSave.class);
                        startService(intent);

                        // Closing the login screen keeps Back from returning to it after a
                        // successful login.
                        finish();
                    } else {
                        // If the reply lacks Message, getString throws and no dialog is shown.
                        M.dError(LoginActivityAll.this, object.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that has no Msg, is only logged; the user stays
                    // on this screen with no feedback.
                    e.printStackTrace();
                }
            }
        });
    }
}
