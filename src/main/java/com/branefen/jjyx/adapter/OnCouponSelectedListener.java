package com.branefen.jjyx.adapter;

import com.branefen.jjyx.bean.Order;

/**
 * Notified after a voucher row is tapped, whether or not its checked state changed.
 */
public interface OnCouponSelectedListener {
	/**
	 * fired after a coupon item is clicked.
	 */
	void onItemSelected(Order.voucherItem item);
}
