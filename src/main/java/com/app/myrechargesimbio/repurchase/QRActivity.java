/*
 * Shows a QR code built from a payment string passed in the launching Intent, takes the UTR number
 * the user types, and submits a repurchase order whose amount, coupon, shipping and product data
 * also come from that Intent. The order reply's CFToken picks the path: "1" with SUCCESS and an
 * order number opens the shopping home screen, "0" shows a progress state and runs one invoice
 * status check, and any other value shows the server's message. A failed status check shows a
 * dialog whose OK button calls a home-details service, which opens the home screen with its whole
 * reply on SUCCESS. These callbacks share the pay button's enabled and visible state and the
 * orderNo field.
 */
package com.app.myrechargesimbio.repurchase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request.Method;
import com.app.myrechargesimbio.AlertDialog.Animation;
import com.app.myrechargesimbio.AlertDialog.FancyAlertDialog;
import com.app.myrechargesimbio.AlertDialog.FancyAlertDialogListener;
import com.app.myrechargesimbio.AlertDialog.Icon;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Constants;
import com.app.myrechargesimbio.ShoppingCart.Database.DatabaseHandler;
import com.app.myrechargesimbio.ShoppingCart.ShoppinghomeScreen;
import com.app.myrechargesimbio.Utils.ConstantsSimbio;
import com.app.myrechargesimbio.Utils.Logger;
import com.app.myrechargesimbio.Utils.SessionManager;
import com.app.myrechargesimbio.VolleyLibrary.Helper;
import com.app.myrechargesimbio.VolleyLibrary.JSONParser;
import com.app.myrechargesimbio.VolleyLibrary.M;

import org.json.JSONException;
import org.json.JSONObject;

public class QRActivity extends AppCompatActivity {

    /**
     * Holds the rendered QR image; it stays null if encoding throws.
     */
    public Bitmap bitmap;
    public EditText UTRNOEdit;
    public Button btnPay;
    public SessionManager sessionManager;
    /**
     * Filled from "Ordno" in the order reply and later passed as "result" when the status check
     * succeeds, so it must be set before that check runs.
     */
    public String orderNo = "";
    public ImageView QR_Image;
    public ProgressBar progressBar;
    public TextView orderstatus;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up the toolbar and views, renders the QR from the "URL" extra, and wires the pay button
     * to submitPayment.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qractivity);

        final Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("QR Code");

        QR_Image = findViewById(R.id.image_qr);
        UTRNOEdit = findViewById(R.id.utrnoedt);
        btnPay = findViewById(R.id.btn_pay_submit);
        progressBar = findViewById(R.id.progressbarh);
        orderstatus = findViewById(R.id.orderstatus);
        // The progress bar starts hidden; showInvoicePending makes it visible once an order comes
        // back pending.
        progressBar.setVisibility(View.GONE);
        sessionManager=new SessionManager(QRActivity.this);
        // The same "URL" extra is sent again as QRReqPayload in submitPayment, so the code the
        // user scans and the payload the server gets match.
        String data = getIntent().getStringExtra("URL");
        Logger.log("URI"+data);
        // QR content is encoded as plain text into a 500-pixel bitmap; no extra bundle is passed.
        QRGEncoder qrgEncoder = new QRGEncoder(data, null, QRGContents.Type.TEXT, 500);
        // colors are inverted: white modules on a black background
        qrgEncoder.setColorBlack(Color.WHITE);
        qrgEncoder.setColorWhite(Color.BLACK);
        try {
            bitmap = qrgEncoder.getBitmap();
            QR_Image.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.v("TAG", e.toString());
        }

        btnPay.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   String utrno = UTRNOEdit.getText().toString();
                   // An empty UTR field shows an error dialog and sends no request, which leaves
                   // the button enabled.
                   if (utrno.isEmpty()) {
                       M.dError(QRActivity.this, "Please Enter UTR NO.");
                   } else {
                       submitPayment();
                   }

               }
           });
    }


    /**
     * The toolbar up arrow runs the same back handling as the system back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds the order request from session credentials, the typed UTR and the Intent extras, then
     * posts it through callWebservice.
     */
    public void submitPayment() {
      // The button is disabled first to block duplicate submissions; it is re-enabled on failure
      // responses and on a reply that lacks a field it reads.
      btnPay.setEnabled(false);
              JSONObject jsonObject = new JSONObject();
        try {
            // Login id and password come from the stored session, so a user who is not logged in
            // sends whatever SessionManager returns for them.
            jsonObject.put("IdNo", sessionManager.getIDNO());
            jsonObject.put("Password", sessionManager.getPassword());
            // These four keys carry fixed values that are the same on every order from this
            // screen.
            jsonObject.put("TrPassword", "");
            jsonObject.put("FId", "736");
            jsonObject.put("MOP", "1");
            jsonObject.put("MOD", "");
            // getStringExtra returns null for a missing extra, and org.json's put removes the key
            // when the value is null, so any extra the caller did not supply is left out of the
            // request rather than sent empty.
            jsonObject.put("Amount", getIntent().getStringExtra("Amount"));
            jsonObject.put("CouponCode", getIntent().getStringExtra("CouponCode"));
            jsonObject.put("CouponDid", getIntent().getStringExtra("CouponDid"));
            jsonObject.put("ShipID", getIntent().getStringExtra("ShipID"));
            jsonObject.put("delcharges", getIntent().getStringExtra("delcharges"));
            jsonObject.put("InvFrom", getIntent().getStringExtra("InvFrom"));
            jsonObject.put("ShpName", getIntent().getStringExtra("ShpName"));
            jsonObject.put("ShpMobile", getIntent().getStringExtra("ShpMobile"));
            jsonObject.put("ShpAddress", getIntent().getStringExtra("ShpAddress"));
            jsonObject.put("ShpLandMark", getIntent().getStringExtra("ShpLandMark"));
            jsonObject.put("ShpAltMobile", getIntent().getStringExtra("ShpAltMobile"));
            jsonObject.put("ShpCity", getIntent().getStringExtra("ShpCity"));
            jsonObject.put("ShpDistrict", getIntent().getStringExtra("ShpDistrict"));
            jsonObject.put("ShpState", getIntent().getStringExtra("ShpState"));
            jsonObject.put("ShpPinCode", getIntent().getStringExtra("ShpPinCode"));
            jsonObject.put("ProductList", getIntent().getStringExtra("ProductList"));
            jsonObject.put("UTRNO", UTRNOEdit.getText().toString());
            // The caller's "UniqueID" extra is sent under the server's key MarchantRefNo.
            jsonObject.put("MarchantRefNo", getIntent().getStringExtra("UniqueID"));
            jsonObject.put("QRReqPayload", getIntent().getStringExtra("URL"));
            callWebservice(jsonObject, "MQRCodeRepurchaseSalesSCCoupan");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the request to SERVER_ADDRESS plus the service name and handles the string reply in
     * the Helper callback; replies for any other service name are ignored.
     */
    private void callWebservice(JSONObject jsonObject, final String serviceName) {
        JSONParser jsonParser = new JSONParser(this);
        jsonParser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + serviceName, Method.POST,
                jsonObject, new Helper() {
                    @Override
                    public void backResponse(String response) {
                        try {
                            if (serviceName.equals("MQRCodeRepurchaseSalesSCCoupan")) {
                                JSONObject jsonObject = new JSONObject(response);
                                // All four keys are read with getString, so a reply missing any of
                                // them goes to the catch block below before the cart is touched.
                                String Msg = jsonObject.getString("Msg");
                                String Message = jsonObject.getString("Message");
                                orderNo = jsonObject.getString("Ordno");
                                Logger.log("URI"+orderNo);
                                String CFToken = jsonObject.getString("CFToken");
                                // The session id and the local cart table are cleared once the
                                // order exists: pending, or paid with an order number. A failed or
                                // refused order keeps the cart.
                                if (CFToken.equals("0") || (CFToken.equals("1") && Msg.equals("SUCCESS") && !orderNo.equals(""))) {
                                    sessionManager.removeSessionID();
                                    DatabaseHandler db = new DatabaseHandler(QRActivity.this);
                                    db.deleteTableData();
                                }
                                // For a pending order the button stays disabled and
                                // showInvoicePending then hides it, so the user cannot submit a
                                // second time while the status is checked.
                                if (CFToken.equals("0")) {
                                    showInvoicePending(jsonObject);
                                } else if (CFToken.equals("1")) {
                                    // Example: a reply with CFToken "1", Msg "SUCCESS" and Ordno
                                    // "" fails this test, keeps the cart, shows Message and
                                    // enables the button again.
                                    if (Msg.equals("SUCCESS") && !orderNo.equals("")) {
                                        // Either InvFrom value opens ShoppinghomeScreen with the
                                        // order number as "result"; finish() takes this screen off
                                        // the back stack so back does not return to the paid QR.
                                        if (getIntent().getStringExtra("InvFrom").equals("APPOPEN")) {
                                            Intent mainActivity = new Intent(QRActivity.this, ShoppinghomeScreen.class);
                                            mainActivity.putExtra("result", orderNo);
                                            startActivity(mainActivity);
                                            finish();
                                        } else {
                                            Intent mainActivity = new Intent(QRActivity.this, ShoppinghomeScreen.class);
                                            mainActivity.putExtra("result", orderNo);
                                            startActivity(mainActivity);
                                            finish();
                                        }
                                    } else {
                                        btnPay.setEnabled(true);
                                        M.dError(QRActivity.this, Message);
                                    }
                                } else {
                                    // Reached for any CFToken other than "0" or "1", for example
                                    // "2"; the cart and session id stay as they were.
                                    M.dError(QRActivity.this, Message);
                                    btnPay.setEnabled(true);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            M.dError(QRActivity.this, "Something Went wrong please try again");
                            btnPay.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Swaps the pay button for the progress bar and status text, then posts the status check
     * through a Handler on the current thread's looper with a zero delay, so it runs after the
     * current response callback returns.
     */
    public void showInvoicePending(final JSONObject jsonObject) {
        Logger.log("I am Called.");
        progressBar.setVisibility(View.VISIBLE);
        orderstatus.setVisibility(View.VISIBLE);
        btnPay.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() { // Creating an Object of Handler class and defining a method postDelayed() which is having two arguments
            @Override
            public void run() { // Creating an run() method to perform action once the time is up
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // The status request is keyed by InvoiceID from the order response; if that
                    // key is absent no status call is made: the progress stops, the server's
                    // message shows and the pay button is back.
                    jsonObject1.put("InvoiceId", jsonObject.getString("InvoiceID"));
                    // Fid and UserType are fixed values sent with every status check.
                    jsonObject1.put("Fid", "736");
                    jsonObject1.put("UserType", "1");
                    // The original order reply goes along so the status callback can quote its
                    // Ordno; count 1 is what enables the dialog there.
                    callStatusWebservice(jsonObject1, "SUPIInvStatucCheck", 1, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    orderstatus.setVisibility(View.GONE);
                    btnPay.setVisibility(View.VISIBLE);
                    btnPay.setEnabled(true);
                    M.dError(QRActivity.this, jsonObject.optString("Message"));
                }
            }
        }, 0); // passing time after that the run() method gets executed.
    }

    /**
     * Sends the invoice status request through parseVollyJSONObjectPageLoad and handles the reply;
     * orderResult is the reply that created the order.
     */
    private void callStatusWebservice(JSONObject jsonObject, final String serviceName, final int count, final JSONObject orderResult) {
        JSONParser jsonParser = new JSONParser(this);
        jsonParser.parseVollyJSONObjectPageLoad(ConstantsSimbio.SERVER_ADDRESS + serviceName,
                jsonObject, new Helper() {
                    @Override
                    public void backResponse(String response) {
                        try {
                            if (serviceName.equals("SUPIInvStatucCheck")) {
                                JSONObject jsonObject = new JSONObject(response);
                                String Msg = jsonObject.getString("Msg");
                                // A successful status leads to the same navigation as a paid
                                // order, using the orderNo field set from the order reply.
                                if (Msg.equals("SUCCESS") ) {
                                    if (getIntent().getStringExtra("InvFrom").equals("APPOPEN")) {
                                        Intent mainActivity = new Intent(QRActivity.this, ShoppinghomeScreen.class);
                                        mainActivity.putExtra("result", orderNo);
                                        startActivity(mainActivity);
                                        finish();
                                    } else {
                                        Intent mainActivity = new Intent(QRActivity.this, ShoppinghomeScreen.class);
                                        mainActivity.putExtra("result", orderNo);
                                        startActivity(mainActivity);
                                        finish();
                                    }
                                } else {
                                    // On a non-SUCCESS status with count 1 the progress view stays
                                    // up and the pay button stays hidden; the only way on is the
                                    // dialog's OK button.
                                    if (count == 1) {
                                        new FancyAlertDialog.Builder(QRActivity.this)
                                                .setMessage("Your order in process.Please check the status in Orders Report after some time:" + orderResult.getString("Ordno"))
                                                .setAnimation(Animation.POP)
                                                .setPositiveBtnText("OK")
                                                .isCancellable(true)
                                                .setIcon(R.mipmap.erroricon, Icon.Visible)
                                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                                    @Override
                                                    public void OnClick() {
                                                        // The OK action requests the "AppHome" details so
                                                        // the home screen can be opened with fresh data.
                                                        JSONObject jsonObject = new JSONObject();
                                                        try {
                                                            jsonObject.put("Action", "AppHome");
                                                            callweservice(jsonObject);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).build();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * Sends a PUT to the shopping-cart server's GetAllDetails endpoint and, when Msg is SUCCESS,
     * opens the home screen.
     */
    private void callweservice(JSONObject jsonObject) {
        JSONParser jsonParser = new JSONParser(this);
        jsonParser.parseVollyJSONObject(Constants.SERVER_ADDRESS_SHOPPINGCART + "GetAllDetails", Method.PUT,
                jsonObject, new Helper() {
                    @Override
                    public void backResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String Msg = jsonObject.getString("Msg");
                            // Message is read only so that a reply lacking it throws and is
                            // handled like a malformed reply.
                            jsonObject.getString("Message");

                            // The whole raw reply string is passed as "result" with an empty
                            // "MESSAGE"; on any other Msg nothing happens and the user stays on
                            // this screen.
                            if (Msg.equals("SUCCESS")) {
                                Intent mainActivity = new Intent(QRActivity.this, ShoppinghomeScreen.class);
                                mainActivity.putExtra("MESSAGE", "");
                                mainActivity.putExtra("result", response);
                                startActivity(mainActivity);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
