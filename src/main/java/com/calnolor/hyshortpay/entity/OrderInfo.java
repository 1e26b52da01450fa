package com.calnolor.hyshortpay.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The order behind a token, with the quick-pay banks and the cards its user has bound.
 */
public class OrderInfo extends ApiResult {

	public OrderInfo(JSONObject data) {
		super(data);
	}

	public String getPayTypes() {
		return data.optString("pay_types");
	}

	public String getOrderTime() {
		return data.optString("order_time");
	}

	public String getBillNo() {
		return data.optString("bill_no");
	}

	public String getGoodsName() {
		return data.optString("goods_name");
	}

	public String getPayAmount() {
		return data.optString("pay_amount");
	}

	public String getAgentName() {
		return data.optString("agent_name");
	}

	public String getMerchantName() {
		return data.optString("merchant_name");
	}

	/** Comma list of bank codes: positive for saving cards, negative for credit cards. */
	public String getBankCodes() {
		return data.optString("bank_codes");
	}

	public int getUserId() {
		return data.optInt("user_id");
	}

	public List<ShortPayBankInfo> getBoundCards() {
		List<ShortPayBankInfo> cards = new ArrayList<ShortPayBankInfo>();
		JSONArray array = data.optJSONArray("bound_cards");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject card = array.optJSONObject(i);
			cards.add(new ShortPayBankInfo(card.optString("bank_name"), card.optInt("bank_code"),
					card.optString("card_number"), card.optInt("card_type")));
		}
		return cards;
	}
}
