package com.calnolor.hyshortpay.entity;

/**
 * Patterns of the card-binding fields. The gateway gives none, so each is "" and every field keeps
 * its clear button.
 */
public class FieldPatterns {

	public String getCardNumberPattern() {
		return "";
	}

	public String getHolderNamePattern() {
		return "";
	}

	public String getPhonePattern() {
		return "";
	}

	public String getIdNumPattern() {
		return "";
	}
}
