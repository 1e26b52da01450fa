package com.branefen.jjyx.mvc.view;

import android.view.View;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.mvc.callback.PayPresenterCallback;
import com.branefen.jjyx.net.HttpUtil;

/**
 * Receives PaymentManager's results for one PayDialogView and applies them to that view's fields,
 * reaching its private methods through the static dispatch methods. Order creation binds the order
 * and shows either the form or the error text. A pay URL opens in the view's WebView after a
 * network check, with its finish keywords set first. finishPay reports the result under the
 * caller's order id and dismisses.
 */
class PayResultHandler implements PayPresenterCallback {
	final PayDialogView payView;

	PayResultHandler(PayDialogView payDialogView) {
		payView = payDialogView;
	}

	@Override
	public void hideLoading() {
		if (payView.dialog.isShowing()) {
			payView.dialog.dismiss();
		}
	}

	@Override
	public void finishPay(JjPayResult payresult, String msg) {
		if (payView.payCallback != null) {
			// The result's order id is replaced with the caller's order id before it is passed on.
			// Nothing is reported when no callback is set.
			payresult.setOrderid(payView.payData.getCporder());
			payView.payCallback.onPayResult(payresult, msg);
			payView.payCallback.onDismiss();
		}

	}

	@Override
	public void showOrder(Order result) {
		// The order is bound before the success view is shown. A reply without order data (an
		// empty or unreadable body) shows the retry text instead of an empty order form.
		PayDialogView.dispatchBindOrder(payView, result);
		PayDialogView.dispatchLoadState(payView, result.getData() != null, "创建订单失败");

	}

	@Override
	public void showMessage(String msg) {
		WqGamesApi.getInstance().toastShow(msg);
	}

	@Override
	public void openPayUrl(String payUrl, String finishUrl) {
		boolean connect = HttpUtil.isNetworkAvailable(payView.context);
		if (connect) {

			// Split on | so that several finish keywords can be given. They are set before the
			// page loads, because the web client checks them on each link.
			payView.finishKeywords= finishUrl.split("\\|");
			payView.configWebView();
			payView.hasLoadError = false;
			payView.webView.setVisibility(View.VISIBLE);
			payView.closeButton.setVisibility(View.VISIBLE);
			payView.webView.loadUrl(payUrl);
		} else {
			WqGamesApi.getInstance().toastShow("网络异常");
		}

	}

	@Override
	public void showError(String msg) {
		PayDialogView.dispatchLoadState(payView, false, msg);
	}

	@Override
	public void openWapPayUrl(String payUrl, String finishUrl) {
		boolean connect = HttpUtil.isNetworkAvailable(payView.context);
		if (connect) {
			// This follows the same steps as openPayUrl.
			payView.finishKeywords= finishUrl.split("\\|");
			payView.configWebView();
			payView.hasLoadError = false;
			payView.webView.setVisibility(View.VISIBLE);
			payView.closeButton.setVisibility(View.VISIBLE);
			payView.webView.loadUrl(payUrl);
		} else {
			WqGamesApi.getInstance().toastShow("网络异常");
		}

	}
}
