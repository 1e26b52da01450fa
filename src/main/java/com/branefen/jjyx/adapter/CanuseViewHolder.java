/*
 * Caches the five views of one voucher row.
 */
package com.branefen.jjyx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CanuseViewHolder {
	TextView priceView;
	TextView nameView;
	TextView descView;
	TextView timeView;
	ImageView signView;
}
