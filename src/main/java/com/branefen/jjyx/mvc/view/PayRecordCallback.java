/*
 * Relays PayRecordPresenter results back to a PayRecordView. Each page of orders is appended to
 * the view's shared records list and the server total is stored. The whole accumulated list is
 * then redrawn, while errors switch the view to its retry text.
 */
package com.branefen.jjyx.mvc.view;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.bean.PayRecord.OrderItem;

import java.util.ArrayList;

class PayRecordCallback implements com.branefen.jjyx.mvc.callback.PayRecordView {
   final PayRecordView owner;

   PayRecordCallback(PayRecordView payRecordView) {
      this.owner = payRecordView;
   }

   @Override
   public void hideLoading() {
      if (this.owner.loadingDialog.isShowing()) {
         this.owner.loadingDialog.dismiss();
      }
   }

   @Override
   public void showRecords(PayRecord record) {
      ArrayList<OrderItem> orders = record.getData().getOrder();
      this.owner.totalCount = record.getData().getTotal();
      // Appending instead of replacing is what lets load-more pages accumulate, so callers clear
      // records before asking for page 1 again.
      this.owner.records.addAll(orders);
      this.owner.showRecords(this.owner.records);
      // The list is made visible and any retry text hidden after every successful page.
      this.owner.showListOrError(true, "");
   }

   @Override
   public void showMessage(String msg) {
      WqGamesApi.getInstance().toastShow(msg);
   }

   @Override
   public void showEmptyView() {
      this.owner.listView.stopLoadMore();
   }

   @Override
   public void showError(String msg) {
      this.owner.showListOrError(false, msg);
   }

   @Override
   public void showLoading() {
      this.owner.page--;
   }
}
