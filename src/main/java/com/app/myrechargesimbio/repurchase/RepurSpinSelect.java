/*
 * Runs the checkout step of a repurchase order. It reads the cart result JSON, delivery charge and
 * price that the previous screen passed in, fills the franchise and payment-mode spinners from
 * that JSON, and offers one delivery option picked from the session's courier value. Choosing
 * Franchise shows the franchise and payment pickers, drops delivery charges from the total, and
 * lets proceed send ConfirmRepurchase through PostTask, whose reply comes back in postResult.
 * Choosing Courier keeps the charges, allows a coupon to be checked with SConSumerCoupon, and
 * makes proceed fetch ShippingAddressList before passing amounts and coupon data to
 * ShippingAddListRepur. The coupon callback, onItemSelected and onClick share totalAmount,
 * payableAmount, discountAmountValue and couponApplied, so their values depend on the order of
 * those events.
 */
package com.app.myrechargesimbio.repurchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request.Method;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.Utils.ConnectionDetector;
import com.app.myrechargesimbio.Utils.ConstantsSimbio;
import com.app.myrechargesimbio.Utils.Logger;
import com.app.myrechargesimbio.VolleyLibrary.Helper;
import com.app.myrechargesimbio.VolleyLibrary.JSONParser;
import com.app.myrechargesimbio.VolleyLibrary.M;
import com.app.myrechargesimbio.myrechargedmt.utils.WebserviceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own proceed-button listener, PostTask result callback and delivery-spinner selection
 * listener.
 */
public class RepurSpinSelect extends AppCompatActivity implements View.OnClickListener, WebserviceCallback, AdapterView.OnItemSelectedListener {


    public Spinner franchiseSpinner, paymentModeSpinner, deliverySpinner;
    /**
     * Maps a spinner's display name to the id the server expects, so two entries with the same
     * name keep only the last id read.
     */
    public Map<String,String> franchiseIds, paymentModeIds;
    /**
     * The franchise and payment lists start with placeholder text at index 0, and validate checks
     * for that text.
     */
    public ArrayList<String> franchiseNames, paymentModeNames, deliveryOptions;
    public TextView deliveryChargesText, totalAmountText, totalBvText, cashPointsText;
    public String resultJson;
    public SessionManagerRepurchase session;
    public String franchiseId = "";
    public LinearLayout franchiseLayout, paymentModeLayout, couponLayout, totalPayableLayout;
    public Button proceedButton,applyCouponButton;
    public EditText couponCodeInput;
    public TextView couponCodeText, totalPayableText;
    /**
     * Multiplied by 0.05 in setDataToList to give the most cash points that can be used.
     */
    public Double eligibleAmount = 0.00;
    public String cashPoints = "0", deliveryCharges, totalPrice, discountAmount, couponSecKey, couponDid;
    /**
     * totalAmount is the price plus delivery for Courier and the price alone for Franchise, and it
     * is recomputed on each delivery selection.
     */
    public int deliveryChargeAmount = 0, totalPriceAmount = 0,totalAmount;
    public double discountAmountValue = 0.0, payableAmount;
    public String couponApplied="0";
    /**
     * Closes this screen when the ACTION_HOME broadcast arrives, which it only can while it is
     * registered between onResume and onDestroy.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repurspinselect);
        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);

        franchiseIds = new HashMap<>();
        paymentModeIds = new HashMap<>();
        franchiseNames = new ArrayList<>();
        paymentModeNames = new ArrayList<>();
        deliveryOptions = new ArrayList<>();

        franchiseNames.add("Select Franchise");
        paymentModeNames.add("Select Mode Of Payment");

        resultJson = getIntent().getStringExtra("Result");
        deliveryCharges = getIntent().getStringExtra("delivCharges");
        totalPrice = getIntent().getStringExtra("totalPrice");

        // Integer.parseInt throws NumberFormatException for a null extra or a decimal text such as
        // "50.00", so both extras must be whole numbers.
        deliveryChargeAmount=Integer.parseInt(deliveryCharges);
        totalPriceAmount=Integer.parseInt(totalPrice);

        session = new SessionManagerRepurchase(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Repurchase");
        // init has to run first because setDataToList writes to the views that init looks up.
        init();
        setDataToList();
    }

     private void init(){
        franchiseSpinner = findViewById(R.id.spinner_franchise);
        paymentModeSpinner = findViewById(R.id.selectmodeof_payment);
        deliveryChargesText = findViewById(R.id.deliverycharges);
        totalAmountText = findViewById(R.id.totalAmt);
        totalBvText = findViewById(R.id.totalBv);
        cashPointsText = findViewById(R.id.repurchasepreviewold_cashpoints);
        deliverySpinner = findViewById(R.id.spinner_deliveryby);
        proceedButton = findViewById(R.id.repurspinselect_proceed);
        franchiseLayout = findViewById(R.id.franchiselayout);
        paymentModeLayout = findViewById(R.id.moplayout);
        couponCodeInput = findViewById(R.id.edt_coupen_code);
        applyCouponButton = findViewById(R.id.coupen_apply);
        couponLayout = findViewById(R.id.coupencode_txt_layout);
        couponCodeText = findViewById(R.id.txt_coupencode);
        totalPayableText = findViewById(R.id.totalpayable);
        totalPayableLayout = findViewById(R.id.totalpayablelayout);

        proceedButton.setOnClickListener(this);
        applyCouponButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The blank check trims the input, but the length check below counts the untrimmed
                // text.
                if (couponCodeInput.getText().toString().trim().equals("")) {
                    M.dError(RepurSpinSelect.this, "Please enter Coupon code");
                } else if (couponCodeInput.getText().length() >= 11) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Idno",session.getIDNO());
                        jsonObject.put("PWD", session.getPassword());
                        jsonObject.put("TxnPwd", "");
                        jsonObject.put("SecKey", couponCodeInput.getText().toString().trim());
                        CallApi(jsonObject, "SConSumerCoupon");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    M.dError(RepurSpinSelect.this, "Coupon code lenght more than 10 Characters");
                }
            }

            private void CallApi(JSONObject jsonObject, String api) {
                JSONParser jsonParser = new JSONParser(RepurSpinSelect.this);
                // The reply reaches backResponse as a raw string. Any parse error or missing key
                // is caught at the end, and then no coupon state changes.
                jsonParser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS+api, Method.POST, jsonObject, new Helper(){
                    @Override
                    public void backResponse(String response) {
                        try {
                            JSONObject jsonObject1=new JSONObject(response);
                            String status=jsonObject1.getString("Msg");
                            String msg=jsonObject1.getString("Message");

                            if (status.equals("SUCCESS"))
                            {
                                couponLayout.setVisibility(View.VISIBLE);
                                couponCodeText.setText(jsonObject1.getString("DiscAmt"));
                                discountAmount = jsonObject1.getString("DiscAmt");
                                couponSecKey = jsonObject1.getString("SecKey");
                                couponDid = jsonObject1.getString("SmDidKeyId");
                                // Set only once the server has accepted the coupon. From then on,
                                // the courier branch of onClick demands the server-issued SecKey.
                                couponApplied = "1";

                                Logger.log("discamount:::" + discountAmount);
                                Logger.log("calculatedAmt:::" + totalAmount);

                                // Worked example: price 1200, delivery 100, Courier total 1300,
                                // discount 200 gives 1200 >= 200, so payable is 1300 - 200 =
                                // 1100.0. With discount 1500 the line shows 0 and the total stays
                                // 1300, but discountAmountValue keeps 1500 and couponApplied stays
                                // "1", so proceed then stops with the order-amount message.
                                discountAmountValue = Double.parseDouble(discountAmount);
                                totalPayableLayout.setVisibility(View.VISIBLE);
                                // The test uses the price without delivery, while the subtraction
                                // uses totalAmount, which holds delivery when Courier is selected.
                                if (totalPriceAmount >= discountAmountValue) {
                                    payableAmount = totalAmount - discountAmountValue;
                                    totalPayableText.setText(Double.valueOf(payableAmount).toString());
                                } else {
                                    couponCodeText.setText("0");
                                    totalPayableText.setText(String.valueOf(totalAmount));
                                    Toast.makeText(RepurSpinSelect.this, "Order Amount Should be greater than or equal to discount amount (please Reorder and Apply Coupon) " +
                                            "excluding delivery charges..", Toast.LENGTH_SHORT).show();
                                }

                                Logger.log("totalpayable:::" + payableAmount);
                            }
                            else
                            {
                                // When the server rejects the coupon, the discount line is hidden,
                                // its message is shown and the order goes on without a coupon.
                                couponLayout.setVisibility(View.GONE);
                                couponApplied = "0";
                                Toast.makeText(RepurSpinSelect.this, msg, Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        // The delivery spinner only ever holds one option, so the chosen mode is fixed by the
        // session value.
        if (session.getCourValueRep().equals("NoCourier")) {
            deliveryOptions.add("Franchise");
        }
        else {
            deliveryOptions.add("Courier");
        }
        ArrayAdapter<String> deliveryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deliveryOptions);
        deliveryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deliverySpinner.setAdapter(deliveryAdapter);
        deliverySpinner.setOnItemSelectedListener(this);
        // Initial total with delivery charges, matching the Courier case in onItemSelected.
        totalAmount=deliveryChargeAmount+ totalPriceAmount;
        totalAmountText.setText("Amount : "+totalAmount);
        // Both pickers stay hidden until Franchise is selected.
        franchiseLayout.setVisibility(View.GONE);
        paymentModeLayout.setVisibility(View.GONE);
        deliveryChargesText.setText("Delivery Charges : "+deliveryCharges);
    }

    private void setDataToList() {
        SessionManagerRepurchase sessionManagerRepurchase = new SessionManagerRepurchase(this);
        cashPoints = sessionManagerRepurchase.getCashPoints();

        // Replaces the Amount text from init with the price alone, formatted to two decimals,
        // until onItemSelected writes it again.
        totalAmountText.setText("Amount : "+String.format("%.2f", Double.parseDouble(getIntent().getStringExtra("totalPrice"))));
        totalBvText.setText("BV : "+ Math.round(Double.parseDouble(getIntent().getStringExtra("totalBV"))));
        JSONObject jsonObject = null;
        try {
            // Each FRANCHISERPT entry adds its NAME to the spinner list and maps NAME to FID. A
            // JSONException stops the loop, and the entries read before it are kept.
            jsonObject = new JSONObject(resultJson);
            JSONArray franchiseArray = jsonObject.getJSONArray("FRANCHISERPT");
            for (int i=0; i<franchiseArray.length(); i++) {
                JSONObject object = franchiseArray.getJSONObject(i);
                String fID = object.getString("FID");
                String name = object.getString("NAME");
                franchiseNames.add(name);
                franchiseIds.put(name, fID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

            JSONArray mopArray = null;
            try {
                mopArray = jsonObject.getJSONArray("MOP");

                // MOP entries are read the same way, mapping MOPNAME to MOPID.
                for (int i=0; i<mopArray.length(); i++) {
                    JSONObject object = mopArray.getJSONObject(i);
                    String mopName = object.getString("MOPNAME");
                    String mopId = object.getString("MOPID");
                    paymentModeNames.add(mopName);
                    paymentModeIds.put(mopName, mopId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        ArrayAdapter<String> fAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, franchiseNames);
        fAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        franchiseSpinner.setAdapter(fAdapter);

        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentModeNames);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(mAdapter);

        // Worked example: eligibleAmount 2000 gives 100. With cashPoints "40" the cap drops to 40,
        // so the line shows 40. Balances of 10 or more are needed, the value never exceeds 5000,
        // and a result that truncates to 0 hides the line.
        Double maxCashPoints = (eligibleAmount * 0.05);
        if (Integer.parseInt(cashPoints) >= 10)
        {
            if (maxCashPoints > Double.parseDouble(cashPoints))
            {
                maxCashPoints = Double.parseDouble(cashPoints);
            }
            if (maxCashPoints >= 5000)
            {
                maxCashPoints = 5000.00;
            }
            if (maxCashPoints.intValue() > 0)
                cashPointsText.setVisibility(View.VISIBLE);
            else
                cashPointsText.setVisibility(View.GONE);

            cashPointsText.setText("Using Ayurveda Cash points : "+maxCashPoints.intValue());
        }
        else
        {
            cashPointsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The delivery label alone picks the branch: Franchise places the order directly, and
        // anything else goes through the shipping address list.
        if(deliverySpinner.getSelectedItem().toString().equals("Franchise")) {
            if (!validate()) {
                return;
            }
            // Disabled to stop duplicate orders while the request runs. It is enabled again in
            // postResult when MSG is not SUCCESS or the reply can't be read, and when there is no
            // connection to send it.
            proceedButton.setEnabled(false);

            String franchise = franchiseSpinner.getSelectedItem().toString();
            // The id is looked up by the selected display name, and validate has already ruled out
            // the placeholder.
            franchiseId = franchiseIds.get(franchise);

            String paymentMode = paymentModeSpinner.getSelectedItem().toString();
            String paymentModeId = paymentModeIds.get(paymentMode);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("IDNO", session.getIDNO());
                jsonObject.put("PWD", session.getPassword());
                jsonObject.put("FID", franchiseId);
                jsonObject.put("MOP", paymentModeId);
                jsonObject.put("TRPWD", "");
                // The cart text that the previous screen passed as "orderIfo" is sent unchanged as
                // PRODUCTS.
                jsonObject.put("PRODUCTS", getIntent().getStringExtra("orderIfo"));
                callWebservice(jsonObject, "ConfirmRepurchase");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    else {//if delivery by courier
            JSONObject object=new JSONObject();
            try {
                // Once a coupon has been accepted, the text still in the input must equal the
                // SecKey the server returned. Any edit after applying counts as a mismatch and
                // closes the screen.
                if (couponApplied == "1") {
                    if (couponCodeInput.getText().toString().equals(couponSecKey)) {
                        // Repeats the more-than-10-characters rule that the apply button enforces.
                        if (couponCodeInput.getText().length() > 10) {
                            // Blocks a coupon whose discount is larger than the price without
                            // delivery, as traced in the apply callback.
                            if (totalPriceAmount >= discountAmountValue) {
                                object.put("Idno",session.getIDNO());
                                object.put("Pwd",session.getPassword());
                                callapiservice(object,"ShippingAddressList");
                            } else {
                                Toast.makeText(this, "Order Amount Should be greater than or eqaul to coupon amount", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Coupon code More than 10 characters", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "Coupon code missmatched", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                } else if (couponApplied == "0") {
                    object.put("Idno", session.getIDNO());
                    object.put("Pwd", session.getPassword());
                    callapiservice(object, "ShippingAddressList");
                }
                else {
                    Toast.makeText(this, "Something Went wrong please try again ", Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void callapiservice(JSONObject jsonObject, String api) {
        JSONParser jsonParser = new JSONParser(RepurSpinSelect.this);
        jsonParser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + api, Method.POST, jsonObject, new Helper(){
            @Override
            public void backResponse(String response) {
                // Any reply to ShippingAddressList opens the address screen, and no status field
                // is checked here.
                if (api.equals("ShippingAddressList")) {
                    Intent intent=new Intent(RepurSpinSelect.this, ShippingAddListRepur.class);
                    // delcharges and totpayamt carry the raw delivery charge and price, while
                    // calculatedAmt carries the amount to pay.
                    intent.putExtra("delcharges",String.valueOf(deliveryChargeAmount));
                    intent.putExtra("totpayamt",String.valueOf(totalPriceAmount));
                    intent.putExtra("Result",response);
                    if (couponApplied == "1"){
                        // With a coupon the next screen gets the discounted total plus the
                        // server's SecKey and SmDidKeyId. Without one it gets the full total, an
                        // empty code and "0".
                        intent.putExtra("calculatedAmt", String.valueOf(payableAmount));
                        intent.putExtra("CouponCode", couponSecKey);
                        intent.putExtra("CouponDid", couponDid);
                    } else {
                        intent.putExtra("calculatedAmt", String.valueOf(totalAmount));
                        intent.putExtra("CouponCode", "");
                        intent.putExtra("CouponDid", "0");
                    }
                    // The same cart text is forwarded under a different extra name for the courier
                    // flow.
                    intent.putExtra("orderInfoCourier", getIntent().getStringExtra("orderIfo"));
                    startActivity(intent);

                }
            }
        });

    }

    private void callWebservice(JSONObject jsonObject, String api) {
        // Without a connection the request is not sent, and the proceed button is enabled again
        // so that the order can be retried.
        if (ConnectionDetector.isConnected(this)) {
            new PostTask(this,api, this).execute(jsonObject);
        } else {
            proceedButton.setEnabled(true);
            showToastMsg(ConstantsRepurchase.NO_INTERNET );
        }
    }

    /**
     * Returns false and shows a toast when either spinner still shows its placeholder. Franchise
     * is checked first.
     */
    private boolean validate() {
        if (franchiseSpinner.getSelectedItem().toString().equals("Select Franchise")) {
            showToastMsg("Please Select Franchise");
            return false;
        }
        else if (paymentModeSpinner.getSelectedItem().toString().equals("Select Mode Of Payment")) {
            showToastMsg("Please Select Mode Of Payment");
            return false;
        }
        return true;

    }

    @Override
    public void postResult(String resultJsonString, String api) {
        // Only ConfirmRepurchase replies are handled, and other api names are ignored.
        if (api.equals("ConfirmRepurchase")) {

            try {
                JSONObject jsonObject = new JSONObject(resultJsonString);
                String msg = jsonObject.getString("MSG");
                String message = jsonObject.getString("MESSAGE");
                if (msg.equals("SUCCESS")) {
                    // On success the server's new CashPoints balance is saved in the session
                    // before the success screen opens with the full reply.
                    new SessionManagerRepurchase(this).setCashPoints(jsonObject.getString("CashPoints"));
                    Intent intent = new Intent(RepurSpinSelect.this, ProductPurchaseSuccess.class);
                    intent.putExtra("RESULT", resultJsonString);
                    startActivity(intent);
                } else {
                    proceedButton.setEnabled(true);

                    showToastMsg(message);
                }
            } catch(JSONException e){
                e.printStackTrace();
                proceedButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Franchise delivery charges nothing, so the total becomes the price alone. For example,
        // price 1200 and delivery 100 give 1200 here and 1300 for Courier.
        if(deliverySpinner.getSelectedItem().toString().equals("Franchise")){
            franchiseLayout.setVisibility(View.VISIBLE);
            paymentModeLayout.setVisibility(View.VISIBLE);
            deliveryChargesText.setText("Delivery Charges : 0");
            // payableAmount is not recomputed here, so a coupon total stays as it was computed at
            // apply time.
            totalAmount=0+totalPriceAmount;
            totalAmountText.setText("Amount : "+totalAmount);
        }else{
            franchiseLayout.setVisibility(View.GONE);
            paymentModeLayout.setVisibility(View.GONE);
            deliveryChargesText.setText("Delivery Charges : "+deliveryCharges);
            totalAmount=deliveryChargeAmount+totalPriceAmount;
            totalAmountText.setText("Amount : "+totalAmount);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume, so the home broadcast can close this screen whenever it is in
        // the foreground.
        registerReceiver(myReceiver, new IntentFilter(
                ConstantsRepurchase.ACTION_HOME));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered once, when the activity is destroyed.
        unregisterReceiver(myReceiver);

    }
}
