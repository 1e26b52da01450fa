// STAND-IN for the payment gateway the bank-card plugin (com.calnolor.hyshortpay) talks to; the real
// gateway is outside this project. A loopback-only HTTP server that keeps the orders it is given
// (addOrder) and the cards its users bind, and answers the client's calls
// (form POSTs to /{call}, JSON with "code" 0 for success) from that state: it checks cards against
// its card rules and SMS codes against the last one it "sent" (smsCode shows it; nothing is sent),
// and records submitted payments. A payment stays unpaid (status 0, processing) unless a test calls
// setPaid. GET /wap is the bank page of an online-banking payment. The client finds it through
// the system property hyshortpay.gateway=url().
package com.calnolor.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GatewayStandIn {

    /** Quick-pay bank codes: positive for saving cards, negative for credit cards. */
    private final String quickBanks = "1,2,3,7,-1,-7";
    /** Online-banking bank codes (101: a bank outside the plugin's named ones). */
    private final List<String> onlineBanks = Arrays.asList("1", "2", "3", "5", "7", "101");

    private final HttpServer server;
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final Map<Integer, List<JSONObject>> cards = new HashMap<Integer, List<JSONObject>>();
    private final Map<String, JSONObject> pendingBindings = new HashMap<String, JSONObject>();
    private final Map<Integer, Integer> selectedBank = new HashMap<Integer, Integer>();
    private final Random random = new Random();
    private int serial;

    private static class Order {
        String token;
        int agentId;
        String billNo;
        String payTypes;
        String goodsName;
        String amount;
        int userId;
        int status;
        int payType;
        long tranDateTime;
        String transNo;
        String payAmt;
        String authUid;
        String smsCode;
        int smsCount;
    }

    private GatewayStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts on a free loopback port. */
    public static GatewayStandIn start() throws IOException {
        return new GatewayStandIn();
    }

    /** The address the server is bound to. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addOrder(String token, int agentId, String billNo, String payTypes, String goodsName,
            String amount, int userId) {
        Order order = new Order();
        order.token = token;
        order.agentId = agentId;
        order.billNo = billNo;
        order.payTypes = payTypes;
        order.goodsName = goodsName;
        order.amount = amount;
        order.userId = userId;
        orders.put(token, order);
    }

    public synchronized void addBoundCard(int userId, int bankCode, String lastDigits, int cardType) {
        cardsOf(userId).add(card(bankCode, lastDigits, cardType));
    }

    public synchronized List<JSONObject> boundCards(int userId) {
        return new ArrayList<JSONObject>(cardsOf(userId));
    }

    /** The test's own call: the order's payment counts as paid from now on. */
    public synchronized void setPaid(String token) {
        orders.get(token).status = 1;
    }

    public synchronized int payType(String token) {
        return orders.get(token).payType;
    }

    /** The last SMS code "sent" for the order, and how many were sent. */
    public synchronized String smsCode(String token) {
        return orders.get(token).smsCode;
    }

    public synchronized int smsCount(String token) {
        return orders.get(token).smsCount;
    }

    private List<JSONObject> cardsOf(int userId) {
        if (!cards.containsKey(userId)) {
            cards.put(userId, new ArrayList<JSONObject>());
        }
        return cards.get(userId);
    }

    private JSONObject card(int bankCode, String lastDigits, int cardType) {
        return json("bank_name", "bank" + bankCode, "bank_code", bankCode, "card_number", lastDigits,
                "card_type", cardType);
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static JSONObject error(String message) {
        return json("code", 1, "message", message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parse(new String(body.toByteArray(), StandardCharsets.UTF_8) + "&" + query);
        String call = exchange.getRequestURI().getPath().substring(1);
        String answer;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if ("wap".equals(call)) {
                Order order = orders.get(form.get("token_id"));
                answer = "<html><body><h3>Bank " + form.get("bank_code") + " (stand-in page)</h3><p>"
                        + (order == null ? "no order" : order.goodsName + " " + order.amount) + "</p></body></html>";
                type = "text/html; charset=utf-8";
            } else {
                answer = answer(call, form).toString();
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static int number(Map<String, String> form, String key) {
        try {
            return Integer.parseInt(form.get(key));
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    private Order order(Map<String, String> form) {
        Order order = orders.get(form.get("token_id"));
        for (Order each : orders.values()) {
            if (order == null && each.billNo.equals(form.get("bill_no"))) {
                order = each;
            }
        }
        return order != null && (form.get("agent_id") == null || order.agentId == number(form, "agent_id"))
                && (form.get("bill_no") == null || order.billNo.equals(form.get("bill_no"))) ? order : null;
    }

    private boolean offers(Order order, int payType) {
        return Arrays.asList(order.payTypes.split(",")).contains(String.valueOf(payType));
    }

    /** Card rules per pay type: number and password input type, check, lengths, pattern; face values. */
    private JSONObject rules(int payType) {
        if (payType == 10) {
            return json("code", 0, "num_input_type", 1, "check_num", true, "num_min", 3, "num_max", 16, "num_regex", "^\\d+$",
                    "pwd_input_type", 1, "check_pwd", true, "pwd_min", 16, "pwd_max", 16, "pwd_regex", "^\\d+$", "amounts", "");
        } else if (payType >= 13 && payType <= 15) {
            return json("code", 0, "num_input_type", 1, "check_num", true, "num_min", 15, "num_max", 19, "num_regex", "^\\d+$",
                    "pwd_input_type", 1, "check_pwd", true, "pwd_min", 8, "pwd_max", 21, "pwd_regex", "^\\d+$",
                    "amounts", "10,20,30,50,100");
        } else if (payType >= 41 && payType <= 58) {
            return json("code", 0, "num_input_type", 2, "check_num", true, "num_min", 8, "num_max", 20, "num_regex", "^\\w+$",
                    "pwd_input_type", 2, "check_pwd", true, "pwd_min", 6, "pwd_max", 20, "pwd_regex", "^\\w+$",
                    "amounts", "10,30,50");
        }
        return error("不支持的支付方式");
    }

    private static boolean fits(JSONObject rules, String prefix, String value) {
        return value.length() >= rules.optInt(prefix + "_min") && value.length() <= rules.optInt(prefix + "_max")
                && value.matches(rules.optString(prefix + "_regex"));
    }

    /** Records a submitted payment: processing (status 0) until setPaid. */
    private JSONObject accept(Order order, int payType, String payAmt) {
        order.payType = payType;
        order.status = 0;
        order.tranDateTime = System.currentTimeMillis();
        order.transNo = "T" + (++serial);
        order.payAmt = payAmt;
        order.smsCode = null;
        return json("code", 0, "status", order.status, "tran_date_time", order.tranDateTime, "token_id", order.token,
                "pay_amt", payAmt, "total_amt", order.amount, "pay_type", payType, "trans_no", order.transNo);
    }

    private JSONObject sendSms(Order order) {
        order.smsCode = String.format("%06d", random.nextInt(1000000));
        order.smsCount++;
        return json("code", 0, "message", "ok");
    }

    private JSONObject answer(String call, Map<String, String> form) {
        if ("version".equals(call)) {
            return json("code", 0, "min_version_code", 0, "support_list", new JSONArray(onlineBanks));
        } else if ("card_config".equals(call)) {
            return rules(number(form, "pay_type"));
        } else if ("inputs_info".equals(call)) {
            int bankCode = number(form, "bank_code");
            if (!Arrays.asList(quickBanks.split(",")).contains(String.valueOf(bankCode))) {
                return error("不支持该银行");
            }
            selectedBank.put(number(form, "agent_id"), bankCode);
            return json("code", 0, "inputs_info", bankCode > 0 ? "1,5,6,8,9" : "1,3,4,5,6,8,9");
        } else if ("unbind".equals(call)) {
            Iterator<JSONObject> it = cardsOf(number(form, "user_id")).iterator();
            boolean found = false;
            while (it.hasNext()) {
                if (it.next().optString("bank_name").equals(form.get("bank_name"))) {
                    it.remove();
                    found = true;
                }
            }
            return found ? json("code", 0, "message", "ok") : error("未找到该银行卡");
        }
        Order order = order(form);
        if (order == null) {
            return error("订单不存在");
        }
        if ("auth_status".equals(call)) {
            return json("code", 0, "pay_types", order.payTypes, "order_time", "", "bill_no", order.billNo,
                    "goods_name", order.goodsName, "pay_amount", order.amount, "agent_name", "agent" + order.agentId,
                    "merchant_name", "merchant" + order.agentId, "bank_codes", quickBanks, "user_id", order.userId,
                    "bound_cards", new JSONArray(cardsOf(order.userId)));
        } else if ("pay_result".equals(call)) {
            if (order.tranDateTime == 0 || order.tranDateTime != Long.parseLong(form.get("tran_date_time"))) {
                return error("交易不存在");
            }
            return json("code", 0, "status", order.status, "message", order.status == 1 ? "支付成功" : "支付处理中",
                    "detail", order.transNo);
        } else if ("pay_status".equals(call)) {
            return json("code", 0, "status", order.status);
        } else if ("card_pay".equals(call)) {
            int payType = number(form, "pay_type");
            JSONObject rules = rules(payType);
            if (!offers(order, payType) || rules.optInt("code") != 0) {
                return error("不支持的支付方式");
            }
            String[] payCards = form.get("card_info").split("\\|");
            if (payCards.length > 3) {
                return error("卡数有误");
            }
            String faceValue = null;
            for (String payCard : payCards) {
                String[] parts = payCard.split(",");
                if (parts.length != 3 || !fits(rules, "num", parts[0]) || !fits(rules, "pwd", parts[1])) {
                    return error("卡号或卡密有误");
                }
                faceValue = parts[2];
            }
            if (payType != 10 && !Arrays.asList(rules.optString("amounts").split(",")).contains(faceValue)) {
                return error("面值有误");
            }
            return accept(order, payType, payType == 10 ? order.amount : faceValue);
        } else if ("bank_pay".equals(call)) {
            String bank = String.valueOf(Math.abs(number(form, "bank_code")));
            if (!offers(order, 20) || !onlineBanks.contains(bank)) {
                return error("不支持该银行");
            }
            JSONObject accepted = accept(order, 20, order.amount);
            return json("code", 0, "status", 0, "token_id", order.token, "trans_no", order.transNo,
                    "url", url() + "/wap?token_id=" + order.token + "&bank_code=" + bank, "total_amt", accepted.opt("total_amt"));
        } else if ("init_short_pay".equals(call)) {
            if (!offers(order, 18)) {
                return error("不支持的支付方式");
            }
            if (form.get("auth_uid") == null) {
                order.authUid = "A" + (++serial);
            }
            return json("code", 0, "auth_uid", order.authUid, "init_message", "");
        } else if ("pre_auth_code".equals(call)) {
            String cardNo = String.valueOf(form.get("card_no"));
            if (!cardNo.matches("^\\d{12,19}$") || !String.valueOf(form.get("phone")).matches("^1\\d{10}$")) {
                return error("卡号或手机号有误");
            }
            String hyAuthUid = "H" + (++serial);
            pendingBindings.put(hyAuthUid, card(selectedBank.containsKey(order.agentId) ? Math.abs(selectedBank.get(order.agentId)) : 0,
                    cardNo.substring(cardNo.length() - 4), number(form, "card_type")));
            JSONObject sent = sendSms(order);
            return json("code", sent.optInt("code"), "auth_uid", hyAuthUid);
        } else if ("auth_code".equals(call)) {
            if (form.containsKey("cvv2") && !(form.get("cvv2").matches("^\\d{3}$") && String.valueOf(form.get("expiry")).matches("^\\d{4}$"))) {
                return error("CVV2或有效期有误");
            }
            return sendSms(order);
        } else if ("confirm".equals(call)) {
            if (order.smsCode == null || !order.smsCode.equals(form.get("verify_code"))) {
                return error("验证码错误");
            }
            if (form.containsKey("hy_auth_uid")) {
                JSONObject binding = pendingBindings.remove(form.get("hy_auth_uid"));
                if (binding == null) {
                    return error("绑卡信息不存在");
                }
                cardsOf(order.userId).add(binding);
            }
            return accept(order, 18, order.amount);
        }
        return error("unknown call " + call);
    }
}
