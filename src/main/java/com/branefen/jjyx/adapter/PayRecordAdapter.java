/*
 * Binds payment order records to rows showing the order id, time, amount in yuan and payment type.
 * Each row is inflated once, its views are cached in a PayRecordViewHolder stored as its tag, and
 * it is rebound for each position. setOrders swaps the list and asks the list view to redraw.
 */
package com.branefen.jjyx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.utils.ResourceIds;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {
	private ArrayList<PayRecord.OrderItem> orders;
	private Context context;

	public PayRecordAdapter(Context context, ArrayList<PayRecord.OrderItem> orders) {
		this.context = context;
		this.orders = orders;
	}
	
	public void setOrders(ArrayList<PayRecord.OrderItem> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return orders.isEmpty() ? 0 : orders.size();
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
		PayRecordViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, ResourceIds.getLayoutId(context, "jjyx_item_record_layout"), null);
			holder = new PayRecordViewHolder();
			holder.orderNumView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_order_num_jjyx"));
			holder.timeView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_order_time_jjyx"));
			holder.amountView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_order_amount_jjyx"));
			holder.payTypeView = (TextView) convertView.findViewById(ResourceIds.getViewId(context, "tv_order_paytye_jjyx"));
			convertView.setTag(holder);
		} else {
			holder = (PayRecordViewHolder) convertView.getTag();
		}
		PayRecord.OrderItem item = orders.get(position);
		holder.orderNumView.setText(item.getOrderid());
		holder.timeView.setText(item.getCtime());
		// Money is divided by 100 and formatted to two decimals; e.g. 1250 shows as 12.50元.
		double amount = item.getMoney()/100.0;
		DecimalFormat format = new DecimalFormat("0.00");
		String am = format.format(amount);
		holder.amountView.setText(am+"元");
		// Both amounts are parsed from strings. Integer.parseInt throws NumberFormatException for
		// anything that is not a whole number, including null and empty text.
		int nomalMoney = Integer.parseInt(item.getNomal().getAmount());
		int voucherMoney = Integer.parseInt(item.getVoucher().getAmount());
		String nomalPayid = item.getNomal().getPayid() ;
		String voucherPayid = item.getVoucher().getPayid();
		// Picks the payment label by which parts are above zero. Both gives nomal payid支付+voucher
		// payid支付, and a single one gives just that one; e.g. nomal 500 with voucher 0 shows only
		// the nomal payid. Neither clears the text, which also wipes text left on a recycled row.
		if(nomalMoney>0 && voucherMoney>0){
			holder.payTypeView.setText(nomalPayid+"支付"+"+"+voucherPayid+"支付");
		}else if(nomalMoney>0 && voucherMoney<=0){
			holder.payTypeView.setText(nomalPayid+"支付");
		}else if(voucherMoney>0 && nomalMoney<=0){
			holder.payTypeView.setText(voucherPayid+"支付");
		}else{
			holder.payTypeView.setText("");
		}
		
		return convertView;
	}
	
}
