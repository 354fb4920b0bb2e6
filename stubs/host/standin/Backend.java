/*
 * Stand-in for the app's own backend, which can't be had here: a plain HTTP server on this
 * machine that answers every method the app calls, from its small data file
 * backend-data.json. The tests start it in-process and point the setting myrecharge.backend at
 * baseUrl(); the start command runs it alone through main().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Backend {

    /** Methods that carry no credentials; they answer without checks. */
    private static final Set<String> OPEN = Set.of("GetSideFilter", "GetOfferImages", "getDownloadImages",
            "GetAllDetails", "ProductsType", "GetStateList", "OpeningMotivations", "SUPIInvStatucCheck");
    /** Methods to which the app sends only the member's ID: the ID must exist. */
    private static final Set<String> ID_ONLY = Set.of("NotificationsReport", "ShoppyStockInwardPendingRpt",
            "IdnoToWhatsAppNo", "GetAllocateNumber");
    private static final Set<String> SHOPPY = Set.of("ShoppyStockReqProducts", "ShoppyStockLevelRpt",
            "ShoppyStockInwardPendingRpt");
    /** Methods whose replies the app reads as MSG/MESSAGE instead of Msg/Message. */
    private static final Set<String> UPPER = Set.of("EmailUpdate", "CheckAdharStatusNew", "MemberLoginNew",
            "NotificationsReport", "GetProductsAndFranchise", "ConfirmRepurchase");
    /** Fields that the app reads before the status, so that a refusal carries them too. */
    private static final Map<String, String> FAIL_FIELDS = Map.of(
            "MyPanelDashBoard", "{\"PanLink\":\"\",\"AadharLink\":\"\",\"PassBookLink\":\"\"}",
            "GetTopupTransferuser", "{\"Balance\":\"0.00\"}",
            "LastIncome", "{\"LastIncome\":\"0.00\"}",
            "ShoppyStockReqProducts", "{\"FcpBalance\":\"0.00\"}",
            "MQRCodeRepurchaseSalesSCCoupan", "{\"Ordno\":\"\",\"CFToken\":\"2\",\"InvoiceID\":\"\"}");
    private static final String[] ID_KEYS = {"Idno", "IdNo", "IDNO", "UserName", "MemberId"};
    // ShoppyStockLevelRpt sends the password under UserType.
    private static final String[] PWD_KEYS = {"Pwd", "PWD", "Password", "UserType"};
    private static final String[] TPWD_KEYS = {"TrPwd", "TxnPassword", "TxnPwd", "TRPWD", "TrPassword", "TrnsPwd"};

    private interface Method {
        JSONObject answer(JSONObject request, JSONObject member) throws JSONException;
    }

    /** A refusal: the reply is FAILED with this message. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final Map<String, Method> methods = new HashMap<>();
    private JSONObject data;
    private final HttpServer server;
    private final Set<String> usedUtrs = new HashSet<>();
    /** Invoice ID to whether its payment is settled. */
    private final Map<String, Boolean> invoices = new HashMap<>();
    private int orders = 1000;

    private Backend(int port) throws IOException, JSONException {
        reset();
        register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The backend stand-in could not start", e);
        }
    }

    /** Reloads the data file and forgets the used UTRs, the invoices and the order count. */
    public synchronized void reset() throws IOException, JSONException {
        try (InputStream in = Backend.class.getResourceAsStream("/standin/backend-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject members = data.getJSONObject("members");
        for (Iterator<String> it = members.keys(); it.hasNext(); ) {
            String id = it.next();
            members.getJSONObject(id).put("IDNO", id);
        }
        usedUtrs.clear();
        invoices.clear();
        orders = 1000;
    }

    /** The member's data, as the methods have changed it. */
    public synchronized JSONObject member(String idno) {
        return data.optJSONObject("members").optJSONObject(idno);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
        JSONObject members = backend.data.getJSONObject("members");
        for (Iterator<String> it = members.keys(); it.hasNext(); ) {
            JSONObject m = members.getJSONObject(it.next());
            System.out.println(m.getString("IDNO") + "/" + m.getString("Pwd")
                    + "  (transaction password " + m.getString("TrPwd") + ")");
        }
        Thread.currentThread().join();
    }

    private void register() throws JSONException {
        for (Iterator<String> it = data.getJSONObject("content").keys(); it.hasNext(); ) {
            String name = it.next();
            methods.put(name, (q, m) -> merge(ok("Records found"), data.getJSONObject("content").getJSONObject(name)));
        }
        methods.put("MemberLogin", (q, m) -> copy(ok("Login successful"), m, "IDNO", "NAME", "Mobile", "Email",
                "MemType", "InvType", "ShoppyCode", "NotificationText", "NotificationUrl", "NotificationImage",
                "EmailUpdateSts")
                .put("UserImage", baseUrl() + "Photo/" + m.getString("IDNO") + ".jpg")
                .put("Slides", call("GetAllDetails", new JSONObject().put("Action", "AppHome")).toString()));
        methods.put("GetAllocateNumber", (q, m) -> copy(ok("Allocated number"), m, "AllocateNumber"));
        methods.put("MyPanelDashBoard", (q, m) -> copy(ok("Member panel"), m, "PanLink", "AadharLink", "PassBookLink"));
        methods.put("Dashboard", (q, m) -> merge(copy(ok("Dashboard"), m, "IDNO", "NAME", "MemType"), m.optJSONObject("Dashboard"))
                .put("TopupBalance", money(m, "TopupBalance")).put("FcpBalance", money(m, "FcpBalance"))
                .put("CashPoints", m.getString("CashPoints"))
                .put("Directs", rows(m, "DirectDetails", "DirectDetails").getJSONArray("DirectDetails").length()));
        methods.put("ShowProfile", (q, m) -> profile(m));
        methods.put("EditProfile", (q, m) -> profile(m));
        methods.put("DirectDetails", (q, m) -> rows(m, "DirectDetails", "DirectDetails"));
        methods.put("CheckPanStatus", (q, m) -> document(m, "PanLink", "PAN"));
        methods.put("CheckAadharStatus", (q, m) -> document(m, "AadharLink", "Aadhar"));
        methods.put("CheckPassBookStatus", (q, m) -> document(m, "PassBookLink", "Passbook"));
        methods.put("SelfDeactivate", (q, m) ->
                ok("Your account deactivation request for ID " + m.getString("IDNO") + " has been received"));
        methods.put("TopupCreditRequestReport", (q, m) -> rows(m, "TopUpRequests", "TopUpRequests"));
        methods.put("CheckTrPwd", (q, m) -> {
            if (q.optString("TxnPassword").isEmpty()) {
                throw new Refused("Enter Transaction Password");
            }
            return ok("Transaction password verified");
        });
        methods.put("MemberBalance", (q, m) -> ok(money(m, "TopupBalance")));
        methods.put("EmailUpdate", (q, m) -> {
            String email = q.optString("Email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                throw new Refused("Invalid Email ID");
            }
            m.put("Email", email).put("EmailUpdateSts", false);
            return ok("Email updated successfully");
        });
        methods.put("RechargeStatusTopup", (q, m) -> {
            JSONObject t = find(data.getJSONArray("transactions"), "TrnsID", q.optString("TrnsID"));
            if (t == null || !t.getString("IDNO").equals(m.getString("IDNO"))) {
                throw new Refused("Invalid Transaction ID");
            }
            return merge(ok("Recharge " + t.getString("Status")), t);
        });
        methods.put("GetTopupTransferuser", (q, m) ->
                copy(ok("Transfer details"), m, "IDNO", "NAME").put("Balance", money(m, "TopupBalance")));
        methods.put("GetUserDetails", (q, m) ->
                copy(ok("User details"), m, "IDNO", "NAME", "Mobile").put("Balance", money(m, "TopupBalance")));
        methods.put("EwalletReport", (q, m) -> rows(m, "EwalletRpt", "EwalletRpt"));
        methods.put("LastIncome", (q, m) -> {
            if (m.getDouble("LastIncome") == 0) {
                throw new Refused("No income found");
            }
            return ok("Your last income is Rs.").put("LastIncome", money(m, "LastIncome"));
        });
        methods.put("TopupInvoiceReport", (q, m) -> rows(m, "TopUpRpt", "TopUpRpt"));
        methods.put("ShoppyStockReqProducts", (q, m) ->
                rows(m, "EwalletSummaryRpt", "EwalletSummaryRpt").put("FcpBalance", money(m, "FcpBalance")));
        methods.put("ShoppyStockInwardPendingRpt", (q, m) -> rows(m, "StockInwardPending", "EwalletSummaryRpt"));
        methods.put("ShoppyStockLevelRpt", (q, m) -> rows(m, "StocklevelRptResponse", "StocklevelRptResponse"));
        methods.put("NotificationsReport", (q, m) -> rows(m, "scimagependinglistRpt", "scimagependinglistRpt"));
        methods.put("IdnoToWhatsAppNo", (q, m) -> {
            m.put("WhatsAppNo", q.optString("MobileNo"));
            return ok("WhatsApp number registered");
        });
        methods.put("GetEwalletBlocksts", (q, m) -> {
            if (m.getBoolean("EwalletBlocked")) {
                throw new Refused("Your E-Wallet is blocked");
            }
            return ok("E-Wallet is active");
        });
        methods.put("MQRCodeRepurchaseSalesSCCoupan", (q, m) -> qrOrder(q));
        methods.put("SUPIInvStatucCheck", (q, m) -> {
            Boolean settled = invoices.get(q.optString("InvoiceId"));
            if (settled == null) {
                throw new Refused("Invalid Invoice");
            }
            return settled ? ok("Payment received") : ok("Payment not yet received").put("Msg", "PENDING");
        });
        methods.put("SConSumerCoupon", (q, m) -> {
            JSONObject c = find(data.getJSONArray("coupons"), "SecKey", q.optString("SecKey"));
            if (c == null) {
                throw new Refused("Invalid Coupon Code");
            }
            return copy(ok("Coupon applied"), c, "DiscAmt", "SecKey", "SmDidKeyId");
        });
        methods.put("ShippingAddressList", (q, m) -> {
            JSONArray a = m.optJSONArray("Addresses");
            return ok(a == null ? "No Records Found" : "Records found").put("Addresses", a == null ? new JSONArray() : a);
        });
        methods.put("CheckAdharStatusNew", (q, m) -> {
            if (!m.getBoolean("KycDone")) {
                throw new Refused("Your KYC is pending. Please upload your Aadhar details");
            }
            return ok("Your KYC is verified");
        });
        methods.put("MemberLoginNew", (q, m) -> copy(ok("Login successful"), m, "NAME")
                .put("CD1", server.getAddress().getHostString())
                .put("CD2", data.getJSONObject("ftp").getString("User"))
                .put("CD3", data.getJSONObject("ftp").getString("Pwd")));
        methods.put("GetProductsAndFranchise", (q, m) -> ok("Records found")
                .put("FRANCHISERPT", data.getJSONArray("franchises")).put("MOP", data.getJSONArray("paymentModes")));
        methods.put("ConfirmRepurchase", this::confirmRepurchase);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        String reply;
        synchronized (this) {
            try {
                if (methods.containsKey(name)) {
                    reply = call(name, body.isBlank() ? new JSONObject() : new JSONObject(body)).toString();
                } else {
                    code = 404;
                    reply = "{\"Msg\":\"FAILED\",\"Message\":\"Unknown method\"}";
                }
            } catch (JSONException e) {
                code = 400;
                reply = "{\"Msg\":\"FAILED\",\"Message\":\"The request is not a JSON object\"}";
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Checks the credentials the method needs, runs it, and gives the reply the casing the app reads. */
    private JSONObject call(String name, JSONObject request) throws JSONException {
        JSONObject reply;
        try {
            reply = methods.get(name).answer(request, OPEN.contains(name) ? null : member(name, request));
            if (!reply.has("Msg")) {
                reply.put("Msg", "SUCCESS");
            }
        } catch (Refused r) {
            reply = new JSONObject(FAIL_FIELDS.getOrDefault(name, "{}")).put("Msg", "FAILED").put("Message", r.getMessage());
        }
        if (UPPER.contains(name)) {
            for (String key : new String[] {"Msg", "Message"}) {
                reply.put(key.toUpperCase(Locale.ROOT), reply.remove(key));
            }
        }
        return reply;
    }

    /** The member the request names, once its password (and a sent transaction password) match. */
    private JSONObject member(String name, JSONObject request) throws JSONException {
        String id = first(request, ID_KEYS), pwd = first(request, PWD_KEYS), tpwd = first(request, TPWD_KEYS);
        JSONObject m = id == null ? null : data.getJSONObject("members").optJSONObject(id);
        if (m == null) {
            throw new Refused(ID_ONLY.contains(name) ? "Invalid ID" : "Invalid ID or Password");
        }
        if (pwd == null ? !ID_ONLY.contains(name) : !pwd.equals(m.getString("Pwd"))) {
            throw new Refused("Invalid ID or Password");
        }
        if (tpwd != null && !tpwd.isEmpty() && !tpwd.equals(m.getString("TrPwd"))) {
            throw new Refused("Invalid Transaction Password");
        }
        String shoppy = m.getString("ShoppyCode");
        if (SHOPPY.contains(name) && (shoppy.isEmpty() || !request.optString("ShoppyCode", shoppy).equals(shoppy))) {
            throw new Refused("You are not a Shoppy");
        }
        return m;
    }

    /**
     * A paid UTR gives an order and CFToken 1; a pending one an order and CFToken 0, its invoice
     * settling later if the data says so; a UTR used before gives no order number.
     */
    private JSONObject qrOrder(JSONObject q) throws JSONException {
        String utr = q.optString("UTRNO").trim();
        JSONObject payment = data.getJSONObject("utrs").optJSONObject(utr);
        if (payment == null) {
            throw new Refused("Invalid UTR");
        }
        if (!usedUtrs.add(utr)) {
            return ok("UTR " + utr + " is already used").put("CFToken", "1").put("Ordno", "").put("InvoiceID", "");
        }
        boolean paid = payment.getString("Status").equals("PAID");
        String order = "ORD" + (++orders), invoice = "INV" + orders;
        invoices.put(invoice, paid || payment.optBoolean("Settles"));
        return ok(paid ? "Order placed successfully" : "Payment pending")
                .put("Ordno", order).put("CFToken", paid ? "1" : "0").put("InvoiceID", invoice);
    }

    /**
     * The new cash point balance is the old one plus 1% of the order total (rounded down). The
     * total is the sum of price times quantity over PRODUCTS when that is a JSON array of items
     * (price under Price, DP, Rate or Amount; quantity under Qty or Quantity, else 1); other
     * PRODUCTS text adds nothing.
     */
    private JSONObject confirmRepurchase(JSONObject q, JSONObject m) throws JSONException {
        JSONObject franchise = find(data.getJSONArray("franchises"), "FID", q.optString("FID"));
        if (franchise == null) {
            throw new Refused("Invalid Franchise");
        }
        if (find(data.getJSONArray("paymentModes"), "MOPID", q.optString("MOP")) == null) {
            throw new Refused("Invalid Mode of Payment");
        }
        double total = 0;
        try {
            JSONArray items = new JSONArray(q.optString("PRODUCTS"));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    total += number(item, 0, "Price", "DP", "Rate", "Amount") * number(item, 1, "Qty", "Quantity");
                }
            }
        } catch (JSONException e) {
            total = 0;
        }
        int points = m.getInt("CashPoints") + (int) (total / 100);
        m.put("CashPoints", points);
        String order = "ORD" + (++orders);
        return ok("Order " + order + " placed successfully at " + franchise.getString("NAME"))
                .put("OrderNo", order).put("CashPoints", String.valueOf(points));
    }

    private static JSONObject profile(JSONObject m) throws JSONException {
        return merge(copy(ok("Profile details"), m, "IDNO", "NAME", "Mobile", "Email", "MemType"), m.optJSONObject("Profile"));
    }

    /** An upload is open while the member's link for that document is not "NO". */
    private static JSONObject document(JSONObject m, String link, String document) throws JSONException {
        if (m.getString(link).equals("NO")) {
            throw new Refused("Your " + document + " details are already verified");
        }
        return ok("You can upload your " + document + " details");
    }

    /** The member's rows under key (none for a member without them), sent under the name as. */
    private static JSONObject rows(JSONObject m, String key, String as) throws JSONException {
        JSONObject all = m.optJSONObject("Rows");
        JSONArray rows = all == null ? null : all.optJSONArray(key);
        rows = rows == null ? new JSONArray() : rows;
        return ok(rows.length() > 0 ? "Records found" : "No Records Found").put(as, rows);
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("Message", message);
    }

    private static JSONObject copy(JSONObject to, JSONObject from, String... keys) throws JSONException {
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static JSONObject merge(JSONObject to, JSONObject from) throws JSONException {
        if (from != null) {
            for (Iterator<String> it = from.keys(); it.hasNext(); ) {
                String key = it.next();
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static String first(JSONObject request, String[] keys) {
        for (String key : keys) {
            if (request.has(key)) {
                return request.optString(key);
            }
        }
        return null;
    }

    private static double number(JSONObject item, double absent, String... names) {
        for (Iterator<String> it = item.keys(); it.hasNext(); ) {
            String key = it.next();
            for (String name : names) {
                if (key.equalsIgnoreCase(name)) {
                    return item.optDouble(key, absent);
                }
            }
        }
        return absent;
    }

    private static String money(JSONObject m, String key) throws JSONException {
        return String.format(Locale.ROOT, "%.2f", m.getDouble(key));
    }
}
