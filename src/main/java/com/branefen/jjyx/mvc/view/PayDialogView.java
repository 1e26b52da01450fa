/*
 * Builds the payment dialog: the constructor inflates the layout, binds click listeners and asks a
 * PaymentManager to create an order, with a PayResultHandler receiving its replies. When an order
 * arrives, bindOrder fills in the order number, name and amount, shows only the enabled payment
 * channels and preselects the first enabled one, in the order ali, bank, wx. Clicking pay sends
 * the order id, the coupon value times 100, the coupon id and selectedPayId to the presenter.
 * PayResultHandler loads pay pages into the WebView, and PayWebViewClient watches them, using
 * matchesFinishUrl and reporting load errors back through the static dispatch methods, which show
 * a retry overlay.
 */
package com.branefen.jjyx.mvc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.interfaces.callback.PayResultCallback;
import com.branefen.jjyx.mvc.presenter.PaymentManager;
import com.branefen.jjyx.utils.Logger;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.view.LoadingDialog;

import java.text.DecimalFormat;

/**
 * 支付dialog视图
 */
public class PayDialogView extends BaseView implements View.OnClickListener {
	RelativeLayout closeLayout;
	TextView orderNumText;
	TextView orderNameText;
	TextView orderAmountText;
	ImageView closeButton;
	private TextView payPlatformHint;
	private View divider1;
	private View divider2;
	// 优惠券按钮
	RelativeLayout couponLayout;
	RelativeLayout aliLayout;
	RelativeLayout bankLayout;
	RelativeLayout wxLayout;
	TextView couponText;
	// 支付宝卡选择钩
	ImageView aliCheck;
	// 银联卡选择钩
	ImageView bankCheck;
	// 微信卡选择钩
	ImageView wxCheck;
	// 应付总金额
	TextView totalAmountText;
	RelativeLayout payLayout;
	private View successView;
	WebView webView;
	private TextView errorTextView;

	Context context;
	/**
	 * Created when the field is initialised, so it refers to this view from the start;
	 * configWebView attaches it only once a pay page opens.
	 */
	WebViewClient webViewClient = new PayWebViewClient(this);
	Order order;
	PayData payData;
	PaymentManager presenter;
	// 用来判断链接是关闭，一般是支付结果的判断
	String[] finishKeywords;
	/**
	 * Loading dialog passed in by the caller, shown before each request and dismissed by
	 * PayResultHandler.hideLoading, the web client or the close button.
	 */
	LoadingDialog dialog;
	JjPayResult payResult;
	/**
	 * Static, so one flag is shared by every instance. While it is true, the pay button does
	 * nothing and back only dismisses.
	 */
	public static boolean isPaying;
	PayResultCallback payCallback;
	/**
	 * Payid of the chosen channel, set by bindOrder to the first enabled channel and changed by
	 * channel clicks; it stays null when no channel is enabled.
	 */
	String selectedPayId;
	private String selectedCouponId;
	/**
	 * Coupon value in yuan as given to selectCoupon, where 0 means no coupon is chosen.
	 */
	private double couponAmount;
	/**
	 * Set by PayWebViewClient on a main-page load error and cleared when a pay URL opens, so back
	 * can close the dialog even while the WebView is visible.
	 */
	boolean hasLoadError;
	/**
	 * Created on the first load error by ensureRetryView and reused for later errors.
	 */
	private TextView retryView;

	public PayDialogView(Context context, PayResultCallback callBack, PayData data, LoadingDialog dialog,
			JjPayResult result) {
		this.context = context;
		this.payCallback = callBack;
		this.payData = data;
		this.dialog = dialog;
		this.payResult = result;
		initViews();
		bindClickListeners();
		startPay();
	}

	/**
	 * 绑定订单信息到UI上
	 * 
	 * @param mOrder
	 *            订单信息
	 */
	private void bindOrder(Order mOrder) {
		// A null order is ignored without a message. An order without data shows a toast and
		// leaves the fields and channels as the layout has them.
		if (mOrder != null) {
			this.order = mOrder;
			if (mOrder.getData() != null) {
				orderNumText.setText(mOrder.getData().getOrderid());
				orderNameText.setText(mOrder.getData().getItem_name());

				// The amount arrives in cents: 1999 becomes 19.99 and shows as ￥19.99, both as the
				// order amount and as the total to pay.
				double amountDouble = mOrder.getData().getAmount() / 100d;
				String amountString = new DecimalFormat("0.00").format(amountDouble);
				orderAmountText.setText("￥" + amountString);
				totalAmountText.setText("￥" + amountString);

				// Enabled 0 means no coupon can be used; otherwise the hint counts the entries in
				// the voucher list.
				if (mOrder.getData().getVoucher().getEnabled() == 0) {
					couponText.setText("无可用代金券");
				} else {
					showCouponCount(mOrder.getData().getVoucher().getVoucherlist().size() + "");
				}

				// Each divider is hidden along with the channel above it and is shown only when a
				// later channel is enabled, so no line is drawn below the last visible channel.
				if (mOrder.getData().getPaylist().getAli().getEnabled() == 0) {
					aliLayout.setVisibility(View.GONE);
					divider1.setVisibility(View.GONE);
				} else {
					aliLayout.setVisibility(View.VISIBLE);
					if (mOrder.getData().getPaylist().getBank().getEnabled() == 1
							|| mOrder.getData().getPaylist().getWx().getEnabled() == 1) {
						divider1.setVisibility(View.VISIBLE);
					}
				}
				if (mOrder.getData().getPaylist().getBank().getEnabled() == 0) {
					bankLayout.setVisibility(View.GONE);
					divider2.setVisibility(View.GONE);

				} else {
					bankLayout.setVisibility(View.VISIBLE);
					if (mOrder.getData().getPaylist().getWx().getEnabled() == 1) {
						divider2.setVisibility(View.VISIBLE);
					}
				}

				if (mOrder.getData().getPaylist().getWx().getEnabled() == 0) {
					wxLayout.setVisibility(View.GONE);
				} else {
					wxLayout.setVisibility(View.VISIBLE);
				}

				// Preselects the first enabled channel in the order ali, bank, wx. For example,
				// with ali off and bank on, bank's payid is stored and its check mark shown.
				if (mOrder.getData().getPaylist().getAli().getEnabled() != 0) {
					selectedPayId = order.getData().getPaylist().getAli().getPayid();
					aliCheck.setVisibility(View.VISIBLE);
				} else if (mOrder.getData().getPaylist().getBank().getEnabled() != 0) {
					selectedPayId = order.getData().getPaylist().getBank().getPayid();
					bankCheck.setVisibility(View.VISIBLE);
				} else if (mOrder.getData().getPaylist().getWx().getEnabled() != 0) {
					selectedPayId = order.getData().getPaylist().getWx().getPayid();
					wxCheck.setVisibility(View.VISIBLE);
				} else {
					// With no channel enabled, the hint turns red and the pay button is disabled
					// and greyed, while selectedPayId stays unset.
					payPlatformHint.setTextColor(Color.parseColor("#ff5b5b"));
					payPlatformHint.setText("由于第三方支付平台支付风险管控！您的支付金额过大！请联系人工客服");
					payLayout.setEnabled(false);
					payLayout.setBackgroundColor(Color.parseColor("#42000000"));
				}
			} else {
				WqGamesApi.getInstance().toastShow("创建订单失败");
			}
		}
	}

	// 供同包的回调类调用私有方法
	static void dispatchBindOrder(PayDialogView view, Order order) {
		view.bindOrder(order);
	}

	static void dispatchRequestError(PayDialogView view, String msg, int errorCode, String failingUrl) {
		view.showRequestError(msg, errorCode, failingUrl);
	}

	static void dispatchLoadState(PayDialogView view, boolean isSuccess, String msg) {
		view.showLoadState(isSuccess, msg);
	}

	/**
	 * 网页加载出错的时候，显示重试视图
	 * 
	 * @param msg
	 *            错误信息
	 * @param errorCode
	 *            错误状态码
	 * @param failingUrl
	 *            失败的链接
	 */
	private void showRequestError(String msg, int errorCode, String failingUrl) {
		// The failing URL is kept as the retry view's tag, so a retry click can reload it. The
		// view is removed before being added because a child cannot be added to a second parent.
		// The count is read after the removal, so every error puts the overlay just before the
		// last child (the close button).
		Logger.info("失败的请求==" + failingUrl);
		ensureRetryView();
		if (retryView != null && webView != null) {
			retryView.setTag(failingUrl);
			retryView.setText(String.format("请求异常,请检查网络后点击重试\n错误信息：%s(%s)", msg, errorCode));
			// The cast needs the WebView to sit directly inside a RelativeLayout, which also hosts
			// the overlay.
			RelativeLayout parent = (RelativeLayout) webView.getParent();
			parent.removeView(retryView);
			int count = parent.getChildCount();
			parent.addView(retryView, count - 1);
			retryView.setOnClickListener(this);
		}
	}

	/**
	 * 显示读取状态
	 * 
	 * @param isSuccess
	 *            是否成功，成功的时候显示成功屏幕
	 * @param msg
	 *            失败提示信息
	 */
	private void showLoadState(boolean isSuccess, String msg) {
		// Success shows the order form and hides any earlier error text. Failure hides the form
		// and shows msg with a retry suffix.
		if (isSuccess) {
			successView.setVisibility(View.VISIBLE);
			if (errorTextView != null) {
				errorTextView.setVisibility(View.GONE);
			}

		} else {
			if (errorTextView == null) {
				// A ViewStub can inflate only once, so the inflated view is kept in errorTextView
				// and later failures reuse it.
				ViewStub viewStub = rootView.findViewById(ResourceIds.getViewId(context, "viewstub"));
				errorTextView = (TextView) viewStub.inflate();
				errorTextView.setOnClickListener(this);
			}
			if (successView.getVisibility() == View.VISIBLE) {
				successView.setVisibility(View.GONE);
			}
			errorTextView.setVisibility(View.VISIBLE);

			// A click on this text runs requestCreateOrder again through onClick.
			errorTextView.setText(String.format("%s，点击重试", msg));
		}

	}

	// 检查链接是否是结束判断链接
	final boolean matchesFinishUrl(String url) {
		// Substring match against each keyword: with keywords {a, b}, any url containing a or b
		// matches. finishKeywords is set only by PayResultHandler's open methods, before a page
		// loads.
		boolean isFinishUrl = false;
		for (int i = 0; i < finishKeywords.length; i++) {
			if (url.contains(finishKeywords[i])) {
				isFinishUrl = true;
				break;
			}
		}
		return isFinishUrl;
	}

	/**
	 * Looks up each view by its resource name through ResourceIds. bindClickListeners, bindOrder
	 * and onClick rely on these fields being set here.
	 */
	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_pay_layout"), null);
		closeLayout = rootView.findViewById(ResourceIds.getViewId(context, "rl_guanbi_jjyx"));
		couponLayout = rootView.findViewById(ResourceIds.getViewId(context, "rl_coupon_jjyx"));
		orderNumText = rootView.findViewById(ResourceIds.getViewId(context, "tv_order_num_jjyx"));
		orderNameText = rootView.findViewById(ResourceIds.getViewId(context, "tv_order_name_jjyx"));
		orderAmountText = rootView.findViewById(ResourceIds.getViewId(context, "tv_order_amount_jjyx"));
		closeButton = (ImageButton) rootView.findViewById(ResourceIds.getViewId(context, "bt_colse_jjyx"));
		couponText = rootView.findViewById(ResourceIds.getViewId(context, "tv_yes_no_jjyx"));
		aliLayout = rootView.findViewById(ResourceIds.getViewId(context, "rl_zhifubao_jjyx"));
		aliCheck = rootView.findViewById(ResourceIds.getViewId(context, "iv_zhifubao_jjyx"));
		bankLayout = rootView.findViewById(ResourceIds.getViewId(context, "rl_yinlian_jjyx"));
		bankCheck = rootView.findViewById(ResourceIds.getViewId(context, "iv_yinlian_jjyx"));
		wxLayout = rootView.findViewById(ResourceIds.getViewId(context, "rl_weixin_jjyx"));
		wxCheck = rootView.findViewById(ResourceIds.getViewId(context, "iv_weixin_jjyx"));
		totalAmountText = rootView.findViewById(ResourceIds.getViewId(context, "tv_total_amount_jjyx"));
		payLayout = rootView.findViewById(ResourceIds.getViewId(context, "rl_pay_jjyx"));
		divider1 = rootView.findViewById(ResourceIds.getViewId(context, "view_devide1"));
		divider2 = rootView.findViewById(ResourceIds.getViewId(context, "view_devide2"));
		payPlatformHint = rootView.findViewById(ResourceIds.getViewId(context, "tv_pay_pay_platform_seletor_hint"));

		// Reset for each new dialog, because the static flag would otherwise carry over from an
		// earlier one.
		isPaying = false;
		webView = rootView.findViewById(ResourceIds.getViewId(context, "web_webview_jjyx"));
		// Transparent until a page draws; the web client switches it to grey on a load error.
		webView.setBackgroundColor(Color.TRANSPARENT);
		successView = rootView.findViewById(ResourceIds.getViewId(context, "rl_sucess_jjyx"));

	}

	private void bindClickListeners() {
		aliLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void startPay() {
		// The handler gets this view so that presenter replies can update it. The loading dialog
		// is shown before the create-order request and hidden again through hideLoading.
		presenter = new PaymentManager(context, payData, new PayResultHandler(this), payResult);
		dialog.show();
		presenter.requestCreateOrder();
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public View getContentView() {
		return null;
	}

	public void showCouponCount(String couponCount) {
		String couponHint = String.format("有%s张可用代金券", couponCount);
		setCouponText(couponHint);

	}

	/**
	 * The voucher is in yuan while the order amount is in cents. For amount 1000 (10.00), a
	 * voucher of 15.0 gives 10.00 − 15.00 ≤ 0, so the total shows ￥0.00, and a voucher of 3.5
	 * shows ￥6.50. An order must already be bound.
	 */
	public void selectCoupon(String couponId, double voucher) {
		selectedCouponId = couponId;
		couponAmount = voucher;
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String voucherString = decimalFormat.format(voucher);
		couponText.setText("已选代金券￥" + voucherString);
		double totalAmount = order.getData().getAmount() / 100d;
		if (totalAmount - voucher <= 0) {
			String balanceString = decimalFormat.format(0);
			totalAmountText.setText("￥" + balanceString);
		} else {
			double balanceAmount = totalAmount - voucher;
			String balanceString = decimalFormat.format(balanceAmount);
			totalAmountText.setText("￥" + balanceString);
		}
	}

	/**
	 * Text containing 有 gets three style spans: the first style up to and including 有, the second
	 * from after 有 through 张, and the first again from 张 to the end. For 有3张可用代金券, the second
	 * style covers 3张. Text without 有 is set plain.
	 */
	public void setCouponText(String couponText) {
		if (couponText.contains("有")) {
			int startIndex = couponText.indexOf("有");
			int endIndex = couponText.indexOf("张");
			SpannableString spannableString = new SpannableString(couponText);
			int firstStyle = ResourceIds.getStyleId(context, "text_style_jjyx1");
			int secondStyle = ResourceIds.getStyleId(context, "text_style_jjyx2");
			spannableString.setSpan(new TextAppearanceSpan(context, firstStyle), 0, startIndex + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(context, secondStyle), startIndex + 1, endIndex + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(context, firstStyle), endIndex, couponText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.couponText.setText(spannableString, TextView.BufferType.SPANNABLE);
		} else {
			Logger.info("2:" + couponText);
			this.couponText.setText(couponText);
		}
	}

	@Override
	public void onBackPressed() {
		// Acts only when the pay page is hidden or has failed to load, so back while a pay page is
		// showing does nothing here. When no payment is under way, it reports result code 5 for
		// the caller's order id. The message differs after a load error (which also destroys the
		// WebView) and otherwise. It then dismisses.
		if (webView.getVisibility() != View.VISIBLE || hasLoadError) {
			if (isPaying) {
				payCallback.onDismiss();
			} else {
				JjPayResult result = new JjPayResult();
				result.setOrderid(payData.getCporder());
				result.setResultCode(5);
				if (hasLoadError) {
					if (payCallback != null) {
						payCallback.onPayResult(result, "请求中断");
					}
					webView.destroy();
				} else {
					if (payCallback != null) {
						payCallback.onPayResult(result, "取消支付");
					}
				}
				if (payCallback != null) {
					payCallback.onDismiss();
				}
			}

		}
	}

	/**
	 * Enables JavaScript, automatic window opening and DOM storage for the pay pages, and hands
	 * link and error handling to the client held in the field.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void configWebView() {
		// 设置支持JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setDomStorageEnabled(true);
		// 设置WebView客户端自定义处理
		webView.setWebViewClient(webViewClient);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id. errorTextView and retryView are null-checked first, since they
		// exist only after an error.
		int id = v.getId();

		// 支付宝选择按钮
		if (id == aliLayout.getId()) {
			// Each channel click shows only its own check mark and stores that channel's payid, so
			// one channel is selected at a time.
			aliCheck.setVisibility(View.VISIBLE);
			selectedPayId = order.getData().getPaylist().getAli().getPayid();
			bankCheck.setVisibility(View.GONE);
			wxCheck.setVisibility(View.GONE);
		} else if (id == bankLayout.getId()) {// 银行选择按钮
			bankCheck.setVisibility(View.VISIBLE);
			selectedPayId = order.getData().getPaylist().getBank().getPayid();
			aliCheck.setVisibility(View.GONE);
			wxCheck.setVisibility(View.GONE);
		} else if (errorTextView != null && id == errorTextView.getId()) {
			// 主要的失败信息重试
			dialog.show();
			// Repeats order creation after a failure, showing the loading dialog again.
			presenter.requestCreateOrder();
		} else if (id == wxLayout.getId()) {// 微信选择按钮
			wxCheck.setVisibility(View.VISIBLE);
			selectedPayId = order.getData().getPaylist().getWx().getPayid();
			aliCheck.setVisibility(View.GONE);
			bankCheck.setVisibility(View.GONE);
		} else if (id == closeLayout.getId()) {//关闭支付界面
			onBackPressed();
		} else if (id == couponLayout.getId()) {// 跳转到优惠券界面
			if(this.payCallback != null) {
				this.payCallback.onCouponClick(order);
			}
		} else if (id == payLayout.getId()) {//点击支付按钮
			// Ignored while paying or before an order exists. For amount 1000 (10.00) and coupon
			// 3.5, it sends 350.0 as text together with the coupon id. With no coupon it sends 0
			// and an empty coupon id. A coupon covering the whole amount also sends its value
			// times 100 and its id.
			if (!isPaying && order != null) {
				dialog.show();
				double totalAmount = order.getData().getAmount() / 100d;
				if (totalAmount - couponAmount <= 0) {
					presenter.requestPayOrder(order.getData().getOrderid(), couponAmount * 100 + "", selectedCouponId,
							selectedPayId);
				} else {
					if (couponAmount == 0) {// 未选择代金券
						presenter.requestPayOrder(order.getData().getOrderid(), "0", "", selectedPayId);
					} else if (totalAmount - couponAmount > 0 && couponAmount > 0) {
						presenter.requestPayOrder(order.getData().getOrderid(), couponAmount * 100 + "", selectedCouponId,
								selectedPayId);
					}
				}
			}
		} else if (retryView != null && v.getId() == retryView.getId()) {// 重试按钮
			removeRetryView();
			if (webView != null) {
				// Reloads the URL that showRequestError stored in the tag.
				webView.loadUrl((String) retryView.getTag());
			}
		} else if (v.getId() ==closeButton.getId()) {//关闭按钮
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Reports both order ids to the caller and destroys the WebView. An order must have
			// been bound.
			payCallback.onClose(order.getData().getOrderid(), payData.getCporder());
			webView.destroy();
		}

	}

	private void removeRetryView() {
		// Does nothing before the overlay has been created.
		if (retryView != null && webView != null) {
			RelativeLayout parent = (RelativeLayout) webView.getParent();
			parent.removeView(retryView);
		}
	}

	private void ensureRetryView() {
		if (retryView == null) {
			retryView = new TextView(context);
			// -1 by -1 is MATCH_PARENT in both directions, so the overlay fills the WebView's
			// parent.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);

			retryView.setBackgroundColor(Color.parseColor("#E6E6E6"));
			retryView.setLayoutParams(params);
			retryView.setGravity(Gravity.CENTER);
			@SuppressWarnings("deprecation")
			ColorStateList colorStateList = context.getResources()
					.getColorStateList(ResourceIds.getColorId(context, "jjyx_color_abc_list_selector_holo_light"));
			retryView.setTextColor(colorStateList);
		}
	}
}
