/*
 * Caches the saving text, description and checkbox of one coupon row.
 */
package com.branefen.jjyx.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CouponChoseViewHolder {
	TextView cutView;
	TextView desView;
	CheckBox checkBox;
}
