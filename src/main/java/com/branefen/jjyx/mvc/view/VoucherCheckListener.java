/*
 * Keeps CouponSelectView's selectedVouchers in step with the adapter's check events. After each
 * real change it has the view recompute the ids and the total.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.adapter.OnCouponSelectedListener;
import com.branefen.jjyx.bean.Order;

class VoucherCheckListener implements OnCouponSelectedListener {

    final CouponSelectView owner;

    VoucherCheckListener(CouponSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(Order.voucherItem item) {
        StringBuffer sb = new StringBuffer();
        // The contains checks turn repeated events for the same state into no-ops, so a voucher is
        // never counted twice; each change recomputes from 0.0 and a fresh buffer.
        if (item.isChecked() && !owner.selectedVouchers.contains(item)) {
            owner.selectedVouchers.add(item);
            owner.updateSelection(0.0, sb);
        } else if (!item.isChecked() && owner.selectedVouchers.contains(item)) {
            owner.selectedVouchers.remove(item);
            owner.updateSelection(0.0, sb);
        }
    }
}
