/*
 * Caches the four text views of one payment record row.
 */
package com.branefen.jjyx.adapter;

import android.widget.TextView;

class PayRecordViewHolder {
	TextView orderNumView;
	TextView timeView;
	TextView amountView;
	TextView payTypeView;
}
