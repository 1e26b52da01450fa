/*
 * Backs a spinner with a fixed String array and styles each drop-down row itself. Each row is
 * inflated from the simple list item layout and given black text, the item text size and 10dp
 * padding on every side. The closed spinner view still comes from ArrayAdapter's default view
 * built from the resource passed in. getCount and getItem read the same array.
 */
package com.calnolor.hyshortpay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.utils.DensityUtils;

public class DropDownTextAdapter extends ArrayAdapter{
	
	/**
	 * Replaced by the constructor's array; the empty default is only seen before that assignment.
	 */
	private String[] items = {};
	
	private Context context;
	
	public DropDownTextAdapter(Context context, int resource, String[] items) {
		super(context, resource, items);
		
		this.context = context;
		this.items = items;
	}
	
	public int getCount() {
		return items.length;
	}
	
	public Object getItem(int position) {
		return getItemText(position);
	}
	
	public String getItemText(int position) {
		return items[position];
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the row to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.heepay_simple_spinner_list_item, parent, false);
		}
		
		// Text, color, size and padding are set on every call, so recycled rows are styled again
		// each time.
		TextView tv = (TextView) convertView.findViewById(R.id.ctSpinnerText);
		tv.setText(items[position]);
		
		//黑色文字
		tv.setTextColor(context.getResources().getColor(R.color.text_black));
		//大小
		float textSize = context.getResources().getDimension(R.dimen.item_text);
		// getDimension returns pixels, and setTextSize(float) takes sp, so the value is converted
		// back to sp before it is set.
		tv.setTextSize(DensityUtils.pxToSp(context, textSize));
		//内边距
		tv.setPadding(DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 10), 
				DensityUtils.dpToPx(context, 10), DensityUtils.dpToPx(context, 10));
		
		return convertView;
	}

}
