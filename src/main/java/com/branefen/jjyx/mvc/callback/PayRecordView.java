/*
 * View for PayRecordCallback: records on success; on failure, an error, or loading plus a message
 * and the empty view.
 */
package com.branefen.jjyx.mvc.callback;

import com.branefen.jjyx.bean.PayRecord;

public interface PayRecordView {
    void hideLoading();
    void showRecords(PayRecord payRecord);
    void showMessage(String message);
    void showLoading();
    void showError(String message);
    void showEmptyView();
}
