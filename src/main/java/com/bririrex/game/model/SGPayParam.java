package com.bririrex.game.model;

import com.bririrex.game.interf.SGPayCallBackInf;

/**
 * One order the game pays for: item, money and the callback of its result.
 */
public class SGPayParam {
	private final String itemName;
	private final String itemId;
	private final Money money;
	private final String orderId;
	private final SGPayCallBackInf payCallback;

	public SGPayParam(String itemName, String itemId, int fen, String orderId, SGPayCallBackInf payCallback) {
		this.itemName = itemName;
		this.itemId = itemId;
		this.money = new Money(fen);
		this.orderId = orderId;
		this.payCallback = payCallback;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemId() {
		return itemId;
	}

	public Money getMoney() {
		return money;
	}

	public String getOrderId() {
		return orderId;
	}

	public SGPayCallBackInf getPayCallback() {
		return payCallback;
	}

	/** An amount of RMB, kept in fen. */
	public static class Money {
		private final int fen;

		Money(int fen) {
			this.fen = fen;
		}

		public Integer valueOfRMBFen() {
			return fen;
		}
	}
}
