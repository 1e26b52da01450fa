/*
 * Binds a list of voucher items to rows showing price, name, description, time and a stamp image.
 * Each row is inflated once, its views are cached in a CanuseViewHolder stored as the row's tag,
 * and it is rebound for every position it shows. setVouchers swaps the list and asks the list view
 * to redraw.
 */
package com.branefen.jjyx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.ArrayList;

public class CanuseVoucherAdapter extends BaseAdapter {
	private ArrayList<CanuseCommonBean.VoucherItem> vouchers;
	private Context context;
	/**
	 * Fixed per adapter. A value of 1 stamps every row with ic_yishiyong_jjyx and 2 stamps every
	 * row with ic_yiguoqi_jjyx; any other value sets no image.
	 */
	private int state;
	
	public CanuseVoucherAdapter(Context context, int state,  ArrayList<CanuseCommonBean.VoucherItem> vouchers) {
		this.context = context;
		this.state = state;
		this.vouchers = vouchers;
	}
	
	public void setVouchers(ArrayList<CanuseCommonBean.VoucherItem> vouchers) {
		this.vouchers = vouchers;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return vouchers.isEmpty() ? 0 : vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are offered; getView reads the list by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CanuseViewHolder holder;
		// A null convertView means a new row, so it is inflated and its views cached in the tag; a
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			convertView = View.inflate(context, ResourceIds.getLayoutId(context, "jjyx_item_canuse_common_layout"), null);
			holder = new CanuseViewHolder();
			holder.priceView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_price_jjyx"));
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_name_jjyx"));
			holder.descView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_des_jjyx"));
			holder.timeView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_time_jjyx"));
			holder.signView = (ImageView) convertView.findViewById(ResourceIds.getViewId(context, "iv_sign_jjyx"));
			convertView.setTag(holder);
		} else {
			holder = (CanuseViewHolder) convertView.getTag();
		}
		CanuseCommonBean.VoucherItem item = vouchers.get(position);
		holder.priceView.setText(item.getMoney());
		holder.nameView.setText(item.getName());
		holder.descView.setText(item.getDesc());
		holder.timeView.setText(item.getEtime());
		// Only states 1 and 2 set the stamp, so with any other state the row keeps whatever image
		// it already shows.
		if(state==1){
			holder.signView.setImageResource(ResourceIds.getDrawableId(context, "ic_yishiyong_jjyx"));
		}else if(state ==2){
			holder.signView.setImageResource(ResourceIds.getDrawableId(context, "ic_yiguoqi_jjyx"));
		}
		
		return convertView;
	}
	
}
