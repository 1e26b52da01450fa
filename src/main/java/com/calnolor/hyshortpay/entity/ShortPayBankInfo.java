/*
 * Carries one bound bank card (bank name, numeric bank code, card number and card type) so that it
 * can pass between Android components as a Parcelable. writeToParcel writes the four fields in a
 * fixed order. CREATOR reads them back in that same order through the four-argument constructor.
 */
package com.calnolor.hyshortpay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortPayBankInfo implements Parcelable {
	private String bankName;
	private int bankCode;
	private String cardNumber;
	private int cardType;
	
	/**
	 * Leaves the strings null and the ints 0 until the setters fill them.
	 */
	public ShortPayBankInfo() {
		
	}
			
	public ShortPayBankInfo(String bankName, int bankCode, String cardNumber,
			int cardType) {
		super();
		this.bankName = bankName;
		this.bankCode = bankCode;
		this.cardNumber = cardNumber;
		this.cardType = cardType;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public int getBankCode() {
		return bankCode;
	}
	public void setBankCode(int bankCode) {
		this.bankCode = bankCode;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order (string, int, string, int) must match the reads in createBankInfo. Changing
	 * only one side shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bankName);
		dest.writeInt(bankCode);
		dest.writeString(cardNumber);
		dest.writeInt(cardType);
	}
	
	/**
	 * Declared with the raw Creator type. createFromParcel and newArray hand off to the typed
	 * helper methods defined below.
	 */
	public static final Parcelable.Creator<ShortPayBankInfo> CREATOR = new Parcelable.Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return createBankInfo(source);
		}

		@Override
		public Object[] newArray(int size) {
			return createBankInfoArray(size);
		}
		
		public ShortPayBankInfo createBankInfo(Parcel source) {
			// Java evaluates arguments left to right, so the four reads consume the parcel in the
			// order they were written.
			ShortPayBankInfo bankInfo = new ShortPayBankInfo(source.readString(), source.readInt(),
					source.readString(), source.readInt());
			return bankInfo;
		}
		
		public ShortPayBankInfo[] createBankInfoArray(int size) {
			return new ShortPayBankInfo[size];
		}
	};
}
