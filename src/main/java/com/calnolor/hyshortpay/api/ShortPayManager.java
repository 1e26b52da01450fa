package com.calnolor.hyshortpay.api;

import android.text.TextUtils;

import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.entity.ShortPayBankInfo;
import com.calnolor.hyshortpay.listener.HYShortPayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The order, card and result state the plugin's screens share, from start to the result.
 */
public class ShortPayManager {

	private static final ShortPayManager INSTANCE = new ShortPayManager();

	private HYShortPayCallBack payCallback;
	private String tokenId;
	private int agentId;
	private String billNo;
	private String payTypes;
	private Integer[] phoneCardIds;
	private Integer[] gameCardIds;
	private String goodsName;
	private String payAmount;
	private String orderTime;
	private String agentName;
	private String merchantName;
	private List<?> supportList;
	private PaymentReturnInfo paymentReturnInfo;
	private String inputsInfo;
	private int selectedBankCode;
	private String bankName;
	private String bankCodes;
	private final List<ShortPayBankInfo> boundCards = new ArrayList<ShortPayBankInfo>();
	private final List<String> cardBankNames = new ArrayList<String>();
	private String hyAuthUid;
	private int userId;
	private int cardNumberMode;
	private int orderType;

	public static ShortPayManager getInstance() {
		return INSTANCE;
	}

	public HYShortPayCallBack getPayCallback() {
		return payCallback;
	}

	public void setPayCallback(HYShortPayCallBack payCallback) {
		this.payCallback = payCallback;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	/** The agent (merchant) id the gateway knows the order by. */
	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	/** The agent's bill number of the order. */
	public String getAgentBillId() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(String payTypes) {
		this.payTypes = payTypes;
	}

	/** The order's phone-card pay type ids (13 to 15), null for none. */
	public Integer[] getPhoneCardIds() {
		return phoneCardIds;
	}

	public void setPhoneCardIds(Integer[] phoneCardIds) {
		this.phoneCardIds = phoneCardIds;
	}

	/** The order's game-card pay type ids (35 and up), null for none. */
	public Integer[] getGameCardIds() {
		return gameCardIds;
	}

	public void setGameCardIds(Integer[] gameCardIds) {
		this.gameCardIds = gameCardIds;
	}

	public String getProductName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/** The order's amount in yuan, as the gateway gives it. */
	public String getProductPrice() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setSupportList(List<?> supportList) {
		this.supportList = supportList;
	}

	/** The online-banking bank codes of the support list, comma separated. */
	public String getSupportedBanks() {
		return supportList == null ? null : TextUtils.join(",", supportList);
	}

	/** The payment's answer and result, null until a payment starts. */
	public PaymentReturnInfo getPaymentReturnInfo() {
		return paymentReturnInfo;
	}

	public void setPaymentReturnInfo(PaymentReturnInfo paymentReturnInfo) {
		this.paymentReturnInfo = paymentReturnInfo;
	}

	/** The quick-pay auth uid the gateway gave for the order. */
	public String getAuthUid() {
		return paymentReturnInfo == null ? null : paymentReturnInfo.getAuthUid();
	}

	public String getTransactionNo() {
		return paymentReturnInfo == null ? null : paymentReturnInfo.getTransactionNo();
	}

	/** The card-binding fields the selected bank asks for. */
	public String getEnabledFields() {
		return inputsInfo;
	}

	public void setInputsInfo(String inputsInfo) {
		this.inputsInfo = inputsInfo;
	}

	public int getSelectedBankCode() {
		return selectedBankCode;
	}

	public void setBankCode(int bankCode) {
		this.selectedBankCode = bankCode;
	}

	/** 0 for a saving card (positive bank code), 1 for a credit card. */
	public int getCardType() {
		return selectedBankCode > 0 ? 0 : 1;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCodes() {
		return bankCodes;
	}

	public void setBankCodes(String bankCodes) {
		this.bankCodes = bankCodes;
	}

	/** The cards the user has bound; never null. */
	public List<ShortPayBankInfo> getBoundCards() {
		return boundCards;
	}

	public void addCardInfo(String bankName) {
		cardBankNames.add(bankName);
	}

	/** The gateway's uid of a card-binding pre-authorisation. */
	public String getHyAuthUid() {
		return hyAuthUid;
	}

	public void setHyAuthUid(String hyAuthUid) {
		this.hyAuthUid = hyAuthUid;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/** 0: a U-card number has 16 digits; otherwise its last 3 digits also do. */
	public int getCardNumberMode() {
		return cardNumberMode;
	}

	public int getOrderType() {
		return orderType;
	}
}
