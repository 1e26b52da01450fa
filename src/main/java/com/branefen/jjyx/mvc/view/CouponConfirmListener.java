/*
 * Confirm action for the over-limit warning in CouponSelectView. Confirming commits the current
 * voucher ids and total discount and leaves the screen, as an in-limit commit does; cancelling
 * does nothing and keeps the selection.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.view.ConfirmCancelListener;

class CouponConfirmListener implements ConfirmCancelListener {

    final CouponSelectView owner;

    CouponConfirmListener(CouponSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.callback.onCommit(owner.selectedIds, owner.totalDiscount);
        owner.callback.onBack();
    }

    @Override
    public void onCancel() {

    }
}
