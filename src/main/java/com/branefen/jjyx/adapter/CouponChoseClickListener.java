/*
 * Handles a click on a voucher row. A ticked voucher is unticked; an unticked one is ticked unless
 * one of three limits applies. The list is then redrawn and the item reported. Reads and writes
 * CouponChoseAdapter's package fields directly.
 */
package com.branefen.jjyx.adapter;

import android.view.View;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.Order;

class CouponChoseClickListener implements View.OnClickListener {
	final CouponChoseAdapter adapter;

	CouponChoseClickListener(CouponChoseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = v.getId();
		Order.voucherItem item = adapter.vouchers.get(position);
		// Unticking is never blocked.
		if (item.isChecked()) {
			item.setChecked(false);
		} else {
			// The order amount is divided by 100 before comparing; e.g. amount 3000 gives 30.0. A
			// tick is refused when the selected money already reaches it, when this voucher alone
			// reaches it while another is selected, or when 5 are selected.
			if(adapter.selectedAmount >= adapter.order.getData().getAmount()/100.0){
				WqGamesApi.getInstance().toastShow("已经超过订单金额，不能再选择了");
			}else if(item.getMoney()>=adapter.order.getData().getAmount()/100.0 && adapter.selectedCount >= 1){
				WqGamesApi.getInstance().toastShow("有单张超过订单金额，请重新选择");
			}else if(adapter.selectedCount >= 5){
				WqGamesApi.getInstance().toastShow("最多选5张，不能再选择了");
			}else{
				item.setChecked(true);
			}
		}
		// Runs even when a tick was refused, so the listener also hears of rejected clicks.
		adapter.refresh();
		if (adapter.selectListener != null) {
			adapter.selectListener.onItemSelected(item);
		}
	}
	
}
