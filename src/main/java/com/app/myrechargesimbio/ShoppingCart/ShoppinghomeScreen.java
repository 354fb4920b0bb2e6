/*
 * Runs the shopping home screen: it hosts HomeFragment in a drawer layout, picks drawer,
 * bottom-bar and toolbar items by whether the session holds an IDNO, and turns each item into a
 * screen, a prompt or a POST request. Most requests use JSONParser with a Helper callback that
 * opens the next activity with the raw reply on SUCCESS and otherwise passes the message on;
 * GetProductsAndFranchise returns through PostTask and postResult. Some flows chain requests and
 * share fields such as reportType and allocatedNumber. onCreate must run first, as it sets
 * sessionManager, navigationView and mDrawerLayout.
 */
package com.app.myrechargesimbio.ShoppingCart;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request.Method;
import com.app.myrechargesimbio.BackGroungNotificationService.SubScriberContactSave;
import com.app.myrechargesimbio.DeleteAccountActivity;
import com.app.myrechargesimbio.EmptyActivity;
import com.app.myrechargesimbio.MemberPanal.RechargeStatus;
import com.app.myrechargesimbio.MemberPanal.memberclass.ChangeMobileNo;
import com.app.myrechargesimbio.MemberPanal.memberclass.ChangePassword;
import com.app.myrechargesimbio.MemberPanal.memberclass.ChangeTransPassword;
import com.app.myrechargesimbio.MemberPanal.memberclass.DashBoard;
import com.app.myrechargesimbio.MemberPanal.memberclass.DateFilterSelection;
import com.app.myrechargesimbio.MemberPanal.memberclass.DirectDetailsReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.DownlineDetailsDateSelection;
import com.app.myrechargesimbio.MemberPanal.memberclass.EditProfile;
import com.app.myrechargesimbio.MemberPanal.memberclass.ElectricityTransactions;
import com.app.myrechargesimbio.MemberPanal.memberclass.LoginActivityAll;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberAadharUpload;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberEWalletReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberPanelUploadPanCard;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberPassbookUpload;
import com.app.myrechargesimbio.MemberPanal.memberclass.MemberTopUpRechargeReportSelection;
import com.app.myrechargesimbio.MemberPanal.memberclass.RegforShoppy;
import com.app.myrechargesimbio.MemberPanal.memberclass.SalesUserID;
import com.app.myrechargesimbio.MemberPanal.memberclass.ShowProfile;
import com.app.myrechargesimbio.MemberPanal.memberclass.SignUp;
import com.app.myrechargesimbio.MemberPanal.memberclass.StockInwardPending;
import com.app.myrechargesimbio.MemberPanal.memberclass.StockLevelReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.StockRequestFilter;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopUpTransferCredit;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopUpTransferToFranchise;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopupCreditRequestReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopupInvoiceReport;
import com.app.myrechargesimbio.MemberPanal.memberclass.TopupTransShoppy;
import com.app.myrechargesimbio.MemberPanal.memberclass.TransferCredit;
import com.app.myrechargesimbio.MemberPanal.memberclass.UpdateEmailActivity;
import com.app.myrechargesimbio.NotificationReport;
import com.app.myrechargesimbio.R;
import com.app.myrechargesimbio.ShoppingCart.Database.DatabaseHandler;
import com.app.myrechargesimbio.ShoppingCart.Fragments.HomeFragment;
import com.app.myrechargesimbio.ShoppingCart.Main.CartItems;
import com.app.myrechargesimbio.ShoppingCart.Main.ContactUsLatest;
import com.app.myrechargesimbio.ShoppingCart.Main.Downloads;
import com.app.myrechargesimbio.ShoppingCart.Main.FilterProducts;
import com.app.myrechargesimbio.ShoppingCart.Main.IVRSearch;
import com.app.myrechargesimbio.ShoppingCart.Main.Motivations_Tab;
import com.app.myrechargesimbio.ShoppingCart.Main.Offers;
import com.app.myrechargesimbio.ShoppingCart.Main.OffersActivity;
import com.app.myrechargesimbio.ShoppingCart.Main.ShareApp;
import com.app.myrechargesimbio.ShoppingCart.Main.VoiceSearchRepuchase;
import com.app.myrechargesimbio.ShoppingCart.Model.ProductsRptData;
import com.app.myrechargesimbio.ShoppingCart.Utils.CountDrawableCart;
import com.app.myrechargesimbio.TopUpRequest;
import com.app.myrechargesimbio.Utils.ConnectionDetector;
import com.app.myrechargesimbio.Utils.ConstantsSimbio;
import com.app.myrechargesimbio.Utils.Logger;
import com.app.myrechargesimbio.Utils.SessionManager;
import com.app.myrechargesimbio.VoiceSearch;
import com.app.myrechargesimbio.VolleyLibrary.AESEncrypt;
import com.app.myrechargesimbio.VolleyLibrary.Helper;
import com.app.myrechargesimbio.VolleyLibrary.JSONParser;
import com.app.myrechargesimbio.VolleyLibrary.M;
import com.app.myrechargesimbio.myrechargedmt.utils.Constantsdmt;
import com.app.myrechargesimbio.myrechargedmt.utils.WebserviceCallback;
import com.app.myrechargesimbio.repurchase.ConstantsRepurchase;
import com.app.myrechargesimbio.repurchase.MainMenuRepurchase;
import com.app.myrechargesimbio.repurchase.PostTask;
import com.app.myrechargesimbio.repurchase.SessionManagerRepurchase;
import com.app.myrechargesimbio.stickers.EntryActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.freshchat.consumer.sdk.j.af;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the drawer's item listener, through onNavigationItemSelected, and as the
 * WebserviceCallback that PostTask reports to through postResult. The static run* helpers below
 * take an instance and forward to its private request methods, so dialogs, callbacks and other
 * classes can start a request on this screen.
 */
public class ShoppinghomeScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, WebserviceCallback {
    public DrawerLayout mDrawerLayout;
    /**
     * reportType is written by the Transfer Credit and E-wallet drawer items just before
     * GetEwalletBlocksts is requested, and that request's callback reads it, so it must be set
     * first. resultExtra holds the "result" extra this screen was started with and is handed on to
     * HomeFragment and DeleteAccountActivity. allocatedNumber stays null until the notification
     * receiver delivers an AllocateNumber extra.
     */
    public String reportType = "",resultExtra,allocatedNumber;
    public BottomNavigationView bottomNavigation;
    public Toolbar toolbar;
    public SessionManager sessionManager;
    public NavigationView navigationView;
    /**
     * Assigned in onPrepareOptionsMenu. onRestart redraws its cart badge, so the options menu has
     * to have been prepared before a restart for that call to find the item.
     */
    public MenuItem cartMenuItem;
    /**
     * Created by showEmailUpdatePopUp and stays null when that popup is never shown. The
     * EmailUpdate callback and dConfirmSuccess both reach it through getEmailUpdateDialog to
     * dismiss it.
     */
    public AlertDialog emailUpdateDialog;
    public Button emailUpdateButton;
    /**
     * Belongs to the email popup's layout. getEmailsts reads its text as the Email parameter, and
     * isValidateEmailID checks it before the request is sent.
     */
    public EditText emailEditText;
    /**
     * Both are built in onCreate before the first registration. registerNotificationReceiver pairs
     * them, and onPause unregisters the receiver.
     */
    public IntentFilter receiverFilter;
    public BroadcastReceiver notificationReceiver;
    /**
     * Filled from the device accounts in onCreate. It is sent to Freshchat as the user's email
     * when the session holds no email.
     */
    public String accountEmail;

    /**
     * A one-shot hook: onBackPressed calls doBack and then clears it, so a second back press falls
     * through to the drawer and exit handling.
     */
    public OnBackPressedListener onBackPressedListener;
    /**
     * Read from the package info in getVersionNo and shown as the title of the nav_version drawer
     * item.
     */
    public String versionName;

    /**
     * Uses add rather than replace, so a second call would stack another fragment in
     * frame_container. onCreate calls it just on a fresh start, because a recreated screen already
     * holds its HomeFragment.
     */
    private void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.add(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Shared builder for the not-paid dialog; alertDialogForNotPaid overwrites it on every call.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * Created in onCreate. repurchaseActivity fills it with the repurchase login data before
     * MainMenuRepurchase is started.
     */
    public SessionManagerRepurchase repurchaseSession;

    /**
     * Offers the upgrade path that onCreate and the notification popup show to FREE members and to
     * RET members with InvType "1". The positive button builds IDNO, PWD and REQTHRU through
     * getIdnoPwdParams and posts them to MemberLoginNew via runRepurchaseActivity. The dialog is
     * kept in notPaidDialog. It has no negative button, so it closes through back or an outside
     * touch, which AlertDialog allows by default.
     */
    private void alertDialogForNotPaid() {
        dialogBuilder = new AlertDialog.Builder(ShoppinghomeScreen.this);
        dialogBuilder.setTitle("Welcome "+Html.fromHtml("<font color='#d7002f'>" + sessionManager.getNAME() + "</font>"));
        dialogBuilder.setMessage(" To Upgrade as Distributor");
        dialogBuilder.setIcon(R.mipmap.dialog_icon);
        dialogBuilder.setPositiveButton("Buy Revitalizer Order", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject param=  getIdnoPwdParams(ShoppinghomeScreen.this,"MemberLoginNew");
                ShoppinghomeScreen.runRepurchaseActivity(ShoppinghomeScreen.this,param);
            }
        });

        notPaidDialog = dialogBuilder.create();
        notPaidDialog.show();
    }

    /**
     * Static accessor that the drawer toggle's overridden onOptionsItemSelected uses to reach
     * mDrawerLayout.
     */
    public static DrawerLayout getDrawerLayout(ShoppinghomeScreen activity) {
        return activity.mDrawerLayout;
    }

    /**
     * Asks for a transaction ID and posts it with the session credentials to RechargeStatusTopup.
     * A standard AlertDialog closes when either button is tapped, so an empty ID shows the toast
     * and the user has to reopen the dialog from the drawer.
     */
    private void alertDialogForRechargeStatus() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.alerdialog_rechargestatus_transid, null);
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setView(convertView);
        final EditText transIdEditText = convertView.findViewById(R.id.transid_alertdialog);

        alertDialog.setCancelable(true)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (transIdEditText.getText().toString().equals("")) {
                           showToastMsg("Enter Transaction ID");
                        } else {
                            // Goes through runRechargeStatus to callWebServiceforRechargeStatus,
                            // which sends IdNo, Pwd and TrnsID and opens RechargeStatus with the
                            // raw reply on SUCCESS.
                            runRechargeStatus(ShoppinghomeScreen.this, "RechargeStatusTopup", transIdEditText.getText().toString());
                        }
                    }
                });
        final android.app.AlertDialog alert = alertDialog.create();

        alert.show();
    }

    /**
     * Blocks any edit whose inserted text holds whitespace. Returning "" drops the whole
     * insertion, while null keeps it unchanged. For example, typing "a" is kept, but pasting "ab
     * c" inserts nothing rather than "abc". Deletions pass through, since the inserted range is
     * then empty and the loop does not run.
     */
    public InputFilter whitespaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {  // check whitespace
                    return "";
                }
            }
            return null;
        }

    };
    /**
     * Collects the transaction password, with whitespaceFilter stopping spaces from being typed,
     * and routes on type. Topup Transfer, Top Transfer Shoppy and Direct Selling post it to
     * GetTopupTransferuser, and Transfer Credit posts it to GetUserDetails; other types start no
     * request. The type must match these literals exactly, so callers pass the same strings the
     * drawer cases use.
     */
    private void alertDialogForTransPasswordTransfercredit(String type) {
        Log.d("Value111::",type);
        View convertView = LayoutInflater.from(this).inflate(R.layout.alerdialog_transtransfercredit, null);
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setView(convertView);
        final EditText transPasswordEditText = convertView.findViewById(R.id.transpassword_transfercredit);
        transPasswordEditText.setFilters(new InputFilter[] { whitespaceFilter });
        alertDialog.setCancelable(true)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("Value::",type);
                        if (transPasswordEditText.getText().toString().equals("")) {
                        showToastMsg("Enter Transaction password");
                        } else {
                            if (type.equals("Topup Transfer") ||type.equals("Top Transfer Shoppy")|| type.equals("Direct Selling"))
                            {
                                runTopupTransfer(ShoppinghomeScreen.this, "GetTopupTransferuser", transPasswordEditText.getText().toString(),type);
                            }
                            else if (type.equals("Transfer Credit"))
                            {
                                runTransferCredit(ShoppinghomeScreen.this, "GetUserDetails", transPasswordEditText.getText().toString());
                            }
                            else if (type.equals("Product Status Report"))
                            {
                            }
                        }
                    }
                });
        final android.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * A password prompt for the franchise transfer, without a Cancel button and without the
     * whitespace filter. Just the type "Top Up Transfer To Franchise" sends CheckTrPwd. The chain
     * then continues in callWebServiceForTransPwd to a balance check and TopUpTransferToFranchise.
     */
    private void alertDialogforTransPwd(String type) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.alerdialog_upgradedownlinetxnpassword, null);
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setView(convertView);
        final EditText transPasswordEditText;
        transPasswordEditText = convertView.findViewById(R.id.upgradedownline_txnpassword);
        alertDialog.setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (transPasswordEditText.getText().toString().equals("")) {
                            showToastMsg("Enter Transaction password");
                        } else {
                            if (type.equals("Top Up Transfer To Franchise"))
                            {
                                runTransPwdCheck(ShoppinghomeScreen.this, "CheckTrPwd", transPasswordEditText.getText().toString(),type);
                            }
                        }
                    }
                });

        final android.app.AlertDialog alert = alertDialog.create();

        alert.show();
    }

    /**
     * PackageManager throws NameNotFoundException for a package that is not installed, and the
     * catch turns that case into false. isAppInstalled exposes this, and askForSubscription uses
     * it to decide whether to open the chat link.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Static entry that takes a full URL rather than an API name. callweservice later compares
     * that URL to pick how to read the reply, so callers must build it from the same base
     * constants.
     */
    public static void launchWebservice(ShoppinghomeScreen shoppinghomeScreen, JSONObject param, String url, String type) {
        shoppinghomeScreen.callweservice(param, url,type);
    }

    /**
     * Lets the GetEwalletBlocksts callback open the password prompt with type Transfer Credit.
     */
    public static void showTransferCreditPasswordDialog(ShoppinghomeScreen shoppinghomeScreen,String type)
    {
        shoppinghomeScreen.alertDialogForTransPasswordTransfercredit(type);
    }
    /**
     * Posts UserName and Password to the given status API. On SUCCESS, MemberAadharUpload receives
     * the raw reply as RESULT; otherwise the server's Message goes to M.dError. A reply without
     * Msg or Message throws JSONException, which is printed, and the user sees nothing.
     */
    private void callServiceAadharStatusCheck(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getAadharStatusParams(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), MemberAadharUpload.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Opens the report only when Msg is SUCCESS and the DirectDetails array is non-empty; an empty
     * array gives a fixed "No Records Found" text instead of an empty screen. A missing
     * DirectDetails key throws JSONException, and nothing is shown.
     */
    private void callServiceDirectDetails(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASSWORD(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        if (object.getJSONArray("DirectDetails").length() > 0) {
                            Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), DirectDetailsReport.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);
                        }else {
                            M.dError(ShoppinghomeScreen.this,"No Records Found");
                        }
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Same flow as the Aadhar check, with getPanStatusParams supplying identical UserName and
     * Password keys and MemberPanelUploadPanCard as the target screen.
     */
    private void callServicePanCardStatusCheck(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getPanStatusParams(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), MemberPanelUploadPanCard.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Sends the UserName/Password body built by getAadharStatusParams. A non-SUCCESS reply goes to
     * M.dSimple rather than M.dError as in the sibling checks.
     */
    private void callServicePassbookStatusCheck(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getAadharStatusParams(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), MemberPassbookUpload.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                    } else {
                        M.dSimple(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * The callback acts just when apiname is SelfDeactivate, the sole value servicecall passes.
     * Both outcomes show the server's Message as a toast: short on SUCCESS, and long through
     * showToastMsg otherwise. Nothing in the session changes here.
     */
    private void callServiceSelfDeactivate(JSONObject param,final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, param, new Helper() {
            @Override
            public void backResponse(String result) {

                if (apiname.equals("SelfDeactivate")) {
                    Logger.log("delete" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        String Msg = object.getString("Msg");
                        String message = object.getString("Message");
                        Logger.log("msg" + Msg);
                        Logger.log("message" + message);
                        if (Msg.equals("SUCCESS")) {
                            Toast.makeText(ShoppinghomeScreen.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            showToastMsg(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            }
        });

    }
    /**
     * Opens TopupCreditRequestReport with the raw reply when Msg is SUCCESS and TopUpRequests
     * holds at least one entry. It is reached from the second choice of TopUprquestDialog.
     */
    private void callServiceTopupCreditRequestReport(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASSWORD(), new Helper() {
            @Override
            public void backResponse(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        if (object.getJSONArray("TopUpRequests").length() >0) {
                        Intent intent = new Intent(ShoppinghomeScreen.this, TopupCreditRequestReport.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                        } else {
                        M.dError(ShoppinghomeScreen.this,"No Records Found");
                    }
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }
    /**
     * Loads the member's profile. The success path opens ShowProfile whatever API name is passed
     * in.
     */
    private void callWebService(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASSWORD(), new Helper() {
            @Override
            public void backResponse(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), ShowProfile.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }
    /**
     * Requests the given API with Idno and Pwd and hands the raw JSON to DashBoard on SUCCESS.
     */
    private void callWebServiceDashBoard(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASSWORD(), new Helper() {
            @Override
            public void backResponse(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), DashBoard.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }
    /**
     * Sends Idno, Pwd and the entered transaction password as TrPwd. EditProfile opens with the
     * raw reply on SUCCESS, and any other Msg routes Message to M.dError.
     */
    private void callWebServiceEditProfile(final String apiname,String transPassword) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASSWORDTPassword(transPassword), new Helper() {
            @Override
            public void backResponse(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        if (Msg.equals("SUCCESS")) {
                            Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), EditProfile.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);
                        }
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }
    /**
     * Second step of the stock request: callWebserviceShopp calls it after ShoppyStockReqProducts
     * succeeds, passing that reply as result and an empty JSONObject as the body. The callback
     * acts just for apiname ProductsType with category PRODUCTTYPE. StockRequestFilter then gets
     * both replies, the earlier one as RESULT and this ProductsTypeList reply as PRODUCTRESULT.
     */
    private void callWebServiceForSockCatgiries(final String category, JSONObject jsonObject, final String apiname, final String result) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {

                if (apiname.equals("ProductsType")) {
                    if (category.equals("PRODUCTTYPE")) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String Msg = object.getString("Msg");
                            String message = object.getString("Message");
                            if (Msg.equals("SUCCESS")) {
                                if (object.getJSONArray("ProductsTypeList").length() > 0) {
                          Intent intent = new Intent(ShoppinghomeScreen.this, StockRequestFilter.class);
                                intent.putExtra("RESULT",result);
                                intent.putExtra("PRODUCTRESULT",response);
                                startActivity(intent);}
                                else {
                                    M.dError(ShoppinghomeScreen.this,"No Records Found");
                                }
                            } else {

                                M.dError(ShoppinghomeScreen.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }
            }
        });
    }
    /**
     * Checks the transaction password with UserName, Password and TxnPassword keys. On SUCCESS for
     * the franchise type, it chains to MemberBalance with brand "2" and forwards the same
     * password, which reaches TopUpTransferToFranchise as TPASSWORD. The order is CheckTrPwd, then
     * MemberBalance, then the screen.
     */
    private void callWebServiceForTransPwd(final String apiname,String transPassword,final String type) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsTranspassword(transPassword), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        if (type.equals("Top Up Transfer To Franchise"))
                        {
                            runBalanceCheck(ShoppinghomeScreen.this, "MemberBalance","2",transPassword);
                        }
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        });

    }

    /**
     * Builds the repurchase login body; REQTHRU is fixed to DMTAPP, and IDNO and PWD come from the
     * main session.
     */
    private JSONObject getRepurchaseLoginParams(String methodName) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("IDNO",sessionManager.getIDNO());
            jsonObject.put("PWD", sessionManager.getPassword());
            jsonObject.put("REQTHRU", "DMTAPP");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject;
    }

    /**
     * Loads PaytypeandBanks for the top-up request form. TopUpRequest gets the raw reply whenever
     * Msg is SUCCESS, with no emptiness check.
     */
    private void callWebServiceTopUpRequest(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASSWORD(), new Helper() {
            @Override
            public void backResponse(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                            Intent intent = new Intent(ShoppinghomeScreen.this,TopUpRequest.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }
    /**
     * On SUCCESS, Message carries the balance and is parsed as a double against a 1000 minimum.
     * "999.50" gives the insufficient-balance error, while "1000" or more opens
     * TopUpTransferToFranchise with BALANCE set to that text and TPASSWORD set to the password
     * checked earlier. The brand argument goes into the Brand key of getParamsBalanceCheckOthers.
     */
    private void callWebServicebalancecheck(final String apiname,String brand,String tPassword) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsBalanceCheckOthers(brand), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        if (Double.parseDouble(message) < 1000.0) {
                            M.dError(ShoppinghomeScreen.this,"You do not have sufficient balance more than Rs: 1000 \n");
                        } else
                        {
                            Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), TopUpTransferToFranchise.class);
                            intent.putExtra("BALANCE", message);
                            intent.putExtra("TPASSWORD",tPassword);
                            startActivity(intent);
                        }
                    } else {
                        M.dError(ShoppinghomeScreen.this, message);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }

    /**
     * Sends the email from emailEditText with Action Update; this API answers with upper-case MSG
     * and MESSAGE keys. On SUCCESS, the stored email-update flag is cleared, so onCreate stops
     * showing the popup; the popup is dismissed and a success dialog reports MESSAGE. Otherwise
     * MESSAGE is toasted and the popup stays open for another try.
     */
    private void callWebServiceemailUpdte(String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getEmailsts(), new Helper() {

            @Override
            public void backResponse(String result) {
                Log.e("Result :::: ",result);
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String Msg = jsonObject.getString("MSG");
                    String message = jsonObject.getString("MESSAGE");

                    if (Msg.equals("SUCCESS")) {
                        sessionManager.storeEmailUpdateSts(false);
                        getEmailUpdateDialog(ShoppinghomeScreen.this).dismiss();
                        dConfirmSuccess(Msg,message);
                    } else {
                        showToastMsg(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        });

    }

    /**
     * Posts IdNo, Pwd and TrnsID. RechargeStatus gets the raw reply on SUCCESS, and any other Msg
     * sends Message to M.dError.
     */
    private void callWebServiceforRechargeStatus(final String apiname,String transId) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamTransID(transId), new Helper() {

            @Override
            public void backResponse(String result) {
                Log.e("Result :::: ",result);
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String Msg = jsonObject.getString("Msg");
                    String message = jsonObject.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), RechargeStatus.class);
                        intent.putExtra("RESULT", result);
                        startActivity(intent);
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        });
    }
    /**
     * Reads Balance before testing Msg, so a reply lacking Balance lands in the catch whatever Msg
     * says. On SUCCESS, Topup Transfer opens TopUpTransferCredit with the reply, and Direct
     * Selling opens SalesUserID without it. Any other type, which among the shown callers is Top
     * Transfer Shoppy, needs a balance of at least 1000: "999" shows the error, while "1500" opens
     * TopupTransShoppy.
     */
    private void callWebServiceforTopupTransfer(final String apiname,String transPwd,final String type) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST,getParamsIDNOPASSWORDTPassword(transPwd), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    String Balance = object.getString("Balance");
                    if (Msg.equals("SUCCESS")) {
                        if (type.equals("Topup Transfer")) {
                            Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), TopUpTransferCredit.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);
                        }

                        else if (type.equals("Direct Selling")) {
                            Intent intent = new Intent(ShoppinghomeScreen.this, SalesUserID.class);
                            startActivity(intent);
                        }
                        else{
                            if(Double.parseDouble(Balance)<1000)
                            {
                                M.dError(ShoppinghomeScreen.this,"You dont have sufficient balance more than Rs.1000");
                            }
                            else
                            {
                                Intent intent = new Intent(ShoppinghomeScreen.this,TopupTransShoppy.class);
                                intent.putExtra("RESULT", result);
                                startActivity(intent);
                            }
                        }
                    }
                    else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        });

    }
    /**
     * Opens TransferCredit with the GetUserDetails reply once Idno, Pwd and TrPwd succeed. This is
     * the last step of Transfer Credit, after GetEwalletBlocksts and the password prompt.
     */
    private void callWebServiceforTransfercredit(final String apiname,String transPwd) {

        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST,getParamsIDNOPASSWORDTPassword(transPwd), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {

                            Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), TransferCredit.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);

                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

            }
            }
        });
    }
    /**
     * Unlike the Volley helpers, this path uses PostTask: it checks connectivity first, then runs
     * the task with type as the method name. The reply arrives later in postResult, which
     * dispatches on that same name. Without a connection, the NO_INTERNET text is toasted and no
     * request is made.
     */
    private void callWebservice(JSONObject requestObject,String type) {
        if (ConnectionDetector.isConnected(this)) {
            PostTask postTask = new PostTask(ShoppinghomeScreen.this, type, this);
            postTask.execute(requestObject);
        } else {
           showToastMsg(Constantsdmt.NO_INTERNET);
        }
    }
    /**
     * Posts to the shopping-cart base address rather than ConstantsSimbio's. It reacts to apiName
     * getDownloadImages alone, opening Downloads with the reply on SUCCESS.
     */
    private void callWebserviceDownloads(JSONObject param,final String apiName) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(Constants.SERVER_ADDRESS_SHOPPINGCART + apiName, Method.POST, param, new Helper() {

            @Override
            public void backResponse(String result) {
                if (apiName.equals("getDownloadImages")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String Msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");

                        if (Msg.equals("SUCCESS")) {
                            Intent intent = new Intent(ShoppinghomeScreen.this, Downloads.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);
                        } else {
                            M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
            }}); }
    /**
     * Uses the no-argument getParamsTranspassword, which sends Idno and Pwd. The report opens when
     * EwalletRpt is non-empty; it is reached from GetEwalletBlocksts when reportType is not
     * Transfer.
     */
    private void callWebserviceForEWalletReport(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsTranspassword(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                        if (object.getJSONArray("EwalletRpt").length() > 0) {
                            Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), MemberEWalletReport.class);
                            intent.putExtra("RESULT", result);
                            startActivity(intent);
                        }
                        else {
                            M.dError(ShoppinghomeScreen.this,"No Records Found");

                        }
                    }
                    else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }

        } catch (JSONException e) {
            e.printStackTrace();

        }


    }
    });
    }
    /**
     * LastIncome is read before Msg is checked, so a reply must carry that key to reach either
     * branch. On SUCCESS, dSuccessCallBack joins Message and LastIncome with a space: Message
     * "Income" and LastIncome "250" display as "Income 250".
     */
    private void callWebserviceForLastIncome(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsTranspassword(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    String lastIncome = object.getString("LastIncome");
                    if (Msg.equals("SUCCESS")) {
                        dSuccessCallBack(ShoppinghomeScreen.this, "Last Income", message, lastIncome);
                    } else {
                        M.dError(ShoppinghomeScreen.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }
    /**
     * Sends IdNo and Pwd with that casing. On SUCCESS, TopupInvoiceReport opens when TopUpRpt is
     * non-empty; an empty array on SUCCESS shows nothing, unlike the reports that answer with No
     * Records Found.
     */
    private void callWebserviceForTOPUPInvoiceReport(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASS(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    if (Msg.equals("SUCCESS")) {
                       if (object.getJSONArray("TopUpRpt").length() > 0) {
                                Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), TopupInvoiceReport.class);
                                intent.putExtra("RESULT", result);
                                startActivity(intent);
                            }
                    } else {

                        M.dError(ShoppinghomeScreen.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }
    /**
     * Called from onCreate for members, after the drawer is inflated with memberpanel_links. All
     * three link fields are read before Msg is checked. PanLink is stored in the session, and the
     * PAN and Aadhar items are hidden for "NO" and shown for any other value. The passbook item
     * shows just for a PAID member whose PassBookLink is "YES", so "yes" or a FREE member hides
     * it.
     */
    private void callWebserviceMyPanel(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getParamsIDNOPASSWORD(), new Helper() {
            @Override
            public void backResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String Msg = object.getString("Msg");
                    String message = object.getString("Message");
                    String PanLink = object.getString("PanLink");
                    String ADHAARLink = object.getString("AadharLink");
                    String PassBookLink = object.getString("PassBookLink");
                    if (Msg.equals("SUCCESS")) {
                        sessionManager.storePanLink(PanLink);
                        if (PanLink.equals("NO")) {
                            navigationView.getMenu().findItem(R.id.nav_uploadpan).setVisible(false);
                        } else {
                            navigationView.getMenu().findItem(R.id.nav_uploadpan).setVisible(true);
                        }
                        if (ADHAARLink.equals("NO")) {

                            navigationView.getMenu().findItem(R.id.nav_uploadAadhar).setVisible(false);

                        } else

                        {
                            navigationView.getMenu().findItem(R.id.nav_uploadAadhar).setVisible(true);
                        }
                        if (sessionManager.getMemType().equals("PAID")) {
                            if (PassBookLink.equals("YES")) {
                                navigationView.getMenu().findItem(R.id.nav_uploadPassbook).setVisible(true);
                            } else {

                                navigationView.getMenu().findItem(R.id.nav_uploadPassbook).setVisible(false);
                            }
                        } else {
                            navigationView.getMenu().findItem(R.id.nav_uploadPassbook).setVisible(false);
                        }
                    } else {

                        M.dError(ShoppinghomeScreen.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }        }});}
    /**
     * Dispatches on apiName, and each branch reads its own key set: MemberTopupBalance and
     * NotificationsReport use MSG/MESSAGE, while the stock replies use Msg/Message. GetStateList
     * opens RegforShoppy with the raw reply without parsing it. An apiName that matches no branch,
     * such as IdnoToWhatsAppNo from askForSubscription, has its reply ignored.
     */
    private void callWebserviceShopp(JSONObject param, final String apiName) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiName, Method.POST, param, new Helper() {
            @Override
            public void backResponse(String result) {
                if (apiName.equals("GetStateList")) {
                    Intent intent = new Intent(ShoppinghomeScreen.this.getApplicationContext(), RegforShoppy.class);
                    intent.putExtra("RESULT", result);
                    startActivity(intent);
                }
                else
                if (apiName.equals("MemberTopupBalance")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String MSG = object.getString("MSG");
                        String MESSAGE = object.getString("MESSAGE");
                        String Balance = object.getString("Balance");
                        if (MSG.equals("SUCCESS")) {
                            // Strictly more than 5000 is needed: a Balance of "5000" gives the
                            // insufficient-balance error, while "5000.01" opens TopupTransShoppy
                            // with Balance as an extra.
                            if(Double.parseDouble(Balance)>5000) {

                                Intent intent = new Intent(ShoppinghomeScreen.this,TopupTransShoppy.class);
                                intent.putExtra("Balance", Balance);
                                startActivity(intent);
                            }
                            else
                            {
                                M.dError(ShoppinghomeScreen.this,"InSufficient Ewallet Balance");
                            }
                        } else {
                            M.dError(ShoppinghomeScreen.this, MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (apiName.equals("ShoppyStockReqProducts")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String MSG = object.getString("Msg");
                        String MESSAGE = object.getString("Message");
                        String FcpBalance = object.getString("FcpBalance");
                        if (MSG.equals("SUCCESS")) {

                           // Two gates come before the product-type request: EwalletSummaryRpt
                           // must be non-empty, and FcpBalance must not parse to zero. So "0" and
                           // "0.00" both stop with the balance error, while "12.5" moves on to
                           // ProductsType with this reply passed along as result.
                           if (object.getJSONArray("EwalletSummaryRpt").length() >0) {
                                JSONObject  jsonObject = new JSONObject();
                                if (Double.parseDouble(FcpBalance) == 0) {
                                    M.dError(ShoppinghomeScreen.this,"Insufficent Balance");
                                }
                                else {
                                    runSockCategories(ShoppinghomeScreen.this,"PRODUCTTYPE",jsonObject,"ProductsType",result);
                                }
                            }
                            else {
                                M.dError(ShoppinghomeScreen.this, "No Records Found");
                            }
                        } else {
                            M.dError(ShoppinghomeScreen.this, MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (apiName.equals("ShoppyStockInwardPendingRpt")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String MSG = object.getString("Msg");
                        String MESSAGE = object.getString("Message");
                        if (MSG.equals("SUCCESS")) {

                            // Pending inward stock is listed under the same EwalletSummaryRpt key
                            // that the stock request reply uses; an empty array gives No Records
                            // Found.
                            if (object.getJSONArray("EwalletSummaryRpt").length() > 0) {
                                Intent intent = new Intent(ShoppinghomeScreen.this, StockInwardPending.class);
                                intent.putExtra("RESULT", result);
                                startActivity(intent);
                            }
                            else
                            {
                                M.dError(ShoppinghomeScreen.this, "No Records Found");
                            }
                        } else {
                            M.dError(ShoppinghomeScreen.this, MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (apiName.equals("ShoppyStockLevelRpt")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String MSG = object.getString("Msg");
                        String MESSAGE = object.getString("Message");
                        if (MSG.equals("SUCCESS")) {

                            // StocklevelRptResponse must hold at least one entry for
                            // StockLevelReport to open.
                            if (object.getJSONArray("StocklevelRptResponse").length() > 0) {
                                Intent intent = new Intent(ShoppinghomeScreen.this, StockLevelReport.class);
                                intent.putExtra("RESULT", result);
                                startActivity(intent);
                            }
                            else
                            {
                                M.dError(ShoppinghomeScreen.this, "No Records Found");
                            }
                        } else {
                            M.dError(ShoppinghomeScreen.this, MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (apiName.equals("NotificationsReport")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String MSG = object.getString("MSG");
                        String MESSAGE = object.getString("MESSAGE");
                        if (MSG.equals("SUCCESS")) {

                            // The pending notification list sits under scimagependinglistRpt. An
                            // empty list gets its own No Notifications Found text instead of the
                            // generic one.
                            if (object.getJSONArray("scimagependinglistRpt").length() > 0) {
                                Intent intent = new Intent(ShoppinghomeScreen.this, NotificationReport.class);
                                intent.putExtra("RESULT", result);
                                startActivity(intent);
                            }else
                            {
                                M.dError(ShoppinghomeScreen.this, "No Notifications Found");
                            }
                        } else {
                            M.dError(ShoppinghomeScreen.this, MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (apiName.equals("getDownloadImages")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String MSG = object.getString("MSG");
                        String MESSAGE = object.getString("MESSAGE");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }
    /**
     * Checks the e-wallet block status with Idno, Pwd and four empty fields. On SUCCESS,
     * reportType "Transfer" opens the Transfer Credit password prompt, and any other value loads
     * EwalletReport. Any other Msg opens EmptyActivity carrying reportType as Condit.
     */
    private void callwebserviceTraCre(final String apiname) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(ConstantsSimbio.SERVER_ADDRESS + apiname, Method.POST, getparamsTransCredit(), new Helper() {

            @Override
            public void backResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String Msg = jsonObject.getString("Msg");
                    String message = jsonObject.getString("Message");

                    if (Msg.equals("SUCCESS")) {
                        if (reportType.equals("Transfer")) {
                            showTransferCreditPasswordDialog(ShoppinghomeScreen.this,"Transfer Credit");
                        } else {
                            runEWalletReport(ShoppinghomeScreen.this, "EwalletReport");
                        }

                    } else {
                        Intent intent = new Intent(ShoppinghomeScreen.this, EmptyActivity.class);
                        intent.putExtra("Condit", reportType);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

            } }
        });
    }
    /**
     * Routes by comparing the full URL: GetSideFilter opens FilterProducts, OpeningMotivations
     * opens Motivations_Tab, and any other URL opens Offers just when type is "Offers". These
     * screens receive the reply under the lower-case key "result", not "RESULT". Because the
     * comparison is exact, a URL built from another base constant falls to the last branch.
     */
    private void callweservice(JSONObject param, final String url, final String type) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(url, Method.POST, param, new Helper() {
            @Override
            public void backResponse(String result) {
                if (url.equals(Constants.SERVER_ADDRESS_SHOPPINGCART + "GetSideFilter")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String Msg = object.getString("Msg");
                        String message = object.getString("Message");
                        if (Msg.equals("SUCCESS")) {
                            Intent intent = new Intent(ShoppinghomeScreen.this, FilterProducts.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            M.dError(ShoppinghomeScreen.this,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                }


                } else if (url.equals(ConstantsSimbio.SERVER_ADDRESS + "OpeningMotivations")) {

                    try {
                        JSONObject object = new JSONObject(result);
                        String Msg = object.getString("Msg");
                        String message = object.getString("Message");
                        if (Msg.equals("SUCCESS")) {
                            Intent intent = new Intent(ShoppinghomeScreen.this, Motivations_Tab.class);
                            intent.putExtra("result", result);
                            startActivity(intent);
                        } else {
                            M.dError(ShoppinghomeScreen.this,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                }

                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        String Msg = object.getString("Msg");
                        String message = object.getString("Message");
                        if (Msg.equals("SUCCESS")) {
                            if (type.equals("Offers")) {
                                Intent intent = new Intent(ShoppinghomeScreen.this, Offers.class);
                                intent.putExtra("result", result);
                                startActivity(intent);
                            }
                        } else {
                            M.dError(ShoppinghomeScreen.this,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

            }}
            }
        });
    }

    /**
     * Posts to the registration base address, and both outcomes do the same. MSG is stored as the
     * KYC status whatever its value, and the notification popup flag is reset so popups may appear
     * again. This screen is then started afresh with the stored slides and the
     * SubScriberContactSave service, before the current instance finishes.
     */
    private void callweserviceKycCheck(JSONObject param, final String methodName) {
        JSONParser parser = new JSONParser(ShoppinghomeScreen.this);
        parser.parseVollyJSONObject(Constants.SERVER_ADDRESSREGISTRATION + methodName, Method.POST, param, new Helper() {
            @Override
            public void backResponse(String result) {


                if (methodName.equals("CheckAdharStatusNew")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String MSG = object.getString("MSG");
                        String MESSAGE = object.getString("MESSAGE");
                        if (MSG.equals("SUCCESS")) {
                            sessionManager.uploadKYCStatus(MSG);
                            sessionManager.setNotificationPopUpClick(false);
                            Intent mainIntent = new Intent(ShoppinghomeScreen.this, ShoppinghomeScreen.class);
                            mainIntent.putExtra("MESSAGE", MESSAGE);
                            mainIntent.putExtra("result", sessionManager.getSlides());
                            startActivityForResult(mainIntent, 1);

                            /* Add this Service for contactSaving of Active Subscribers */
                            Intent intent = new Intent(ShoppinghomeScreen.this, SubScriberContactSave.class);
                            startService(intent);

                            finish();
                        } else {

                            sessionManager.uploadKYCStatus(MSG);
                            sessionManager.setNotificationPopUpClick(false);
                            Intent mainIntent = new Intent(ShoppinghomeScreen.this, ShoppinghomeScreen.class);
                            mainIntent.putExtra("MESSAGE", MESSAGE);
                            mainIntent.putExtra("result", sessionManager.getSlides());
                            startActivityForResult(mainIntent, 1);

                            /* Add this Service for contactSaving of Active Subscribers */
                            Intent intent = new Intent(ShoppinghomeScreen.this, SubScriberContactSave.class);
                            startService(intent);

                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }
    /**
     * Lets callwebserviceTraCre start the e-wallet report on this instance.
     */
    public static void runEWalletReport(ShoppinghomeScreen shoppinghomeScreen,String service)
    {
        shoppinghomeScreen.callWebserviceForEWalletReport(service);
    }

    /**
     * Clears the app's cache directory. Any exception from the walk is printed and swallowed, so
     * the drawer callers go on to open their link either way.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Depth-first delete: children go first because File.delete does not remove a non-empty
     * directory. The walk stops at the first failure and returns false, leaving the rest in place.
     * For example, a folder b holding file c is emptied of c before b is deleted, and the cache
     * folder goes last. A null path, or one that is neither a file nor a directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * Reaches into NavigationView's first child, the material library's NavigationMenuView, to
     * hide the drawer's vertical scrollbar. Both null checks make it do nothing when that child is
     * absent.
     */
    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }// disable scroll view in drawer

    /**
     * Forwards to callWebServiceforRechargeStatus; the recharge-status dialog uses it.
     */
    public static void runRechargeStatus(ShoppinghomeScreen shoppinghomeScreen,String rechargeStatusTopup,String transId) {
        shoppinghomeScreen.callWebServiceforRechargeStatus(rechargeStatusTopup,transId);
    }

    /**
     * First choice of TopUprquestDialog; it loads PaytypeandBanks for TopUpRequest.
     */
    public static void runTopUpRequest(ShoppinghomeScreen shoppinghomeScreen,String service)
    {
        shoppinghomeScreen.callWebServiceTopUpRequest(service);
    }
    /**
     * Second choice of TopUprquestDialog; it loads the top-up credit request report.
     */
    public static void runTopUpCreditRequestReport(ShoppinghomeScreen shoppinghomeScreen,String service)
    {
        shoppinghomeScreen.callServiceTopupCreditRequestReport(service);
    }
    /**
     * UserName/Password body shared by the Aadhar and passbook status checks. If a put fails,
     * those keys are left out and the request is still sent.
     */
    private JSONObject getAadharStatusParams() {
        JSONObject param = new JSONObject();
        try {
            param.put("UserName",sessionManager.getIDNO());
            param.put("Password",sessionManager.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }



    /**
     * Encrypts the session IDNO with AESEncrypt under ConstantsSimbio.ENCRIPTION_KEY for the ID
     * card link. If encrypt throws any of the caught exceptions, s stays null, and the caller
     * concatenates that null into the link.
     */
    private String getEncryptedIDNO() {
        AESEncrypt aesEncrypt = new AESEncrypt();
        String encrpStr = ConstantsSimbio.ENCRIPTION_KEY;
        String s = null;
        try {

            s = aesEncrypt.encrypt(sessionManager.getIDNO(), encrpStr);
            try {
                aesEncrypt.decrypt(s, encrpStr);
            } catch (GeneralSecurityException | IOException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return s;

    }
    /**
     * Requests READ_EXTERNAL_STORAGE on API 23 and later when it is not yet granted, under the
     * same request code as getMediaPermissions.
     */
    private void getExternalStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_WRITEXTERNAL);
            }

        }
    }
    /**
     * Picks the permission set by API level. On 33 and later, it asks for images, audio and video
     * together when image access is missing; below 33, it asks for WRITE_EXTERNAL_STORAGE. Both
     * use PERMISSIONS_WRITEXTERNAL, which onRequestPermissionsResult accepts without further
     * action.
     */
    private void getMediaPermissions() {
        if ( Build.VERSION.SDK_INT >= 33){
            if (checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_VIDEO}, PERMISSIONS_WRITEXTERNAL);
            }
        }
        else {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_WRITEXTERNAL);
        }

    }
    /**
     * Same UserName/Password body as getAadharStatusParams, used for the PAN check.
     */
    private JSONObject getPanStatusParams(){
        JSONObject param = new JSONObject();
        try {
            param.put("UserName",sessionManager.getIDNO());
            param.put("Password",sessionManager.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Key casing here is IdNo, Pwd and TrnsID, the set sent to RechargeStatusTopup.
     */
    private JSONObject getParamTransID(String transId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IdNo", sessionManager.getIDNO());
            jsonObject.put("Pwd", sessionManager.getPassword());
            jsonObject.put("TrnsID",transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Must run after navigationView is set and the drawer menu holding nav_version is inflated,
     * which onCreate does first. If the package lookup fails, the error is logged, versionName
     * stays null, and the title reads "Version : null".
     */
    private void getVersionNo() {
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            Log.e("version name",versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Packagename", "Package name not found", e);
        }
        navigationView.getMenu().findItem(R.id.nav_version).setTitle("Version : " + versionName);
    }

    /**
     * Body for GetEwalletBlocksts: the credentials plus TransAmt, TrnsID, Type and Remarks, all
     * sent as empty strings.
     */
    private JSONObject getparamsTransCredit() {

        JSONObject JO = new JSONObject();

        try {
            JO.put("Idno", sessionManager.getIDNO());
            JO.put("Pwd", sessionManager.getPassword());
            JO.put("TransAmt","");
            JO.put("TrnsID","");
            JO.put("Type","");
            JO.put("Remarks","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return JO;
    }

    /**
     * Called from the EditProfile password prompt after the password is trimmed.
     */
    public static void runEditProfile(ShoppinghomeScreen shoppinghomeScreen,String editProfile,String transPassword) {
        shoppinghomeScreen.callWebServiceEditProfile(editProfile,transPassword);
    }

    /**
     * Entry for the three transfer types that alertDialogForTransPasswordTransfercredit routes
     * here.
     */
    public static void runTopupTransfer(ShoppinghomeScreen shoppinghomeScreen,String getUrl,String transPwd,String type)
    {
        shoppinghomeScreen.callWebServiceforTopupTransfer(getUrl,transPwd,type);
    }
    /**
     * Entry for the Transfer Credit password step.
     */
    public static void runTransferCredit(ShoppinghomeScreen shoppinghomeScreen,String getUrl,String transPwd)
    {
        shoppinghomeScreen.callWebServiceforTransfercredit(getUrl,transPwd);
    }

    /**
     * First step of the franchise transfer chain.
     */
    public static void runTransPwdCheck(ShoppinghomeScreen shoppinghomeScreen,String getUrl,String transPwd,String type) {
        shoppinghomeScreen.callWebServiceForTransPwd(getUrl,transPwd,type);
    }
    /**
     * Second step of the franchise transfer chain, called from the CheckTrPwd callback with brand
     * "2".
     */
    public static void runBalanceCheck(ShoppinghomeScreen shoppinghomeScreen,String getBalancecheck,String brand,String tPassword) {
        shoppinghomeScreen.callWebServicebalancecheck(getBalancecheck,brand,tPassword);
    }

    /**
     * alertDialogdelete uses it to start SelfDeactivate.
     */
    public static void runServiceCall(ShoppinghomeScreen shoppinghomeScreen)
    {
        shoppinghomeScreen.servicecall();
    }
    /**
     * Lets the ShoppyStockReqProducts callback start the ProductsType request.
     */
    public static void runSockCategories(ShoppinghomeScreen shoppinghomeScreen,String category,JSONObject jsonObject,String getProductTypeCategories,String result)
    {
        shoppinghomeScreen.callWebServiceForSockCatgiries(category,jsonObject,getProductTypeCategories,result);
    }
    /**
     * Started from the email popup's button after validation passes.
     */
    public static void runEmailUpdate(ShoppinghomeScreen shoppinghomeScreen,String emailupdate) {
        shoppinghomeScreen.callWebServiceemailUpdte(emailupdate);
    }
    /**
     * Returns null until showEmailUpdatePopUp has created the dialog.
     */
    public static AlertDialog getEmailUpdateDialog(ShoppinghomeScreen shoppinghomeScreen) {
        return shoppinghomeScreen.emailUpdateDialog;
    }

    /**
     * Hook that can be stored in onBackPressedListener to take over a single back press.
     */
    public interface OnBackPressedListener {
        public void doBack();
    }

    /**
     * Shows the stored notification as a non-cancelable popup. The image loads through Picasso
     * with loading and fallback drawables when a URL is stored, the text is rendered as HTML, and
     * an empty part is hidden. Ok records that the popup was seen. It then shows the not-paid
     * dialog to FREE members and RET members with InvType "1", once until PopUpEnable is reset;
     * everyone else gets the subscription check.
     */
    private void popupNotification(String text,String imgurl,String navigationUrl) {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        final View newsPopup = LayoutInflater.from(this).inflate(R.layout.activity_mainmenu_popup, null);
        ImageView imageViews = newsPopup.findViewById(R.id.mainmenupopup_notification_imageview);
        TextView textViews = newsPopup.findViewById(R.id.mainmenupopup_notification_textmessage);

        if (!imgurl.equals("")) {
            Picasso.get().load(imgurl).placeholder(R.drawable.ic_loading)
                    .error(R.drawable.noimage)
                    .into(imageViews);
        } else {
            imageViews.setVisibility(View.GONE);
        }

        if (!text.equals("")) {
            textViews.setText(Html.fromHtml(text));
        } else {
            textViews.setVisibility(View.GONE);
        }

        dialogBuilder.setView(newsPopup);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sessionManager.setNotificationPopUpClick(true);
                dialog.dismiss();

                if (sessionManager.getMemType().equals("FREE") || (sessionManager.getMemType().equals("RET") && (sessionManager.getInvType().equals("1")))) {
                    if (!(sessionManager.getPopUpEnable())) {
                        runNotPaidDialog(ShoppinghomeScreen.this);
                        sessionManager.storePopUpEnable(true);
                    }
                } else {
                    /*Subscription Call
                     * */
                    subScribePopup();
                }
            }
        });

        imageViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialogBuilder.show();

    }

    /**
     * Lets the notification popup's Ok button open the not-paid dialog.
     */
    public static void runNotPaidDialog(ShoppinghomeScreen shoppinghomeScreen) {
        shoppinghomeScreen.alertDialogForNotPaid();

    }
    /**
     * Builds the MemberLoginNew body for the not-paid dialog.
     */
    public static JSONObject getIdnoPwdParams(ShoppinghomeScreen shoppinghomeScreen,String methodName) {
        return shoppinghomeScreen.getRepurchaseLoginParams(methodName);
    }
    /**
     * Logs into the repurchase side with the main session's credentials; this reply uses
     * MSG/MESSAGE. On SUCCESS, the session's IDNO and PWD are saved through repurchaseSession,
     * along with NAME and the CD1, CD2 and CD3 fields under ftpHost, ftpUser and ftpPwd.
     * MainMenuRepurchase then starts. A missing NAME or CD key throws JSONException before
     * anything is stored.
     */
    private void repurchaseActivity(JSONObject requestParam) {
        JSONParser jsonParser = new JSONParser(ShoppinghomeScreen.this);
        jsonParser.parseVollyJSONObject(ConstantsRepurchase.SERVER_ADDRESS + "MemberLoginNew", Method.POST, requestParam, new Helper() {

            @Override
            public void backResponse(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String Msg = jsonObject.getString("MSG");
                    String message = jsonObject.getString("MESSAGE");
                    if (Msg.equals("SUCCESS")) {
                        Map<String, String> mRepurchaseData = new HashMap<>();

                        mRepurchaseData.put("IDNO", sessionManager.getIDNO());
                        mRepurchaseData.put("PWD", sessionManager.getPassword());
                        mRepurchaseData.put("NAME", jsonObject.getString("NAME"));
                        mRepurchaseData.put("ftpHost", jsonObject.getString("CD1"));
                        mRepurchaseData.put("ftpUser", jsonObject.getString("CD2"));
                        mRepurchaseData.put("ftpPwd", jsonObject.getString("CD3"));

                        repurchaseSession.storeLoginData(mRepurchaseData);

                        Intent intent = new Intent(ShoppinghomeScreen.this, MainMenuRepurchase.class);
                        startActivityForResult(intent, 1);

                    } else {
                        M.dError(ShoppinghomeScreen.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Entry used by the not-paid dialog's button.
     */
    public static void runRepurchaseActivity(ShoppinghomeScreen shoppinghomeScreen,JSONObject param) {
        shoppinghomeScreen.repurchaseActivity(param);
    }

    /**
     * Builds the SelfDeactivate body from fresh SessionManager instances, with an empty TrnsPwd
     * and a fixed Remarks value, and posts it through callServiceSelfDeactivate.
     */
    private void servicecall() {
        JSONObject object = new JSONObject();
        try {
            object.put("IdNo",new SessionManager(ShoppinghomeScreen.this).getIDNO());
            object.put("Pwd",new SessionManager(ShoppinghomeScreen.this).getPassword());
            object.put("TrnsPwd","");
            object.put("Remarks","testing");
            callServiceSelfDeactivate(object,"SelfDeactivate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-cancelable dialog whose send button is a plain view in the layout rather than a dialog
     * button, so tapping it does not close the dialog. An invalid email leaves the popup open with
     * a toast, and the popup closes once the EmailUpdate callback succeeds. The dialog is stored
     * in emailUpdateDialog before it is shown, so that callback can reach it.
     */
    private void showEmailUpdatePopUp() {
        android.app.AlertDialog.Builder emailUpdateBuilder;
        LayoutInflater layoutInflater;
        emailUpdateBuilder = new android.app.AlertDialog.Builder(this);
        layoutInflater = LayoutInflater.from(this);
        View forgotPasswordView = layoutInflater.inflate(R.layout.alertdialogforemailupdate, null);
        emailEditText = forgotPasswordView.findViewById(R.id.updateemail_edit);
        emailUpdateButton = forgotPasswordView.findViewById(R.id.updateemail_btn);
        emailUpdateBuilder.setView(forgotPasswordView);
        emailUpdateBuilder.setCancelable(false);
        emailUpdateDialog = emailUpdateBuilder.create();
        // show alertdialog
        emailUpdateDialog.show();

        emailUpdateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isValidateEmailID()) {
                    runEmailUpdate(ShoppinghomeScreen.this, "EmailUpdate");
                }
            }
        });
    }
    public static void runShoppWebservice(ShoppinghomeScreen shoppinghomeScreen,JSONObject param,String serviceName) {
        shoppinghomeScreen.callWebserviceShopp(param,serviceName);
    }
  public static boolean isAppInstalled(ShoppinghomeScreen shoppinghomeScreen, String uri) {
        return shoppinghomeScreen.appInstalledOrNot(uri);
    }

    /**
     * On Subscribe, a numer not yet in the contacts is first saved as a device contact and
     * registered through IdnoToWhatsAppNo, with model, brand and device in MobileInfo. In both
     * branches, if the chat app is installed, a timestamp is saved with true and the chat URL
     * opens with 91 prefixed to numer. If the app is missing, no timestamp is saved, so the
     * day-long pause in checkCondition does not start. Cancel saves the timestamp with false.
     */
    public void askForSubscription(final String Mobileno,final String numer) {

        new android.app.AlertDialog.Builder(this)
                .setTitle("Subscribe!!")
                .setMessage("Please subscribe Topup Hub to get latest offer update...")
                .setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (!contactExists(ShoppinghomeScreen.this, numer)) {
                            Logger.log("numer:::"+numer);
                            saveContact("Topup Hub WhatsApp Support", numer);
                            JSONObject param = new JSONObject();
                            try {
                                // With an empty numer, the contact is still saved above, but no
                                // registration request is sent.
                                if (!numer.equals("")) {
                                    param.put("Idno", sessionManager.getIDNO());
                                    param.put("MobileNo", numer);
                                    param.put("MobileInfo", "Model :"+Build.MODEL + "| " +
                                            "Brand : "+Build.BRAND + "| " +
                                            "Device : " + Build.DEVICE);
                                    runShoppWebservice(ShoppinghomeScreen.this, param, "IdnoToWhatsAppNo");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (isAppInstalled(ShoppinghomeScreen.this, "com.whatsapp")) {
                                String formatwithMil = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

                                sessionManager.storeSubScription(formatwithMil,true);

                                String url = "https://wa.me/91" + numer;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } else {
                                Toast.makeText(ShoppinghomeScreen.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (isAppInstalled(ShoppinghomeScreen.this, "com.whatsapp")) {
                                String formatwithMil = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

                                sessionManager.storeSubScription(formatwithMil, true);

                                String url = "https://wa.me/91" + numer;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } else {
                                Toast.makeText(ShoppinghomeScreen.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String formatwithMil = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

                        sessionManager.storeSubScription(formatwithMil,false);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Shows the prompt at once when no timestamp has been saved. Otherwise both times are parsed
     * with the same pattern and subtracted: a value saved 25 hours earlier gives 90,000,000, above
     * 86,400,000, so the prompt returns; one saved 23 hours earlier gives 82,800,000, and nothing
     * happens. A saved value the pattern cannot parse throws ParseException, which is printed, and
     * no prompt is shown.
     */
    public void checkCondition() {
        String formatwithMil;
        SimpleDateFormat formatterWithMil = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        try {
            formatwithMil = formatterWithMil.format(new Date());
            Log.e("formatwithMil ::: ",formatwithMil);

            if(sessionManager.getSavedDate().equals("")){
                askForSubscription(sessionManager.getIDNO(),allocatedNumber);
            }else{
                // The saved value and the current one are both yyyyMMddHHmmssSSS times, so the
                // difference is in milliseconds and the prompt reappears after one day.
                Double dateDifferenceInMillis = (double) (formatterWithMil.parse(formatwithMil).getTime() - formatterWithMil.parse(sessionManager.getSavedDate()).getTime());
                Double oneDayInMillis = 86400000d;
                Log.e("Difference Millis ::: ", dateDifferenceInMillis.toString());
                if(dateDifferenceInMillis>oneDayInMillis){
                    askForSubscription(sessionManager.getIDNO(),allocatedNumber);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Queries PhoneLookup with the URL-encoded number and reports true if at least one contact row
     * comes back. The finally block closes the cursor on both return paths.
     */
    public boolean contactExists(Context context, String number) {
        // number is the phone number
        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                return true;
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    /**
     * Success dialog for the email update. It cannot be cancelled, and OK closes it and dismisses
     * the email popup as well.
     */
    public void dConfirmSuccess(String forget, String massage) {

        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setContentText(massage);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("OK");
        pDialog.setTitleText("");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                getEmailUpdateDialog(ShoppinghomeScreen.this).dismiss();
                                            }
                                        }
        );
        pDialog.show();
    }
    /**
     * Error dialog whose confirm button closes it with animation; Topup Transfer uses it to stop
     * FREE members.
     */
    public void dErrorCallBack(Context mContext, String msg) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Error");
        pDialog.setContentText(msg);
        pDialog.show();
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }
        );

    }
    /**
     * Shows msg and lasIncome joined by one space under the given header.
     */
    public void dSuccessCallBack(Context mContext, String header, String msg,String lasIncome) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(header);
        pDialog.setContentText(msg+" "+lasIncome);
        pDialog.show();
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }
        );

    }

    /**
     * Body for MemberBalance: Idno, Pwd and the Brand value passed in, which is "2" from the
     * franchise flow.
     */
    public JSONObject getParamsBalanceCheckOthers( String BrandId) {

        JSONObject JO = new JSONObject();

        try {
            JO.put("Idno", sessionManager.getIDNO());
            JO.put("Pwd", sessionManager.getPassword());
            JO.put("Brand", BrandId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return JO;
    }
    /**
     * IdNo/Pwd casing, used by TopupInvoiceReport. getParamsIDNOPASSWORD sends the same values
     * under Idno/Pwd, and JSON keys are case-sensitive, so the choice decides which names reach
     * the server.
     */
    public JSONObject getParamsIDNOPASS() {

        JSONObject JO = new JSONObject();

        try {
            JO.put("IdNo", sessionManager.getIDNO());
            JO.put("Pwd", sessionManager.getPassword());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return JO;
    }

    /**
     * Idno/Pwd body shared by most drawer requests. It is built anew on each call, so one
     * request's body never carries keys added for another.
     */
    public JSONObject getParamsIDNOPASSWORD() {

        JSONObject JO = new JSONObject();

        try {
            JO.put("Idno", sessionManager.getIDNO());
            JO.put("Pwd", sessionManager.getPassword());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return JO;
    }
    /**
     * Adds TrPwd to the Idno/Pwd body for the calls that need the transaction password.
     */
    public JSONObject getParamsIDNOPASSWORDTPassword(String transPwd) {

        JSONObject JO = new JSONObject();

        try {
            JO.put("Idno", sessionManager.getIDNO());
            JO.put("Pwd", sessionManager.getPassword());
            JO.put("TrPwd",transPwd);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return JO;
    }
    /**
     * Sends Idno and Pwd only; the e-wallet and last-income reports use it.
     */
    public JSONObject getParamsTranspassword(){
        JSONObject JO = new JSONObject();

        try {
            JO.put("Idno", sessionManager.getIDNO());
            JO.put("Pwd", sessionManager.getPassword());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return JO;
    }
    /**
     * Overload with different keys, UserName, Password and TxnPassword, used by CheckTrPwd.
     * Choosing the other overload changes every key name sent.
     */
    public JSONObject getParamsTranspassword( String transPwd) {

        JSONObject JO = new JSONObject();

        try {
            JO.put("UserName", sessionManager.getIDNO());
            JO.put("Password", sessionManager.getPassword());
            JO.put("TxnPassword", transPwd);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return JO;
    }
    /**
     * Reads emailEditText at call time, so it has to run while the email popup exists; Action is
     * fixed to Update.
     */
    private JSONObject getEmailsts() {
        JSONObject param = new JSONObject();
        try {
            param.put("Idno", sessionManager.getIDNO());
            param.put("Pwd", sessionManager.getPassword());
            param.put("Action", "Update");
            param.put("Email", emailEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
    /**
     * Inserts a contact in one batch of three operations. The raw contact is added first with a
     * null account type and name. The name and phone rows point back to it through
     * withValueBackReference at index 0, since its id is not known until the batch runs, and the
     * phone is stored as TYPE_MOBILE. A failure of the batch is printed, and the caller carries
     * on.
     */
    public void saveContact(String name, String phone) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        int rawContactInsertIndex = ops.size();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID,rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID,rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());




        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    public void subScribePopup() {
        Logger.log("i am Subscribe");
        // The dialog flow runs only once the allocated number has arrived and while it is not
        // already a device contact. Once it is saved, the user is not asked again.
        if (allocatedNumber != null && !contactExists(ShoppinghomeScreen.this, allocatedNumber)) {
            Logger.log("i am Subscribe1");
            checkCondition();
        }
    }

    /**
     * Set by alertDialogForNotPaid when it creates the dialog.
     */
    public AlertDialog notPaidDialog;

    public Boolean isValidateEmailID() {
        Boolean sEmailValidation = true;
        String sEmailSMS;
        if (emailEditText.getText().toString().trim().equals("")) {
            sEmailSMS = "Please Enter Email Id";
            showToastMsg(sEmailSMS);
            sEmailValidation = false;
            return sEmailValidation;

        } else if (!emailEditText.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            sEmailSMS = "Please Enter Correct Email Id";
            showToastMsg(sEmailSMS);
            sEmailValidation = false;
            return sEmailValidation;
        }
        return sEmailValidation;
    }

    /**
     * For a logged-in member, it first resets the not-paid and notification popup flags so the
     * next launch shows them again. Then a stored listener takes this press and is cleared, or an
     * open drawer is closed, or a confirm dialog asks to exit. On yes, finishAffinity closes this
     * activity and those below it in the task.
     */
    @Override
    public void onBackPressed() {
        if (!sessionManager.getIDNO().equals("")) {
            sessionManager.storePopUpEnable(false);
            sessionManager.setNotificationPopUpClick(false);
        }


        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
            onBackPressedListener = null;
        } else {
            final DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                showConfirmDialogClose("Are You Sure You Want to close the app? ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                });
            }
        }
    }
    /**
     * Loaded from nav_drawer_icons and recycled within onCreate.
     */
    public TypedArray navMenuIcons;

    /**
     * Builds the screen in a fixed order. The toolbar is set as support action bar first, because
     * showImg needs it. Then come the drawer menu chosen by login state, Freshchat setup, the
     * member popups, the broadcast receiver, the drawer toggle, HomeFragment, header and bottom
     * bar, and last the version title, which needs the drawer menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppinghome_screen);

        resultExtra = getIntent().getStringExtra("result");
        sessionManager = new SessionManager(this);
        toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_launcher_icon);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(null);
        repurchaseSession = new SessionManagerRepurchase(this);

        showImg();
        getMediaPermissions();
        // Resets the stored cour value to empty on every creation of this screen.
        sessionManager.storeCourValue("");

        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

        navigationView = findViewById(R.id.nav_view);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        // Clears any menu set from the layout, so just the menu chosen below is shown.
        navigationView.getMenu().clear();

        // Guests, with no IDNO in the session, get the open-site menu and a Freshchat user with a
        // fixed guest name, email and phone.
        if (sessionManager.getIDNO().equals("")) {
            navigationView.inflateMenu(R.menu.opensitelinks);

            FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");

            Freshchat.setImageLoader(af.eK());
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
            FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccounts();
            // Leaves accountEmail at the last device account whose name matches
            // Patterns.EMAIL_ADDRESS, or null when none matches.
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    accountEmail  = account.name;

                    if (accountEmail.equals(""))
                        break;
                }
            }

            freshchatUser.setFirstName("Guest")
                    .setEmail("Guest@gmail.com")
                    .setPhone("+91", "0000000000");
            try {
                Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
            } catch (MethodNotAllowedException e) {
                // A refusal from setUser is rethrown unchecked, so onCreate ends with a crash
                // rather than running without chat.
                throw new RuntimeException(e);
            }

        } else {
            navigationView.inflateMenu(R.menu.memberpanel_links);
            // Starts the MyPanelDashBoard request now. Its callback later hides or shows upload
            // items of the menu just inflated, so the menu must already exist.
            callWebserviceMyPanel("MyPanelDashBoard");

            String notificationText = sessionManager.getNotificationText();
            String notificationUrl = sessionManager.getNotificationUrl();
            String notificationImage = sessionManager.getNotificationImage();

            FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");

            Freshchat.setImageLoader(af.eK());
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
            FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(this).getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    accountEmail = account.name;
                    if (accountEmail.equals(""))
                        break;
                }
            }

            Log.e("Email Sts :: ",String.valueOf(sessionManager.getEmailUpdateSts()));
            // The email popup appears on every creation while the stored flag is true; the
            // EmailUpdate success path clears it.
            if (sessionManager.getEmailUpdateSts()) {
                showEmailUpdatePopUp();
            }
            // Prefers the session email. When it is empty, the device account found above is used,
            // which may be null.
            if(sessionManager.getEmail().equals("")){
                freshchatUser.setFirstName(sessionManager.getIDNO())
                        .setEmail(accountEmail)
                        .setPhone("+91", sessionManager.getMobile());
            }
            else{
                freshchatUser.setFirstName(sessionManager.getIDNO())
                        .setEmail(sessionManager.getEmail())
                        .setPhone("+91", sessionManager.getMobile());
            }
            try {
                Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
            } catch (MethodNotAllowedException e) {
                throw new RuntimeException(e);
            }

            // The clicked flag is set by the notification popup's Ok and reset by back press and
            // the KYC refresh. A stored notification with text or an image wins. Otherwise FREE
            // members and RET members with InvType "1" get the not-paid dialog, which PopUpEnable
            // limits to once.
            if (!(sessionManager.getNotificationPopUpClick())) {
                if (!notificationText.equals("") || !notificationImage.equals("")) {
                    popupNotification(notificationText, notificationImage,notificationUrl);
                } else {
                    if (sessionManager.getMemType().equals("FREE") || (sessionManager.getMemType().equals("RET") && (sessionManager.getInvType().equals("1")))) {
                        if (!(sessionManager.getPopUpEnable())) {
                            alertDialogForNotPaid();
                            sessionManager.storePopUpEnable(true);
                        }
                    }
                }
            }
        }

        // Receives the "my.action" broadcast, registered with RECEIVER_NOT_EXPORTED so other apps
        // cannot deliver it. The AllocateNumber extra becomes allocatedNumber, and subScribePopup
        // runs at once. Since nothing else sets allocatedNumber, the subscription prompt can start
        // only after this broadcast.
        receiverFilter = new IntentFilter("my.action");
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                allocatedNumber = intent.getStringExtra("AllocateNumber");
                Log.e("123::::::::::", allocatedNumber);
                subScribePopup();
            }
        };

        registerNotificationReceiver();

        // Links the toolbar's drawer button to mDrawerLayout. Its override answers the
        // mainactivity_logout id by opening or closing the end-side drawer and returning true;
        // other items return false and are handled elsewhere.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                if (item != null && item.getItemId() == R.id.mainactivity_logout) {
                    if (getDrawerLayout(ShoppinghomeScreen.this).isDrawerOpen(Gravity.END)) {
                        getDrawerLayout(ShoppinghomeScreen.this).closeDrawer(Gravity.END);
                    } else
                        getDrawerLayout(ShoppinghomeScreen.this).openDrawer(Gravity.END);
                    return true;
                } else {
                    return false;
                }
            }

        };

        // syncState matches the toggle icon to whether the drawer starts open.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        navMenuIcons.recycle();


        // HomeFragment receives the "result" extra this screen was started with; the relaunches in
        // this class fill it from sessionManager.getSlides().
        Fragment fragment = new HomeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("result", resultExtra);

        fragment.setArguments(bundle);

        // A recreated screen gets its HomeFragment back from the fragment manager.
        if (savedInstanceState == null) {
            addFragment(fragment);
        }

        // The header is inflated in code, so the picture and name views are looked up in it rather
        // than in the activity layout.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header);
        ImageView imageView = headerView.findViewById(R.id.circleView);
        TextView loggedName = headerView.findViewById(R.id.loggeduser_name);
        navigationView.setNavigationItemSelectedListener(this);
        disableNavigationViewScrollbars(navigationView);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // Members see their stored photo, with ic_profile as placeholder and fallback, their name
        // above their mobile, and IVR search in place of About Us. Guests get the default picture
        // and the reverse choice of bottom items.
        if (!sessionManager.getIDNO().equals("")) {
            Picasso.get().load(sessionManager.getUserImage())
                    .placeholder(R.mipmap.ic_profile)
                    .error(R.mipmap.ic_profile)
                    .into(imageView);
            loggedName.setText(sessionManager.getNAME()+"\n"+sessionManager.getMobile());
            bottomNavigation.getMenu().findItem(R.id.ivrsearch_txt).setVisible(true);
            bottomNavigation.getMenu().findItem(R.id.aboutus_txt).setVisible(false);
        } else {
            Picasso.get().load(R.mipmap.ic_profile)
                    .placeholder(R.mipmap.ic_profile)
                    .error(R.mipmap.ic_profile)
                    .into(imageView);
            bottomNavigation.getMenu().findItem(R.id.ivrsearch_txt).setVisible(false);
            bottomNavigation.getMenu().findItem(R.id.aboutus_txt).setVisible(true);
        }

        // Returning false keeps the tapped bottom item from being shown as selected, so the bar
        // acts as a row of buttons. An id with no case does nothing.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.aboutus_txt:

                        Intent intent_offers = new Intent(ShoppinghomeScreen.this, OffersActivity.class);
                        intent_offers.putExtra("type", "AboutUs");
                        startActivity(intent_offers);
                        break;

                    case R.id.ivrsearch_txt:

                        Intent intent = new Intent(ShoppinghomeScreen.this, IVRSearch.class);
                        startActivity(intent);
                        break;

                    case R.id.contact_txt:

                        Intent intent_call = new Intent(ShoppinghomeScreen.this, ContactUsLatest.class);
                        startActivity(intent_call);

                        break;

                    case R.id.offers_txt:
                        // Offers go through callweservice with the full GetOfferImages URL and
                        // type "Offers"; that type makes its last branch open the Offers screen.
                        JSONObject param = new JSONObject();
                        try {
                            param.put("Type", "Opensite");
                            param.put("Id", "0");
                            launchWebservice(ShoppinghomeScreen.this, param, Constants.SERVER_ADDRESS_SHOPPINGCART + "GetOfferImages", "Offers");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;



                }

                return false;
            }
        });


        sessionManager.setCurrentDate("2023.06.06");

        getVersionNo();

    }

    /**
     * Request code shared by both permission methods and compared in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_WRITEXTERNAL = 100;

    /**
     * Returns false, so the tapped item is not left checked. Most cases close the drawer first and
     * then open a screen or start a request. param is a fresh object per tap, which some cases
     * fill before sending.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        navigationView.bringToFront();
        navigationView.requestLayout();
        Intent intent;
        JSONObject param = new JSONObject();
        switch (id){

            case R.id.nav_dashboard:
                mDrawerLayout.closeDrawers();
                callWebServiceDashBoard("Dashboard");
                break;
            case R.id.nav_profileupdate:
                mDrawerLayout.closeDrawers();
                // Editing the profile needs the transaction password first; alertDialogForLogin
                // sends it with EditProfile.
                alertDialogForLogin("EditProfile");
                break;
            case R.id.nav_viewprofile:
                mDrawerLayout.closeDrawers();
                callWebService("ShowProfile");
                break;
            case R.id.nav_changepassword:
                mDrawerLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), ChangePassword.class);
                startActivity(intent);
                break;
            case R.id.nav_changetranspassword:
                mDrawerLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), ChangeTransPassword.class);
                startActivity(intent);
                break;
            case R.id.nav_changemobile:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, ChangeMobileNo.class);
                startActivity(intent);
                break;
            case R.id.nav_dowbline_dtls:
                mDrawerLayout.closeDrawers();
                intent = new Intent(ShoppinghomeScreen.this, DownlineDetailsDateSelection.class);
                startActivity(intent);
                break;
            case R.id.nav_direct_dtls:
                mDrawerLayout.closeDrawers();
                callServiceDirectDetails("DirectDetails");
                break;
            case R.id.nav_directselling:
                mDrawerLayout.closeDrawers();
                // ShoppyCode may be stored as the text "null", so both that and "" count as not a
                // shoppy; the other shoppy cases use the same test.
                if(sessionManager.getShoppyCode().equals("") || sessionManager.getShoppyCode().equals("null")) {
                    M.dError(ShoppinghomeScreen.this, "You are not a Shoppy");
                }
                else {
                    alertDialogForTransPasswordTransfercredit("Direct Selling");
                }
                break;
            case R.id.nav_topupewallet:
                mDrawerLayout.closeDrawers();
                TopUprquestDialog();
                break;
            case R.id.nav_traninings:
                mDrawerLayout.closeDrawers();
                intent = new Intent(ShoppinghomeScreen.this, OffersActivity.class);
                intent.putExtra("type", "Training");
                startActivity(intent);
                break;
            case R.id.nav_notifications:
                mDrawerLayout.closeDrawers();
                JSONObject param1 = new JSONObject();
                try {
                    param1.put("MemberId",sessionManager.getIDNO());
                    callWebserviceShopp(param1,"NotificationsReport");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_sahre:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, ShareApp.class);
                startActivity(intent);
                break;
            case R.id.nav_contactus:
                mDrawerLayout.closeDrawers();
                // SubScriber Save Service Call
                if (sessionManager.getIDNO() != null && sessionManager.getSubScribed()) {
                    // Starts SubScriberContactSave before the contact screen opens when the
                    // session reports a subscription.
                    Intent intent1 = new Intent(this, SubScriberContactSave.class);
                    startService(intent1);
                }
                intent = new Intent(this, ContactUsLatest.class);
                startActivity(intent);
                break;
            case R.id.nav_livesupport:
                mDrawerLayout.closeDrawers();
                Freshchat.showConversations(getApplicationContext());
                break;
            case R.id.nav_topuprechrgesrpt:
                mDrawerLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), MemberTopUpRechargeReportSelection.class);
                startActivity(intent);

                break;
            case R.id.nav_idcard:
                mDrawerLayout.closeDrawers();
                // The ID card page takes the encrypted IDNO as MemberId. The intent is pinned to
                // Chrome and started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                String encripIdno = getEncryptedIDNO();
                String builder = "https://www.topupportal.example/MemberIdcardInApp.aspx?MemberId="+encripIdno;

                Intent chrome_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder));
                chrome_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chrome_intent.setPackage("com.android.chrome");
                try {
                    getApplicationContext().startActivity(chrome_intent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome not available, let the user pick a browser
                    chrome_intent.setPackage(null);
                    getApplicationContext().startActivity(chrome_intent);
                }
                break;
            case R.id.nav_transfer_credit:
                // reportType must be set before the request, because the GetEwalletBlocksts
                // callback reads it to choose the password prompt.
                reportType = "Transfer";
                mDrawerLayout.closeDrawers();
                callwebserviceTraCre("GetEwalletBlocksts");
                break;
            case R.id.nav_ewallet:
                mDrawerLayout.closeDrawers();
                // With "Ewallet", the same block check leads to EwalletReport on SUCCESS.
                reportType = "Ewallet";
                callwebserviceTraCre("GetEwalletBlocksts");
                break;
            case R.id.nav_topuprechrgesewallet:
                mDrawerLayout.closeDrawers();
                break;
            case R.id.nav_deleteaccount:
                mDrawerLayout.closeDrawers();
                intent = new Intent(ShoppinghomeScreen.this, DeleteAccountActivity.class);
                intent.putExtra("result", resultExtra);
                startActivity(intent);
                break;
            case R.id.nav_login:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, LoginActivityAll.class);
                intent.putExtra("type", "");
                startActivity(intent);
                break;
            case R.id.nav_legalites:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, OffersActivity.class);
                intent.putExtra("type", "Legel");
                startActivity(intent);
                break;
            case R.id.nav_aboutus:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, OffersActivity.class);
                intent.putExtra("type", "AboutUs");
                startActivity(intent);
                break;
            case R.id.nav_services:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, OffersActivity.class);
                intent.putExtra("type", "Services");
                startActivity(intent);
                break;
            case R.id.nav_privacypolicy:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, OffersActivity.class);
                intent.putExtra("type", "privacypolicy");
                startActivity(intent);
                break;
            case R.id.nav_plan:
                mDrawerLayout.closeDrawers();
                // The cache is cleared before the external link opens. deleteCache swallows any
                // failure, so the link opens regardless.
                deleteCache(this);
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://topupportal.example/MobilePlan"));
                startActivity(intent1);
                break;
            case R.id.nav_videos:
                mDrawerLayout.closeDrawers();
                deleteCache(this);
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://www.youtube.com/user/ExampleChannel"));
                startActivity(intent2);
                break;
            case R.id.nav_whatsup:
                mDrawerLayout.closeDrawers();
                Intent intent4 = new Intent(ShoppinghomeScreen.this, EntryActivity.class);
                startActivity(intent4);
                break;
            case R.id.nav_uploadpan:
                mDrawerLayout.closeDrawers();
                callServicePanCardStatusCheck("CheckPanStatus");
                break;
            case R.id.nav_uploadAadhar:
                mDrawerLayout.closeDrawers();
                callServiceAadharStatusCheck("CheckAadharStatus");
                break;
            case R.id.nav_uploadPassbook:
                mDrawerLayout.closeDrawers();
                callServicePassbookStatusCheck("CheckPassBookStatus");
                break;
            case R.id.nav_speakproducts:
                mDrawerLayout.closeDrawers();
                JSONObject param22 = new JSONObject();
                try {
                    param22.put("IDNO", sessionManager.getIDNO());
                    param22.put("PWD",sessionManager.getPassword());
                    param22.put("TYPE","2");
                    // This request goes through PostTask, so its reply comes back in postResult
                    // under GetProductsAndFranchise; TYPE "2" is sent with the credentials.
                    callWebservice(param22,"GetProductsAndFranchise");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.nav_updateemail:
                mDrawerLayout.closeDrawers();
                intent = new Intent(this, UpdateEmailActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_downloads:
                mDrawerLayout.closeDrawers();
                try {
                    // Sends Type "2" to getDownloadImages through callWebserviceDownloads, which
                    // posts to the shopping-cart base address.
                    param.put("Type", "2");
                    callWebserviceDownloads(param, "getDownloadImages");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_motivatee:
                mDrawerLayout.closeDrawers();
                // An empty body is posted; callweservice recognises the reply by the
                // OpeningMotivations URL.
                callweservice(param, ConstantsSimbio.SERVER_ADDRESS + "OpeningMotivations", "Motivations");
                break;
            case R.id.nav_shoppystockrequest:
                mDrawerLayout.closeDrawers();
                if(sessionManager.getShoppyCode().equals("") || sessionManager.getShoppyCode().equals("null")) {
                    M.dError(ShoppinghomeScreen.this, "You are not a Shoppy");
                }
                else {
                    try {
                        // Stock request flow: ShoppyStockReqProducts, then ProductsType, then
                        // StockRequestFilter with both replies.
                        param.put("Idno",sessionManager.getIDNO());
                        param.put("Pwd",sessionManager.getPassword());
                        param.put("ShoppyCode",sessionManager.getShoppyCode());
                        callWebserviceShopp(param,"ShoppyStockReqProducts");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.nav_stocklevelreport:
                mDrawerLayout.closeDrawers();
                if(sessionManager.getShoppyCode().equals("") || sessionManager.getShoppyCode().equals("null")) {
                    M.dError(ShoppinghomeScreen.this, "You are not a Shoppy");
                }

                else {
                    try {
                        param.put("Idno", sessionManager.getIDNO());
                        param.put("UserType", sessionManager.getPassword());
                        param.put("ShoppyCode", sessionManager.getShoppyCode());
                        param.put("PageNo", 1);
                        callWebserviceShopp(param, "ShoppyStockLevelRpt");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.nav_stockinwardreport:
                mDrawerLayout.closeDrawers();
                if(sessionManager.getShoppyCode().equals("") || sessionManager.getShoppyCode().equals("null")) {
                    M.dError(ShoppinghomeScreen.this, "You are not a Shoppy");
                }
                else {
                    // Date-filtered reports open a selection screen first; REPORTNAME carries
                    // "Stock" here and "Trading" for the wallet report.
                    intent = new Intent(this, DateFilterSelection.class);
                    intent.putExtra("REPORTNAME", "Stock");
                    startActivity(intent);
                }
                break;
            case R.id.nav_topuptransfertoshoppy:
                mDrawerLayout.closeDrawers();
                if(sessionManager.getShoppyCode().equals("") || sessionManager.getShoppyCode().equals("null")) {
                    M.dError(ShoppinghomeScreen.this, "You are not a Shoppy");
                }
                else {
                    String type = "Top Transfer Shoppy";
                    alertDialogForTransPasswordTransfercredit(type);
                }
                break;
            case R.id.nav_stockinward:
                mDrawerLayout.closeDrawers();
                if(sessionManager.getShoppyCode().equals("") || sessionManager.getShoppyCode().equals("null")) {
                    M.dError(ShoppinghomeScreen.this, "You are not a Shoppy");
                }
                else {
                    try {
                        param.put("Idno",sessionManager.getIDNO());
                        param.put("ShoppyCode",sessionManager.getShoppyCode());
                        param.put("PageNo",1);
                        callWebserviceShopp(param,"ShoppyStockInwardPendingRpt");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.nav_tradingwalletrpt:
                mDrawerLayout.closeDrawers();
                if(sessionManager.getShoppyCode().equals("") || sessionManager.getShoppyCode().equals("null")) {
                    M.dError(ShoppinghomeScreen.this, "You are not a Shoppy");
                }
                else {
                    intent = new Intent(this, DateFilterSelection.class);
                    intent.putExtra("REPORTNAME", "Trading");
                    startActivity(intent);
                }
                break;
            case R.id.nav_regforshoppy:
                mDrawerLayout.closeDrawers();
                // Posts an empty body; the GetStateList branch passes the reply straight to
                // RegforShoppy.
                callWebserviceShopp(param,"GetStateList");
                break;
            case R.id.nav_lastincome:
                mDrawerLayout.closeDrawers();
                callWebserviceForLastIncome("LastIncome");
                break;
            case R.id.nav_topuprechrges_topup_invoicerpt:
                mDrawerLayout.closeDrawers();
                callWebserviceForTOPUPInvoiceReport("TopupInvoiceReport");
                break;
            case R.id.nav_topuprechrges_transferto_franchise:
                mDrawerLayout.closeDrawers();
                String type = "Top Up Transfer To Franchise";
                // Opens the password prompt that starts CheckTrPwd, MemberBalance and
                // TopUpTransferToFranchise in turn.
                alertDialogforTransPwd(type);

                break;
            case R.id.nav_topuprechrges_landlineTrans:
                mDrawerLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), ElectricityTransactions.class);
                intent.putExtra("TransactionsType", "Landline Transactions");
                startActivity(intent);
                break;
            case R.id.nav_topuprechrges_rechargests:
                mDrawerLayout.closeDrawers();
                alertDialogForRechargeStatus();
                break;
            case R.id.nav_topuprechrgestopup_transfer:
                mDrawerLayout.closeDrawers();
                // FREE members are stopped here with an error dialog; any other membership type
                // gets the password prompt for Topup Transfer.
                if(sessionManager.getMemType().equals("FREE"))
                {
                    dErrorCallBack(this,"You are not a Distributor. Please Purchase 600 BV");
                }else {
                    // Reuses the type variable declared in the franchise case above, since all
                    // cases of a Java switch share one scope.
                    type = "Topup Transfer";
                    alertDialogForTransPasswordTransfercredit(type);
                }
                break;
            case R.id.nav_rewards_cal:
                mDrawerLayout.closeDrawers();
                break;
            case R.id.nav_topuprechrges_dthconnectionbook:
                mDrawerLayout.closeDrawers();
                break;
            case R.id.nav_myrechrge_rpt:
                mDrawerLayout.closeDrawers();
                break;

            // Any item without a case closes the drawer and shows Coming Soon.
            default:
                mDrawerLayout.closeDrawers();
                showToastMsg("Coming Soon...");
                break;
        }
        return false;
    }

    /**
     * Long toast used for validation and failure messages across this screen.
     */
    public void showToastMsg(String sMsg) {
        Toast.makeText(this, sMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Rebuilds the whole toolbar menu each time it is prepared, so visibility and listeners follow
     * the current login state. The cart badge shows the row count from DatabaseHandler, or "0"
     * when the table is empty. The cart item opens CartItems with the rows or, when there are
     * none, gives an empty-cart message.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.shping_home_menu, menu);


        DatabaseHandler databaseHandler = new DatabaseHandler(ShoppinghomeScreen.this);
        databaseHandler.close();

        cartMenuItem = menu.findItem(R.id.mi_cart);

        if(databaseHandler.getContactsCount()>0) {
            setCountCart(cartMenuItem, ShoppinghomeScreen.this, String.valueOf(databaseHandler.getContactsCount()));
        }
        else
        {
            setCountCart(cartMenuItem, ShoppinghomeScreen.this, "0");

        }


        cartMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DatabaseHandler db = new DatabaseHandler(ShoppinghomeScreen.this);

                // Reading all contacts
                ArrayList<ProductsRptData> contactsData = (ArrayList<ProductsRptData>) db.getAllContacts();

                if (contactsData.size() > 0) {
                    Intent intent = new Intent(ShoppinghomeScreen.this, CartItems.class);
                    intent.putExtra("CartData", contactsData);
                    startActivity(intent);
                } else {
                    M.dError(ShoppinghomeScreen.this, "You have no items in your shopping cart.");

                }

                return false;
            }
        });

        // The filter item posts Type AppFilter to GetSideFilter via launchWebservice;
        // callweservice matches that URL and opens FilterProducts.
        MenuItem optionItem = menu.findItem(R.id.filter);

        optionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                JSONObject param = new JSONObject();
                try {
                    param.put("Type", "AppFilter");
                    launchWebservice(ShoppinghomeScreen.this, param, Constants.SERVER_ADDRESS_SHOPPINGCART + "GetSideFilter","Filter");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        // set voice data
        optionItem = menu.findItem(R.id.mi_mike);
        optionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(ShoppinghomeScreen.this, VoiceSearch.class);
                startActivity(intent);
                return true;
            }
        });

        optionItem = menu.findItem(R.id.myrechargesimbio_chatus);
        optionItem.setOnMenuItemClickListener(menuItem -> {
            Freshchat.showConversations(getApplicationContext());
            return true;
        });

        // Login shows for guests and is hidden for members; the notification and logout items
        // below are made visible for members.
        optionItem = menu.findItem(R.id.myrechargesimbio_login);
        if ((new SessionManager(this)).getIDNO().equals("")) {
            optionItem.setVisible(true);
            optionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    Intent loginIntent = new Intent(ShoppinghomeScreen.this, LoginActivityAll.class);
                    loginIntent.putExtra("type", "");
                    startActivity(loginIntent);

                    return true;
                }
            });
        } else {
            optionItem.setVisible(false);
        }
        optionItem = menu.findItem(R.id.myrechargesimbio_notification);
        if (!(new SessionManager(this)).getIDNO().equals("")) {
            optionItem.setVisible(true);
            optionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    JSONObject param = new JSONObject();
                    try {
                        param.put("MemberId", sessionManager.getIDNO());
                        runShoppWebservice(ShoppinghomeScreen.this, param, "NotificationsReport");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            });
        } else {
            optionItem.setVisible(false);

        }

        if (!(new SessionManager(this).getIDNO().equals(""))) {
            optionItem = menu.findItem(R.id.mainactivity_logout);
            optionItem.setVisible(true);
            optionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Logout clears the cart table, the logout and popup flags, and the stored
                    // login. It then starts a fresh instance of this screen with the stored slides
                    // and finishes the current one, so onCreate runs again in guest mode.
                    showConfirmDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DatabaseHandler databaseHandler1 = new DatabaseHandler(ShoppinghomeScreen.this);
                            databaseHandler1.deleteTableData();
                            sessionManager.storeLogout(false);
                            sessionManager.storePopUpEnable(false);
                            sessionManager.removeLoginData();
                            Intent mainIntent = new Intent(ShoppinghomeScreen.this, ShoppinghomeScreen.class);
                            mainIntent.putExtra("MESSAGE", "");
                            mainIntent.putExtra("result", sessionManager.getSlides());

                            startActivity(mainIntent);
                            finish();
                        }
                    });


                    return true;
                }
            });

        }

        return true;
    }

    /**
     * Index 0 of the topuprequest array opens the request form via PaytypeandBanks; any other
     * index opens the credit request report.
     */
    public void TopUprquestDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Top Up Request").setItems(R.array.topuprequest, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (which == 0)
                {
                    runTopUpRequest(ShoppinghomeScreen.this,"PaytypeandBanks");
                }
                else
                {
                    runTopUpCreditRequestReport(ShoppinghomeScreen.this,"TopupCreditRequestReport");
                }

            }
        });
        alertDialog.create().show();
    }


    /**
     * Expects the item icon to be a LayerDrawable with an ic_group_count layer. An existing
     * CountDrawableCart in that layer is reused; otherwise a new one is made. mutate keeps the
     * change from reaching other users of the same drawable before the layer is replaced.
     */
    public void setCountCart(MenuItem item, Context context, String count) {
        LayerDrawable icon = (LayerDrawable) item.getIcon();

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);
        CountDrawableCart badge;

        if (reuse != null && reuse instanceof CountDrawableCart) {
            badge = (CountDrawableCart) reuse;
        } else {
            badge = new CountDrawableCart(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);

    }

    /**
     * No listener on the negative button, so No just closes the dialog; it cannot be cancelled
     * from outside.
     */
    public void showConfirmDialog(DialogInterface.OnClickListener yesButtonListener) {
        new AlertDialog.Builder(this)
                .setMessage("Are You Sure You Want to Logout?")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, yesButtonListener)
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
    /**
     * Same shape as the logout confirm with a caller-supplied message; used for the exit prompt.
     */
    public void showConfirmDialogClose(String msg, DialogInterface.OnClickListener yesButtonListener) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, yesButtonListener)
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
    /**
     * Needs setSupportActionBar to have run, which onCreate does first. DISPLAY_SHOW_CUSTOM is set
     * alone within its mask, so other display options keep their state. The logo view is left- and
     * centre-aligned with a 40-pixel right margin.
     */
    public void showImg() { // show logo on action bar
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);

        ImageView imageView = new ImageView(actionBar.getThemedContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setImageResource(R.mipmap.myrecharge_actionlogo);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin = 40;
        imageView.setLayoutParams(layoutParams);
        actionBar.setCustomView(imageView);
    }

    /**
     * Shown after a permission result with any other request code: Yes does nothing, and No
     * finishes this screen.
     */
    public void alertDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("Topup Hub")
                .setMessage("You can get Offers and Motivations only if you Allow Permissions.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    finish();
                })
                .setIcon(R.drawable.ic_launcher_icon)
                .show();
    }

    /**
     * Pairs with the registration in onResume, so the receiver is not active while the screen is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerNotificationReceiver();
    }

    /**
     * RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, and ContextCompat
     * passes that flag where the platform needs it.
     */
    private void registerNotificationReceiver() {
        ContextCompat.registerReceiver(this, notificationReceiver, receiverFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Refreshes the cart badge on return from another screen, using the cartMenuItem from the last
     * onPrepareOptionsMenu. Constants.KYC_API is cleared before the request, so each time it is
     * set the KYC check runs once. For a member, it posts IDNO and PWD to CheckAdharStatusNew,
     * whose callback relaunches this screen.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        DatabaseHandler db = new DatabaseHandler(ShoppinghomeScreen.this);
        db.close();

        setCountCart(cartMenuItem, this, String.valueOf(db.getContactsCount()));

        if (Constants.KYC_API) {
            Constants.KYC_API = false;
            if (!(new SessionManager(this)).getIDNO().equals("")) {

                JSONObject param = new JSONObject();
                try {
                    param.put("IDNO", sessionManager.getIDNO());
                    param.put("PWD", sessionManager.getPassword());
                    callweserviceKycCheck(param, "CheckAdharStatusNew");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Prompts for the transaction password. An empty entry just shows a toast, since the dialog
     * closes on any button anyway; a filled one is trimmed and sent with EditProfile.
     */
    public void alertDialogForLogin(String type) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.alerdialog_editprofiletransactionpassword, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(convertView);
        final EditText transPasswordEditText = convertView.findViewById(R.id.editprofile_alerttransactionpassword);


        alertDialog.setCancelable(true).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (transPasswordEditText.getText().toString().equals("")) {
                            showToastMsg("Enter Transaction Password");
                        } else {
                            dialog.cancel();
                            runEditProfile(ShoppinghomeScreen.this,"EditProfile",transPasswordEditText.getText().toString().trim());
                        }
                    }
                });

        AlertDialog alert11 = alertDialog.create();
        alert11.show();
    }

    /**
     * Confirms account deletion: Yes posts SelfDeactivate through runServiceCall, and No cancels.
     */
    public void alertDialogdelete() {

        new android.app.AlertDialog.Builder(this)
                .setTitle("Topup Hub")
                .setMessage("Are you sure want to delete your Account?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        runServiceCall(ShoppinghomeScreen.this);
                    }
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    dialog.cancel();
                })
                .setIcon(R.drawable.ic_launcher_icon)
                .show();

    }

    /**
     * Receives PostTask replies by method name. GetProductsAndFranchise and GetRegData read
     * MSG/MESSAGE and open their screens with the raw JSON, under "result" and "RESULT"
     * respectively. Any other name is ignored.
     */
    @Override
    public void postResult(String result, String methodName) {

        if (methodName.equals("GetProductsAndFranchise")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String MSG = jsonObject.getString("MSG");
                String MESSAGE = jsonObject.getString("MESSAGE");
                if (MSG.equals("SUCCESS")) {

                    Intent mainIntent = new Intent(this, VoiceSearchRepuchase.class);
                    mainIntent.putExtra("result", result);
                    startActivity(mainIntent);

                } else {

                    showToastMsg(MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (methodName.equals("GetRegData")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String MSG = jsonObject.getString("MSG");
                String MESSAGE = jsonObject.getString("MESSAGE");
                if (MSG.equals("SUCCESS")) {
                    Intent mainIntent = new Intent(this, SignUp.class);
                    mainIntent.putExtra("RESULT", result);
                    startActivity(mainIntent);

                } else {

                    showToastMsg(MESSAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The shared code PERMISSIONS_WRITEXTERNAL is accepted whatever the grant results; any other
     * code shows alertDialog, whose No finishes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == PERMISSIONS_WRITEXTERNAL) {

        } else {
            alertDialog();
        }
    }



}
