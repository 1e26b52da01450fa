/*
 * Lists an order's vouchers as checkable rows showing the saving and a description. All rows share
 * one CouponChoseClickListener. That listener finds the row's voucher through the view id, which
 * is set to the row's position, toggles the voucher's checked flag, calls refresh and then
 * notifies the OnCouponSelectedListener. selectedAmount and selectedCount change only through
 * setSelection, and the listener checks them before allowing a new pick.
 */
package com.branefen.jjyx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.utils.ResourceIds;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponChoseAdapter extends BaseAdapter {
	/**
	 * Taken from the order once, at construction; the checked state lives on each item.
	 */
	ArrayList<Order.voucherItem> vouchers;
	private View.OnClickListener itemClickListener = new CouponChoseClickListener(this);
	OnCouponSelectedListener selectListener;
	Order order;
	private Context context;
	double selectedAmount;
	int selectedCount;

	public CouponChoseAdapter(Context context, Order order) {
		this.context = context;
		this.order = order;
		vouchers = order.getData().getVoucher().getVoucherlist();
	}

	final void refresh() {
		notifyDataSetChanged();
	}
	
	/**
	 * Nothing is derived here: the caller supplies the current total and count, which the click
	 * listener uses as limits.
	 */
	public void setSelection(double amount, int count) {
		selectedAmount = amount;
		selectedCount = count;
	}
	
	public void setOnSelectedListener(OnCouponSelectedListener listener) {
		selectListener = listener;
	}
	
	@Override
	public int getCount() {
		return vouchers.isEmpty() ? 0 : vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponChoseViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, ResourceIds.getLayoutId(context, "jjyx_item_cupon_chose_layout"), null);
			holder = new CouponChoseViewHolder();
			holder.cutView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_cut_jjyx"));
			holder.desView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_des_jjyx"));
			holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.getViewId(context, "cb_chose_jjyx"));
			convertView.setTag(holder);
		} else {
			holder = (CouponChoseViewHolder) convertView.getTag();
		}
		Order.voucherItem item = vouchers.get(position);
		// Two fixed decimals; e.g. money 5 formats as 5.00 and shows as 省5.00元:.
		DecimalFormat format = new DecimalFormat("0.00");
		String amount = format.format(item.getMoney());
		holder.cutView.setText("省" + amount + "元:");
		holder.desView.setText(item.getDesc());
		//bind listener
		convertView.setId(position);
		convertView.setOnClickListener(itemClickListener);
		// Set on every bind so that a recycled row never shows another voucher's tick.
		holder.checkBox.setChecked(item.isChecked());
		return convertView;
	}
	
}
