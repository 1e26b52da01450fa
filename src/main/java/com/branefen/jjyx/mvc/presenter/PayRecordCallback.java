/*
 * Handles the pay-record reply for PayRecordPresenter, branching on type, which is the headPage
 * value the caller passed. Code 0 shows the records whatever the type. On failure, type 1 calls
 * showError, while type 2 calls showLoading, then shows a message and the empty view.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

/**
 * 支付记录
 */
class PayRecordCallback implements HttpCallback {

    final PayRecordPresenter presenter;
    /**
     * Only 1 and 2 have failure handling; any other value leaves the view with loading hidden and
     * nothing else shown.
     */
    final int type;

    PayRecordCallback(PayRecordPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onSuccess(String body) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            PayRecord payRecord = JsonUtil.parsePayRecord(body);
            if (payRecord.code == 0) {
                presenter.view.showRecords(payRecord);
            } else if (payRecord.code > 0 && payRecord.code <= 10) {
                if (type == 1) {
                    presenter.view.showError("系统错误");
                } else if (type == 2) {
                    presenter.view.showLoading();
                    presenter.view.showMessage(String.format("系统错误(%s)", payRecord.code));
                    presenter.view.showEmptyView();
                }
            } else {
                if (type == 1) {
                    presenter.view.showError(payRecord.msg);
                } else if (type == 2) {
                    presenter.view.showLoading();
                    presenter.view.showMessage(payRecord.msg);
                    presenter.view.showEmptyView();
                }
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            if (type == 1) {
                presenter.view.showError(msg);
            } else if (type == 2) {
                presenter.view.showLoading();
                presenter.view.showMessage(msg);
                presenter.view.showEmptyView();
            }
        }
    }
}
