/*
 * Acts on the pay-order reply by choosing the payment channel. The parsed SignUrl is stored on the
 * PaymentManager first, because the start methods it calls read it and the decrypted pay URL back
 * from there. When the code is 0, an iswap of 1 goes to wap payment whatever the payid; otherwise
 * payid selects the channel. Nonzero codes only hide loading and show a message.
 */
package com.branefen.jjyx.mvc.presenter;

import android.text.TextUtils;

import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.json.JsonUtil;
import com.branefen.jjyx.utils.UrlCipher;

class PayOrderCallback implements HttpCallback {

    final PaymentManager payment;

    PayOrderCallback(PaymentManager payment) {
        this.payment = payment;
    }

    @Override
    public void onSuccess(String result) {
        payment.signUrl = JsonUtil.parseSignUrl(result);
        if (payment.signUrl.code == 0) {
            String payid = payment.signUrl.getData().getPay().getPayid();
            int iswap = payment.signUrl.getData().getPay().getIswap();
            String payurl = payment.signUrl.getData().getPay().getPayurl();
            // The pay URL is decrypted only when present; an empty one leaves the manager's
            // previous payUrl in place.
            if (!TextUtils.isEmpty(payurl)) {
                payment.payUrl = UrlCipher.decryptWithSecret(payurl);
            }
            // The wap check comes before payid, so a wap reply never reaches the payid branches.
            if (iswap == 1) { //wap支付
                if (payment.view != null) {
                    payment.view.hideLoading();
                }
                payment.startWapPay();
            } else {
                // Each branch hides loading before starting its channel; a payid matching none of
                // these leaves loading shown and starts nothing.
                if (payid.equals("voucher")) {//代金劵支付
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.completeVoucherPayment();
                } else if (payid.equals("ali")) {//支付宝支付
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.startAlipay();
                } else if (payid.equals("hfb_ali")) {
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.startHeepay();
                } else if (payid.equals("yb_ali")) {
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.startYeepayAli();
                } else if (payid.equals("hfb_wx")) {
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.startHfbWechatPay();
                } else if (payid.equals("yb_wx")) {
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.startYbWechatPay();
                } else if (payid.equals("hfb_bank")) {
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.startHyBankPay();
                } else if (payid.equals("yb_bank")) {
                    if (payment.view != null) {
                        payment.view.hideLoading();
                    }
                    payment.startYbBankPay();
                }
            }
        } else {
            if (payment.view != null) {
                payment.view.hideLoading();
            }
            // Codes 1 to 10 show the number inside a generic error text, e.g. code 3 gives
            // 系统错误(3); other nonzero codes, negatives included, show the server msg.
            if (payment.signUrl.code > 0 && payment.signUrl.code <= 10) {
                if (payment.view != null) {
                    payment.view.showMessage(String.format("系统错误(%s)", payment.signUrl.code));
                }
            } else {
                if (payment.view != null) {
                    payment.view.showMessage(payment.signUrl.msg);
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // A network failure touches only the view; signUrl and payUrl keep their earlier values.
        if (payment.view != null) {
            payment.view.hideLoading();
            payment.view.showMessage(message);
        }
    }
}
