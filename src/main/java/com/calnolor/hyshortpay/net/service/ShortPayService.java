/*
 * Maps each gateway operation to one form POST and wraps the JSON answer in the matching ApiResult
 * subclass. Public methods pass alternating key and value arguments to post, which delegates to
 * request and converts IOException or JSONException. request reads the gateway address, builds the
 * url-encoded body, sends it and parses the whole reply. Answers are returned without checking
 * hasError, so callers inspect the code themselves. Each declared return type is ApiResult, so
 * callers cast to reach subclass getters.
 */
package com.calnolor.hyshortpay.net.service;

import android.net.Uri;

import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.BindingInfo;
import com.calnolor.hyshortpay.entity.CardInfo;
import com.calnolor.hyshortpay.entity.OrderInfo;
import com.calnolor.hyshortpay.entity.PayQueryResult;
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.entity.ResultData;
import com.calnolor.hyshortpay.entity.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The payment gateway's client. Each call is synchronous (the screens run it on a worker) and
 * throws IllegalStateException when the gateway can't be reached: a form POST to {gateway}/{name}
 * that answers JSON. The gateway's address is the setting "hyshortpay.gateway" (a system
 * property); without it every call fails. Null values are left out of the form.
 */
public class ShortPayService {

	/**
	 * The class holds no mutable state, so every call reads the gateway setting afresh.
	 */
	private static final ShortPayService INSTANCE = new ShortPayService();

	public static ShortPayService getInstance() {
		return INSTANCE;
	}

	/**
	 * keyValues must alternate a String key and its value. An odd count indexes past the end, and
	 * a non-String key fails its cast; post catches neither exception.
	 */
	private JSONObject post(String name, Object... keyValues) {
		try {
			return request(name, keyValues);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("gateway call " + name + " failed", e);
		}
	}

	private JSONObject request(String name, Object[] keyValues) throws IOException, JSONException {
		String gateway = System.getProperty("hyshortpay.gateway");
		if (gateway == null || gateway.isEmpty()) {
			throw new IOException("hyshortpay.gateway is not set");
		}
		// Uri.Builder percent-encodes each key and value, and only the encoded query part becomes
		// the body.
		Uri.Builder form = new Uri.Builder();
		for (int i = 0; i < keyValues.length; i += 2) {
			// Each value is sent as its String.valueOf text: agentId 42 becomes "42" and a boolean
			// becomes "true".
			if (keyValues[i + 1] != null) {
				form.appendQueryParameter((String) keyValues[i], String.valueOf(keyValues[i + 1]));
			}
		}
		// String.valueOf keeps a null query, which happens when no parameters are given as in
		// queryVersionInfo, from throwing here; it yields the text "null".
		byte[] body = String.valueOf(form.build().getEncodedQuery()).getBytes(StandardCharsets.UTF_8);
		// The operation name is appended as a path segment, so a gateway setting ending in /api
		// plus name confirm gives .../api/confirm.
		HttpURLConnection connection = (HttpURLConnection) new URL(gateway + "/" + name).openConnection();
		try {
			// Timeouts are in milliseconds: 10 s to connect and 20 s between reads. Either expiry
			// surfaces as an IOException.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			// Enabling output makes HttpURLConnection send a POST, since the default GET carries
			// no body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200 counts as a failure, including other 2xx codes.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("gateway answered HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the whole body in 4096-byte chunks until read reports end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				text.write(buffer, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8 and must be a JSON object; an array or non-JSON text
			// throws JSONException.
			return new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8));
		} finally {
			// Runs on every path, including failures after the connection opened.
			connection.disconnect();
		}
	}

	public ApiResult queryVersionInfo() {
		return new VersionInfo(post("version"));
	}

	/**
	 * Looks up the order behind tokenId. The answer is read as OrderInfo, which carries pay types,
	 * amount, bank codes and bound cards.
	 */
	public ApiResult queryAuthStatus(String tokenId, int agentId, String billNo) {
		return new OrderInfo(post("auth_status", "token_id", tokenId, "agent_id", agentId, "bill_no", billNo));
	}

	/**
	 * tranDateTime is sent as its decimal text. The answer's missing status reads as -1 here.
	 */
	public ApiResult queryPayResult(String tokenId, long tranDateTime) {
		return new PayQueryResult(post("pay_result", "token_id", tokenId, "tran_date_time", tranDateTime));
	}

	/**
	 * detail goes out as "true" or "false". ResultData reads a missing status as 0, unlike
	 * PayQueryResult.
	 */
	public ApiResult queryPayStatus(int agentId, String tokenId, String billNo, boolean detail) {
		return new ResultData(post("pay_status", "agent_id", agentId, "token_id", tokenId, "bill_no", billNo,
				"detail", detail));
	}

	public ApiResult queryCardConfig(int agentId, int payType) {
		return new CardInfo(post("card_config", "agent_id", agentId, "pay_type", payType));
	}

	/** cardInfo: "number,password,face value". */
	public ApiResult submitPhoneCardPay(int agentId, String tokenId, String billNo, int payType, String cardInfo) {
		// Uses the same card_pay endpoint as submitCardPay. This form sends token_id and no
		// amount, while submitCardPay sends amount and no token_id.
		return new PaymentReturnInfo(post("card_pay", "agent_id", agentId, "token_id", tokenId, "bill_no", billNo,
				"pay_type", payType, "card_info", cardInfo));
	}

	/** payInfo: "number,password,0" per card, joined by "|". */
	public ApiResult submitCardPay(int agentId, String billNo, String amount, int payType, String payInfo) {
		return new PaymentReturnInfo(post("card_pay", "agent_id", agentId, "bill_no", billNo, "amount", amount,
				"pay_type", payType, "card_info", payInfo));
	}

	/** Online banking: the answer carries the bank page's url. */
	public ApiResult submitBankPay(int agentId, String tokenId, String billNo, int payType, String bankCode) {
		// The bank page's address is read back through PaymentReturnInfo.getUrl, which is null
		// when absent.
		return new PaymentReturnInfo(post("bank_pay", "agent_id", agentId, "token_id", tokenId, "bill_no", billNo,
				"pay_type", payType, "bank_code", bankCode));
	}

	public ApiResult initShortPay(int agentId, String billNo, String amount, String authUid, int cardType) {
		// A null authUid or amount leaves that field out of the form instead of sending it empty.
		return new PaymentReturnInfo(post("init_short_pay", "agent_id", agentId, "bill_no", billNo, "amount", amount,
				"auth_uid", authUid, "card_type", cardType));
	}

	public ApiResult queryInputsInfo(int agentId, int payType, int bankCode) {
		// The answer is read as BindingInfo, whose inputs_info lists the fields the bank requires.
		return new BindingInfo(post("inputs_info", "agent_id", agentId, "pay_type", payType, "bank_code", bankCode));
	}

	/** Sends the new card's data; the gateway texts a code and answers the binding's auth_uid. */
	public ApiResult sendPreAuthCode(String tokenId, int agentId, String billNo, String authNo, int cardType,
			String cardNo, String password, String expiry, String cvv2, String phone, String holder, int certType,
			String idNo) {
		// Every card field is sent as given, and null ones are omitted. The answer's auth_uid is
		// read through PaymentReturnInfo.getAuthUid.
		return new PaymentReturnInfo(post("pre_auth_code", "token_id", tokenId, "agent_id", agentId, "bill_no", billNo,
				"auth_no", authNo, "card_type", cardType, "card_no", cardNo, "password", password, "expiry", expiry,
				"cvv2", cvv2, "phone", phone, "holder", holder, "cert_type", certType, "id_no", idNo));
	}

	/** Texts a code to the phone of the bound card behind authNo. */
	public ApiResult sendAuthCode(String tokenId, int agentId, String billNo, String authNo) {
		// Wrapped as a plain ApiResult, so only code and message are available to callers.
		return new ApiResult(post("auth_code", "token_id", tokenId, "agent_id", agentId, "bill_no", billNo,
				"auth_no", authNo));
	}

	/** As sendAuthCode, for a credit card, with its CVV2 and expiry. */
	public ApiResult sendAuthCodeWithBill(String tokenId, int agentId, String billNo, String authNo,
			String cvv2, String expiry) {
		// Same auth_code endpoint as sendAuthCode, with cvv2 and expiry added.
		return new ApiResult(post("auth_code", "token_id", tokenId, "agent_id", agentId, "bill_no", billNo,
				"auth_no", authNo, "cvv2", cvv2, "expiry", expiry));
	}

	/** Binds the new card with the texted code and pays with it. */
	public ApiResult confirmPayment(String tokenId, int agentId, String billNo, String authNo, String hyAuthUid,
			String verifyCode, int cardType, String cvv2, String expiry, boolean isSignReq) {
		// Shares the confirm endpoint with confirmPaymentWithBill. This form adds hy_auth_uid and
		// card_type, and sends isSignReq as sign_req.
		return new PaymentReturnInfo(post("confirm", "token_id", tokenId, "agent_id", agentId, "bill_no", billNo,
				"auth_no", authNo, "hy_auth_uid", hyAuthUid, "verify_code", verifyCode, "card_type", cardType,
				"cvv2", cvv2, "expiry", expiry, "sign_req", isSignReq));
	}

	/** Pays with a bound card and the texted code. */
	public ApiResult confirmPaymentWithBill(String tokenId, int agentId, String billNo, String authNo,
			String verifyCode, String cvv2, String expiry, boolean isEMV) {
		// isEMV goes out as the emv field, "true" or "false"; no hy_auth_uid or card_type is sent.
		return new PaymentReturnInfo(post("confirm", "token_id", tokenId, "agent_id", agentId, "bill_no", billNo,
				"auth_no", authNo, "verify_code", verifyCode, "cvv2", cvv2, "expiry", expiry, "emv", isEMV));
	}

	public ApiResult unbindBankCard(String bankName, int userId) {
		// Only bank_name and user_id are sent, with no token, agent id or bill number.
		return new ApiResult(post("unbind", "bank_name", bankName, "user_id", userId));
	}
}
