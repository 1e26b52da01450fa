/*
 * Responds to a date picker for the pay record list. Cancelling clears the date filter, and
 * choosing a date filters by year and month. Both paths show the loading dialog, empty the
 * records, reset to page 1 and reload through the owning view.
 */
package com.branefen.jjyx.mvc.view;

import android.widget.DatePicker;

import com.branefen.jjyx.view.DatePickerCallback;

class RecordFilterCallback implements DatePickerCallback {
   final PayRecordView owner;

   RecordFilterCallback(PayRecordView payRecordView) {
      this.owner = payRecordView;
   }

   @Override
   public void onCancel() {
      this.owner.loadingDialog.show();
      this.owner.records.clear();
      // The list is emptied and the page reset so the reload starts from the first page.
      this.owner.page = 1;
      this.owner.startDate = "";
      this.owner.endDate = "";
      this.owner.filterText.setText("筛选");
      this.owner.loadRecords(1, 1, "", "");
   }

   @Override
   public void onDateSet(DatePicker datePicker, int year, int month, int day) {
      // The year becomes startDate and the month becomes endDate. For year y and month m, the
      // bounds are "y" and "m" and the label reads "y-m".
      this.owner.startDate = String.valueOf(year);
      this.owner.endDate = String.valueOf(month);
      this.owner.loadingDialog.show();
      this.owner.records.clear();
      this.owner.page = 1;
      this.owner.filterText.setText(String.format("%d-%d", new Object[]{Integer.valueOf(year), Integer.valueOf(month)}));
      this.owner.loadRecords(1, 1, this.owner.startDate, this.owner.endDate);
   }
}
