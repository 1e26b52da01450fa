/*
 * Reports a voucher-list reply to a view in one of two page modes fixed at construction. Page type
 * 1 shows the vouchers or an empty state and turns every error into a tap-to-retry message; page
 * type 2 shows the bean on success and, on errors, hides loading, shows the message and re-enables
 * closing.
 */
package com.branefen.jjyx.mvc.presenter;

import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;

class VoucherListCallback implements HttpCallback {

    final VoucherListLoader loader;
    final int pageType;

    VoucherListCallback(VoucherListLoader loader, int pageType) {
        this.loader = loader;
        this.pageType = pageType;
    }

    @Override
    public void onSuccess(String result) {
        CanuseCommonBean bean = JsonUtil.parseCanuseCommon(result);
        if (loader.view != null) {
            if (bean.code == 0) {
                // Only page type 1 checks for an empty voucher list; page type 2 passes even an
                // empty list to showVouchers.
                if (pageType == 1) {
                    if (!bean.getData().getVoucher().isEmpty()) {//有数据的页面
                        loader.view.showVouchers(bean);
                    } else {
                        loader.view.showEmpty();
                    }
                } else if (pageType == 2) {
                    loader.view.showVouchers(bean);
                }
            } else if(bean.code>0&&bean.code<=10){
                if (pageType == 1) {
                    loader.view.showRetryMessage(loader.context, "系统错误,点击重试");
                } else if (pageType == 2) {
                    loader.view.hideLoading();
                    loader.view.showMessage(String.format("系统错误(%s)", bean.code));
                    loader.view.enableClose();
                }
            } else {//错误页面
                if (pageType == 1) {
                    loader.view.showRetryMessage(loader.context, bean.msg + ",点击重试");
                } else if (pageType == 2) {
                    loader.view.hideLoading();
                    loader.view.showMessage(bean.msg);
                    loader.view.enableClose();
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (loader.view != null) {
            // Page types other than 1 and 2 produce no view call.
            if(pageType==1){
                loader.view.showRetryMessage(loader.context,message+",点击重试");
            } else if(pageType==2){
                loader.view.hideLoading();
                loader.view.showMessage(message);
                loader.view.enableClose();
            }
        }
    }
}
