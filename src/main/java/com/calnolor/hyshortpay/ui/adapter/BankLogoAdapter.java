/*
 * Lists bank choices from an array of bank code strings, drawing each row with the icon and name
 * found for its code. The code is parsed to an int and passed to FaceValueFormatter.getBankIndex.
 * A non-negative result indexes icons and names, and a negative result falls back to the last
 * entry of each. Each row draw also writes debug log lines with the raw code, the index and the
 * chosen name.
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
import com.calnolor.hyshortpay.utils.LogUtils;

public class BankLogoAdapter extends BaseAdapter{
	
	private String[] codes;
	private int[] icons;
	private String[] names;
	private Context context;
	
	public BankLogoAdapter(Context context, String[] codes, int[] icons,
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
		BankLogoViewHolder holder;
		
		// A row is inflated only when nothing is recycled. Later calls read the icon and name
		// views from the holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.heepay_activity_select_bank_item,
					null);
			holder = new BankLogoViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivBankIcon);
			holder.name = (TextView) convertView.findViewById(R.id.tvBankName);
			
			convertView.setTag(holder);
		} else {
			holder = (BankLogoViewHolder) convertView.getTag();
		}
		
		// A code that is not a decimal integer makes Integer.valueOf throw NumberFormatException
		// out of getView.
		int nameIndex = FaceValueFormatter.getBankIndex(Integer.valueOf(codes[position]));
		
		// Logs once per row draw, so scrolling repeats these lines for every row that becomes
		// visible.
		LogUtils.debug("银行号原编号："+codes[position]+"---,---",nameIndex + "");
		if (nameIndex >= 0) {
			holder.icon.setImageResource(icons[nameIndex]);
			holder.name.setText(names[nameIndex]);
			
			LogUtils.debug("银行号名称：", names[nameIndex]);
		} else {
			// Uses the last array entries as the entry for unknown codes, so neither array may be
			// empty.
			holder.icon.setImageResource(icons[icons.length - 1]);
			holder.name.setText(names[names.length - 1]);
			LogUtils.debug("银行号名称：", names[names.length - 1]);
		}
		
		return convertView;
	}
	
	static class BankLogoViewHolder {
		private ImageView icon;
		private TextView name;
	}
}
