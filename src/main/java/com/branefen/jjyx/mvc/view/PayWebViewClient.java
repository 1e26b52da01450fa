/*
 * Watches the pay page in the dialog's WebView. A link matching a finish keyword closes the
 * payment through the callback, and weixin: links are handed to an installed app through an
 * intent. Main-page load errors show the retry overlay, set hasLoadError and grey the WebView. The
 * loading dialog is shown when certain payment pages are reached and dismissed when some of them
 * finish loading, or on an error.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.jjyx.WqGamesApi;

class PayWebViewClient extends WebViewClient {
	final PayDialogView payView;

	PayWebViewClient(PayDialogView payDialogView) {
		payView = payDialogView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (url.contains("https://zhongxin.junka.com/Payment/WeiXinH5Redirect.aspx")
				|| url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
			payView.dialog.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		PayDialogView.dispatchRequestError(payView, description, errorCode, failingUrl);
		payView.hasLoadError = true;
		payView.dialog.dismiss();
		payView.webView.setBackgroundColor(Color.parseColor("#E6E6E6"));
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// Only the page itself failing counts; a failed image or script leaves the page working.
		if (!request.isForMainFrame()) {
			return;
		}
		// The error and request getters used here need API 23 (M). Below that, only the
		// background, the error flag and the dialog are updated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PayDialogView.dispatchRequestError(payView, error.getDescription().toString(), error.getErrorCode(),
					request.getUrl().toString());
		}
		payView.webView.setBackgroundColor(Color.parseColor("#E6E6E6"));
		payView.hasLoadError = true;
		payView.dialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning the superclass value lets the WebView load ordinary links itself. The starting
		// value true keeps it from loading finish links and weixin: links.
		boolean handle = true;

		if (payView.matchesFinishUrl(url)) {//匹配结束链接，关闭支付界面
			if (payView.payCallback != null) {
				if (payView.dialog.isShowing()) {
					payView.dialog.dismiss();
				}
				// An order must have been bound, since its data supplies the order id.
				payView.payCallback.onClose(payView.order.getData().getOrderid(), payView.payData.getCporder());
				payView.webView.destroy();
			}
		} else {//链接都不是判断链接

			if (url.startsWith("https://zhongxin.junka.com/MSite/Cashier/WeixinQRCodePay.aspx")
					|| url.startsWith("https://zhongxin.junka.com/Payment/WeiXinH5Redirect.aspx")
					|| url.startsWith("https://zhongxin.junka.com/MSite/Cashier/PayResult.aspx")
					|| url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
				payView.dialog.show();
			}
			if (!url.startsWith("weixin")) {
				handle = super.shouldOverrideUrlLoading(view, url);
			} else {// 跟随微信的逻辑跳转至app
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				// Checks for an app able to open the link first, so a missing app gives a toast
				// instead of startActivity failing.
				if (intent.resolveActivity(payView.context.getPackageManager()) != null) {
					payView.context.startActivity(intent);
				} else {
					WqGamesApi.getInstance().toastShow("请先安装微信客户端");
				}

			}
		}
		return handle;

	}
}
