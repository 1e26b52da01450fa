/*
 * Lists bank choices from an array of bank code strings, one row per code, each with its icon and
 * name. Each code is parsed to an int and mapped by FaceValueFormatter.getBankIndex to an index
 * into icons and names. An unknown code falls back to the last entry of both arrays. getItem
 * returns the raw code string, and the item id is the position.
 */
package com.calnolor.hyshortpay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;

public class BankIconAdapter extends BaseAdapter{

	private String[] codes;
	private int[] icons;
	private String[] names;
	private Context context;
	
	public BankIconAdapter(Context context, String[] codes, int[] icons, 
			String[] names) {
		this.context = context;
		this.codes = codes;
		this.icons = icons;
		this.names = names;
	}
	
	@Override
	public int getCount() {
		return codes.length;
	}
	
	@Override
	public Object getItem(int position) {
		return codes[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankIconViewHolder holder;
		
		// Inflates the row layout only when no recycled view is supplied. Otherwise the row's
		// views come from the holder stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.heepay_activity_select_bank_item,
					null);
			holder = new BankIconViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivBankIcon);
			holder.name = (TextView) convertView.findViewById(R.id.tvBankName);
			
			convertView.setTag(holder);
		} else {
			holder = (BankIconViewHolder) convertView.getTag();
		}
		
		// Integer.valueOf throws NumberFormatException for a code that is not a decimal integer,
		// such as "12a", and that exception escapes getView.
		int nameIndex = FaceValueFormatter.getBankIndex(Integer.valueOf(codes[position]));
		if (nameIndex >= 0) {
			holder.icon.setImageResource(icons[nameIndex]);
			holder.name.setText(names[nameIndex]);
		} else {
			// The fallback needs icons and names to hold at least one entry each.
			holder.icon.setImageResource(icons[icons.length - 1]);
			holder.name.setText(names[names.length - 1]);
		}
		
		return convertView;
	}
	
	static class BankIconViewHolder {
		private ImageView icon;
		private TextView name;
	}
}
