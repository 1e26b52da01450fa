/*
 * Shared base for the payment screens: it sets up each activity, runs every network request on a
 * worker thread through ThreadUtils and reports results back as Message codes to a Handler on the
 * UI side. Card and verification input is checked against the comma-separated field list held by
 * ShortPayManager, and the trimmed values are stored in private fields that later requests read. A
 * confirmed payment flows through ActivityHandler, which may wait and query the final result
 * before opening PaymentResultActivity. The progress dialog, the cancelled flag and the stored
 * PaymentReturnInfo are shared between the request methods, the handler and the exit dialog.
 */
package com.calnolor.hyshortpay.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.net.service.ShortPayService;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.CardInfo;
import com.calnolor.hyshortpay.entity.PayQueryResult;
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.entity.ShortPayBankInfo;
import com.calnolor.hyshortpay.ui.activity.PaymentResultActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.ClickGuard;
import com.calnolor.hyshortpay.utils.DensityUtils;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;
import com.calnolor.hyshortpay.utils.LogUtils;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.NetworkUtil;
import com.calnolor.hyshortpay.utils.ThreadUtils;
import com.calnolor.hyshortpay.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity {

	/**
	 * Set by cancelListener when the user cancels a progress dialog and cleared by each request
	 * method before it starts; submitPayment checks it before posting its success message.
	 */
	protected boolean cancelled;

	/**
	 * Obtained in onCreate and set to null in onDestroy; every worker thread here calls through
	 * it.
	 */
	protected ShortPayService shortPayService;

	protected ToastUtils toastUtils;

	/**
	 * Holds whichever dialog was shown last, either the progress dialog or the exit dialog, so one
	 * replaces the reference to the other.
	 */
	protected AlertDialog dialog;

	/**
	 * Dismissed by ActivityHandler on the payment codes; for the auth-code requests, dismissing it
	 * is left to the Handler that receives their messages.
	 */
	protected ProgressDialog progressDialog;

	protected ImageView titleBackView;
	protected TextView titleSettingView;
	protected String[] cardTypeNames;
	protected List<String> cardTypeList;
	/**
	 * Created in onCreate; the payment requests post their results here even when a different
	 * Handler is passed in.
	 */
	protected ActivityHandler handler;
	protected int numberMinLength;
	
	protected int numberInputType;
	protected int numberMaxLength;
	protected int passwordMaxLength;
	protected int passwordInputType;
	protected boolean numberChecked;
	protected boolean passwordChecked;
	protected int passwordMinLength;
	protected String amounts;
	protected String numberPattern;
	protected String passwordPattern;
	/**
	 * Filled only by showEnabledFields, from the comma-separated setting; validateCardFields reads
	 * it, so that method must run first with a non-empty setting.
	 */
	private List<String> enabledFields;
	protected NetworkUtil networkUtil;
	/**
	 * True once a payment confirmation succeeds, reset to false when a payment message reports an
	 * error.
	 */
	protected boolean paymentSubmitted;
	protected String[] supportedBanks;
	protected String[] bankCodes;
	
	protected List<ShortPayBankInfo> bankInfoList;
	
	/**
	 * Input values captured by validateCardFields and validateVerifyCode; sendPreAuthCode and the
	 * confirm requests read them from the worker thread, so validation has to run before those
	 * calls.
	 */
	private String cardNumber;
	private String password;
	private String expiryDate;
	private String cvv2;
	private String phoneNumber;
	private String holderName;
	private String idCardNumber;
	private String verifyCode;
	private int certType;
	
	/**
	 * Index-aligned with bankNames: both hold 21 entries, and the last three names share the
	 * generic icon.
	 */
	protected int[] bankIconsLarge = { R.drawable.heepay_icon_bank_gong_shang, R.drawable.heepay_icon_bank_jian_she,
			R.drawable.heepay_icon_bank_nong_ye, R.drawable.heepay_icon_bank_you_zheng,
			R.drawable.heepay_icon_bank_zhong_guo, R.drawable.heepay_icon_bank_jiao_tong,
			R.drawable.heepay_icon_bank_zhao_shang, R.drawable.heepay_icon_bank_guang_da,
			R.drawable.heepay_icon_bank_pu_fa, R.drawable.heepay_icon_bank_hua_xia,
			R.drawable.heepay_icon_bank_guang_fa, R.drawable.heepay_icon_bank_zhong_xin,
			R.drawable.heepay_icon_bank_xing_ye, R.drawable.heepay_icon_bank_min_sheng,
			R.drawable.heepay_icon_bank_hang_zhou, R.drawable.heepay_icon_bank_shang_hai,
			R.drawable.heepay_icon_bank_ning_bo, R.drawable.heepay_icon_bank_ping_an,
			R.drawable.heepay_icon_bank_else, R.drawable.heepay_icon_bank_else, R.drawable.heepay_icon_bank_else };

	protected String[] bankNames = { "工商银行", "建设银行", "农业银行", "邮政储蓄银行", "中国银行", "交通银行", "招商银行", "光大银行",
			"上海浦东发展银行", "华夏银行", "广东发展银行", "中信银行", "兴业银行", "民生银行", "杭州银行", "上海银行", "宁波银行", "平安银行",
			"浙商银行", "北京银行", "其他卡" };

	/**
	 * Same 21 icon entries as bankIconsLarge with the seventh moved to second place; bankNamesAlt
	 * is reordered the same way so the two stay index-aligned.
	 */
	protected int[] bankIconsAlt = { R.drawable.heepay_icon_bank_gong_shang, R.drawable.heepay_icon_bank_zhao_shang,
			R.drawable.heepay_icon_bank_jian_she, R.drawable.heepay_icon_bank_nong_ye,
			R.drawable.heepay_icon_bank_you_zheng, R.drawable.heepay_icon_bank_zhong_guo,
			R.drawable.heepay_icon_bank_jiao_tong, R.drawable.heepay_icon_bank_guang_da,
			R.drawable.heepay_icon_bank_pu_fa, R.drawable.heepay_icon_bank_hua_xia,
			R.drawable.heepay_icon_bank_guang_fa, R.drawable.heepay_icon_bank_zhong_xin,
			R.drawable.heepay_icon_bank_xing_ye, R.drawable.heepay_icon_bank_min_sheng,
			R.drawable.heepay_icon_bank_hang_zhou, R.drawable.heepay_icon_bank_shang_hai,
			R.drawable.heepay_icon_bank_ning_bo, R.drawable.heepay_icon_bank_ping_an,
			R.drawable.heepay_icon_bank_else, R.drawable.heepay_icon_bank_else, R.drawable.heepay_icon_bank_else };

	protected String[] bankNamesAlt = { "工商银行", "招商银行", "建设银行", "农业银行", "邮政储蓄银行", "中国银行", "交通银行", "光大银行",
			"上海浦东发展银行", "华夏银行", "广东发展银行", "中信银行", "兴业银行", "民生银行", "杭州银行", "上海银行", "宁波银行", "平安银行",
			"浙商银行", "北京银行", "其他卡" };

	/**
	 * Attached to every progress dialog; setting cancelled stops submitPayment from posting its
	 * success code, though an error still gets through.
	 */
	protected DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
			cancelled = true;
		}
	};

	protected abstract void initViews();

	protected abstract void initData();

	protected void initListeners() {
	}

	protected void bindListeners() {
	}

	/**
	 * Called on a worker thread by submitPayment; the handler casts a successful result's message
	 * object to PaymentReturnInfo.
	 */
	protected abstract ApiResult getPayInfo();
	
	protected abstract ApiResult queryAuthInfo();

	/**
	 * Waits 5 seconds on a worker thread, then asks for the result of the transaction made at
	 * tranDateTime; an error result is posted as 4105, any other as 4112, and an exception opens
	 * the result screen directly without a query result.
	 */
	private void queryPaymentResult(final long tranDateTime) {

		ThreadUtils.execute(new Runnable() {

			public void run() {

				try {

					Thread.sleep(5000);

					ApiResult result = shortPayService.queryPayResult(ShortPayManager.getInstance().getTokenId(),
							tranDateTime);

					if (result.hasError()) {
						handler.sendMessage(MessageFactory.obtainResult(4105, result));
					} else {
						handler.sendMessage(MessageFactory.obtainResult(4112, result));
					}

				} catch (Exception e) {
					openActivity(PaymentResultActivity.class);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtils.debug("BaseActivity", getClass().getSimpleName() + " onCreate() invoked!!");
		// Must come before any setContentView call, so subclasses have to set their layout after
		// calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityHelper.register(this);
		shortPayService = ShortPayService.getInstance();
		toastUtils = ToastUtils.getInstance();
		handler = new ActivityHandler(this);
	}

	@Override
	protected void onStart() {

		super.onStart();
		LogUtils.debug("BaseActivity", getClass().getSimpleName() + " onStart() invoked!!");

	}

	@Override
	protected void onRestart() {

		super.onRestart();
		LogUtils.debug("BaseActivity", getClass().getSimpleName() + " onRestart() invoked!!");
	}

	@Override
	protected void onResume() {

		super.onResume();
		LogUtils.debug("BaseActivity", getClass().getSimpleName() + " onResume() invoked!!");
	}

	@Override
	protected void onPause() {

		super.onPause();
		LogUtils.debug("BaseActivity", getClass().getSimpleName() + " onPause() invoked!!");
	}

	@Override
	protected void onStop() {

		super.onStop();
		LogUtils.debug("BaseActivity", getClass().getSimpleName() + " onStop() invoked!!");
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		LogUtils.debug("BaseActivity", getClass().getSimpleName() + " onDestroy() invoked!!");
		shortPayService = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only ACTION_DOWN is passed to ClickGuard; returning false leaves every event unconsumed.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			ClickGuard.handleTouch(event, this);
			break;
		}

		return false;
	}

	/**
	 * 检测Activity是否存在某个Extra
	 */
	protected boolean hasIntentExtra(String key) {

		// Returns false when the activity has no Intent.
		return getIntent() != null ? getIntent().hasExtra(key) : false;
	}

	protected void openActivity(Class<?> clz) {

		openActivity(clz, null);
	}

	/**
	 * A null bundle starts the activity with no extras.
	 */
	protected void openActivity(Class<?> clz, Bundle bundle) {

		Intent intent = new Intent();
		intent.setClass(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected ProgressDialog showProgressDialog(Context context, String title, String text) {

		// Indeterminate and cancelable (the two true flags), so the back key cancels it and
		// triggers cancelListener.
		dialog = ProgressDialog.show(context, title, text, true, true);
		dialog.setOnCancelListener(cancelListener);
		return (ProgressDialog) dialog;
	}

	/**
	 * Calls Activity.finish through super, so an override of finish in a subclass is not run from
	 * here, including the title back button.
	 */
	public void closeActivity() {

		super.finish();

	}

	/**
	 * The back arrow is shown only when backIfNeeded is true; a rightIcon of -1 keeps the settings
	 * view hidden.
	 */
	protected void setupTitleBar(boolean backIfNeeded, String title, int rightIcon) {

		if (backIfNeeded) {
			titleBackView = (ImageView) findViewById(R.id.ivTitleBack);
			titleBackView.setVisibility(View.VISIBLE);
			titleBackView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					closeActivity();
				}
			});
		}

		TextView titleName = (TextView) findViewById(R.id.tvTitleName);
		titleName.setText(title);

		if (rightIcon != -1) {
			titleSettingView = (TextView) findViewById(R.id.tvTitleSetting);
			titleSettingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts 4115 on success and 4116 on an error result to the Handler passed in; an exception is
	 * also posted as 4116 with a fixed message.
	 */
	protected void checkAuthStatus(final Handler handler) {

		ThreadUtils.execute(new Runnable() {

			public void run() {

				try {

					ApiResult result = shortPayService.queryAuthStatus(ShortPayManager.getInstance().getTokenId(),
																	ShortPayManager.getInstance().getAgentId(), 
																	ShortPayManager.getInstance().getAgentBillId());

					if (result.hasError()) {

						handler.sendMessage(MessageFactory.obtainResult(4116, result));

					} else {

						handler.sendMessage(MessageFactory.obtainResult(4115, result));
					}

				} catch (Exception e) {

					handler.sendMessage(MessageFactory.obtainException(4116, e, "验证失败"));
				}
			}
		});
	}

	/**
	 * @description 动态设置按钮样式
	 */
	protected void setButtonState(boolean flag, Button button, int id) {

		// A null button is looked up by id, so either argument may be used but not both null.
		Button v;
		if (button == null) {
			v = (Button) findViewById(id);
		} else {
			v = button;
		}
		// Enabled gives the blue background with white text, disabled gives grey with dark grey
		// text.
		v.setEnabled(flag);
		v.setBackgroundColor(flag ? getResources().getColor(R.color.btn_blue) : getResources().getColor(R.color.btn_grey));
		v.setTextColor(flag ? getResources().getColor(R.color.text_white) : getResources().getColor(
				R.color.text_grey_dark));
	}

	protected void enableButtonStyle(Button button) {
		// The margins are 10 dp on the left, top and right, and 0 at the bottom.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 10), 0);
		button.setBackgroundDrawable(getResources().getDrawable(R.drawable.heepay_btn_frame_clickable));
		button.setLayoutParams(lp);
		button.setEnabled(true);
	}

	protected void disableButtonStyle(Button button) {
		// Same layout and margins as enableButtonStyle, with the unclickable background and the
		// button disabled.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 10), 0);
		button.setBackgroundDrawable(getResources().getDrawable(R.drawable.heepay_btn_frame_unclickable));
		button.setLayoutParams(lp);
		button.setEnabled(false);
	}
	
	/**
	 * Copies the length, pattern and input-type limits for the number and password fields from the
	 * card configuration into fields, replacing any earlier values.
	 */
	protected void applyConfig(CardInfo cardInfo){
		
		numberInputType = cardInfo.getNumberInputType();
		numberChecked = cardInfo.isNumberChecked();
		numberMinLength = cardInfo.getNumberMinLength();
		numberMaxLength = cardInfo.getNumberMaxLength();
		numberPattern = cardInfo.getNumberPattern();
		passwordInputType = cardInfo.getPasswordInputType();
		passwordChecked = cardInfo.isPasswordChecked();
		passwordMinLength = cardInfo.getPasswordMinLength();
		passwordMaxLength = cardInfo.getPasswordMaxLength();
		passwordPattern = cardInfo.getPasswordPattern();
		amounts = cardInfo.getAmounts();
		
	}

	/**
	 * @description 支付
	 */
	protected void submitPayment() {

		// Reset before showing the dialog so a cancel from an earlier request does not block this
		// one.
		cancelled = false;
		progressDialog = showProgressDialog(this, "", "正在支付...");

		ThreadUtils.execute(new Runnable() {

			public void run() {

				try {

					ApiResult result = getPayInfo();

					// An error result is posted even after a cancel; only the success path checks
					// cancelled.
					if (result.hasError()) {
						handler.sendMessage(MessageFactory.obtainResult(4097, result));
					} else {
						if (!cancelled) {
							handler.sendMessage(MessageFactory.obtainResult(4098, result));
						}
					}

				} catch (Exception e) {
					handler.sendMessage(MessageFactory.obtainException(4097, e, "提交失败!"));
				}
			}
		});
	}

	/**
	 * Holds the activity weakly and ignores messages once it is gone; the cases still act on the
	 * outer instance fields (progressDialog, toastUtils) directly.
	 */
	protected class ActivityHandler extends Handler {

		private WeakReference<BaseActivity> activityRef;

		public ActivityHandler(BaseActivity activity) {

			activityRef = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			BaseActivity activity = activityRef.get();

			if (activity != null) {

				switch (msg.what) {

				// Error from a payment request: the dialog closes, the submission flag is cleared
				// and the message object's text is toasted, leaving the user on the same screen.
				case 4097:
					progressDialog.dismiss();
					paymentSubmitted = false;
					toastUtils.show(getApplicationContext(), msg.obj.toString());

					break;

				case 4098:
					// The return info is stored before any query so cases 4105 and 4112 can update
					// it in place.
					paymentSubmitted = true;
					PaymentReturnInfo storeInfo = (PaymentReturnInfo) msg.obj;
					ShortPayManager.getInstance().setPaymentReturnInfo(storeInfo);
					long tranDateTime = storeInfo.getTranDateTime();
					// 需要时先查询支付结果，再打开结果页
					if (storeInfo.getStatus() != -1 && tranDateTime != 0) {
						queryPaymentResult(tranDateTime);
					} else {
						progressDialog.dismiss();
						openActivity(PaymentResultActivity.class);
					}
					break;

				case 4105:
					progressDialog.dismiss();
					PayQueryResult failInfo = (PayQueryResult) msg.obj;

					int code = failInfo.getStatus();

					// A status of -1 only shows a toast and stays on the screen; any other status
					// is copied into the stored return info before the result screen opens.
					if (code == -1) {
						toastUtils.show(getApplicationContext(), failInfo.getMessage());
					} else {
						ShortPayManager.getInstance().getPaymentReturnInfo().setMessage(failInfo.getMessage());
						ShortPayManager.getInstance().getPaymentReturnInfo().setStatus(code);
						ShortPayManager.getInstance().getPaymentReturnInfo().setDetail(failInfo.getDetail());
						openActivity(PaymentResultActivity.class);
					}
					break;

				case 4112:
					progressDialog.dismiss();
					PayQueryResult successInfo = (PayQueryResult) msg.obj;
					// Overwrites status, message and detail on the PaymentReturnInfo stored by
					// case 4098, which must therefore be set before this arrives.
					ShortPayManager.getInstance().getPaymentReturnInfo().setStatus(successInfo.getStatus());
					ShortPayManager.getInstance().getPaymentReturnInfo().setMessage(successInfo.getMessage());
					ShortPayManager.getInstance().getPaymentReturnInfo().setDetail(successInfo.getDetail());
					openActivity(PaymentResultActivity.class);

					break;
				}
			}
		}
	}

	protected void showExitDialog(String prompt) {

		// The Builder constructor that takes a theme exists only from Honeycomb on, so older
		// releases use the default theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			this.dialog = new AlertDialog.Builder(this, R.style.dialog_theme).show();

		} else {

			this.dialog = new AlertDialog.Builder(this).show();
		}

		// The dialog is shown first and its window content then replaced with the custom layout,
		// so the views are looked up on the window, not on the activity.
		Window window = dialog.getWindow();
		window.setContentView(R.layout.heepay_activity_exit);
		CustomTextView promptView = (CustomTextView) window.findViewById(R.id.tvExitPrompt);
		promptView.setText(prompt);
		CustomTextView cancelView = (CustomTextView) window.findViewById(R.id.tvExitCancel);
		cancelView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog.cancel();
			}
		});
		CustomTextView enterView = (CustomTextView) window.findViewById(R.id.tvExitEnter);
		enterView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The callback, when set, gets the JSON built from the stored return info before
				// every activity registered with ActivityHelper is finished.
				if (ShortPayManager.getInstance().getPayCallback() != null) {

					ShortPayManager.getInstance().getPayCallback().onSuccess(buildExitResult());
				}

				dialog.cancel();
				ActivityHelper.finishAll();
			}
		});
	}

	/** Back on a screen the plugin opened first: a -2 result unless one is kept, then the exit dialog asks. */
	protected boolean askBeforeLeaving() {

		// Only fills a placeholder when nothing is stored, so a result saved by a payment is kept;
		// buildExitResult reads the stored info and needs it to exist.
		if (ShortPayManager.getInstance().getPaymentReturnInfo() == null) {
			PaymentReturnInfo paymentReturnInfo = new PaymentReturnInfo();
			paymentReturnInfo.setStatus(-2);
			paymentReturnInfo.setMerchantId(ShortPayManager.getInstance().getAgentId());
			paymentReturnInfo.setPayAmount(String.valueOf(0));
			ShortPayManager.getInstance().setPaymentReturnInfo(paymentReturnInfo);
		}
		showExitDialog(getResources().getString(R.string.exit_prompt_content1));
		// Returns true in every case, after the exit dialog is shown.
		return true;
	}

	/**
	 * Builds the callback payload from the stored PaymentReturnInfo; a JSONException is printed
	 * and the object built so far is returned.
	 */
	private JSONObject buildExitResult() {

		JSONObject jObject = new JSONObject();
		try {

			jObject.put("token_id", ShortPayManager.getInstance().getPaymentReturnInfo().getTokenId());

			int status = ShortPayManager.getInstance().getPaymentReturnInfo().getStatus();

			jObject.put("total_amt", ShortPayManager.getInstance().getPaymentReturnInfo().getTotalAmount());
			jObject.put("pay_amt", ShortPayManager.getInstance().getPaymentReturnInfo().getPayAmount());
			jObject.put("status", status);

			// The pay type is added only for status 1 or 0; for example the -2 placeholder yields
			// token_id, total_amt, pay_amt "0" and status -2 with no pay_type.
			if (status == 1 || status == 0) {
				jObject.put("pay_type", ShortPayManager.getInstance().getPaymentReturnInfo().getPayType());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jObject;
	}
	
	//show the fields
	protected void showEnabledFields(RelativeLayout rlCardNumber, RelativeLayout rlPassword, RelativeLayout rlExpirationDate, RelativeLayout rlCvv2, 
			RelativeLayout rlPhone, RelativeLayout rlCardHolderName, RelativeLayout rlRealName, RelativeLayout rlIdCardNo, LinearLayout rlVeriCode){
		
		// A null or empty setting leaves every row as it was and enabledFields unassigned.
		if (!TextUtils.isEmpty(ShortPayManager.getInstance().getEnabledFields())) {

			// Values are split on commas with no trimming, so "1,5,9" shows the card number, phone
			// and code rows, while "1, 5" matches only "1" because the second entry is " 5".
			String[] fields = ShortPayManager.getInstance().getEnabledFields().split(",");
			enabledFields = Arrays.asList(fields);

			if (enabledFields.contains("1")) {
				rlCardNumber.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("2")) {
				rlPassword.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("3")) {
				rlExpirationDate.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("4")) {
				rlCvv2.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("5")) {
				rlPhone.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("6")) {
				rlCardHolderName.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("7")) {
				rlRealName.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("8")) {
				rlIdCardNo.setVisibility(View.VISIBLE);
			}
			if (enabledFields.contains("9")) {
				rlVeriCode.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	protected boolean validateVerifyCode(EditText etVerifyCode){
		boolean isPassed = false;
		// The trimmed value is kept in verifyCode, which requestVerifyCodeShort then sends.
		verifyCode = etVerifyCode.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			toastUtils.show(getApplicationContext(), "验证码不能为空!");
		} else {
			// Exactly six digits pass: "123456" is accepted, while "12345" or "12345a" gets the
			// format toast.
			if (!FaceValueFormatter.matches("^\\d{6}$", verifyCode)) {
				toastUtils.show(getApplicationContext(), "请输入正确的验证码");
			} else {
				isPassed = true;
			}
		}
		return isPassed;
	}
	
	@SuppressLint("DefaultLocale")
	protected boolean validateCardFields(EditText etCard, EditText etPassword, EditText etExpiration, EditText etCvv2,
			EditText etPhone, EditText etCardHolder, EditText etRealName, EditText etIDCardNo, EditText etVerifyCode,
			boolean checkVerifyCode) {

		// Fields are checked in code order 1 to 9 and the first empty enabled one is toasted and
		// returns false; only emptiness is checked, and each value checked is stored even when a
		// later one fails.
		boolean isPassed = false;

		if (enabledFields.contains("1")) {

			cardNumber = etCard.getText().toString().trim();
			if (TextUtils.isEmpty(cardNumber)) {
				toastUtils.show(getApplicationContext(), "卡号不能为空!");
				return isPassed;
			}
		}

		if (enabledFields.contains("2")) {
			password = etPassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				toastUtils.show(getApplicationContext(), "密码不能为空!");
				return isPassed;
			}
		}

		if (enabledFields.contains("3")) {
			expiryDate = etExpiration.getText().toString().trim();
			if (TextUtils.isEmpty(expiryDate)) {
				toastUtils.show(getApplicationContext(), "有效期不能为空!");
				return isPassed;
			}
		}

		if (enabledFields.contains("4")) {
			cvv2 = etCvv2.getText().toString().trim();
			if (TextUtils.isEmpty(cvv2)) {
				toastUtils.show(getApplicationContext(), "CVV2码不能为空!");
				return isPassed;
			}
		}

		if (enabledFields.contains("5")) {

			phoneNumber = etPhone.getText().toString().trim();

			if (TextUtils.isEmpty(phoneNumber)) {
				toastUtils.show(getApplicationContext(), "手机号码不能为空!");
				return isPassed;
			}

		}

		if (enabledFields.contains("6")) {
			holderName = etCardHolder.getText().toString().trim();
			if (TextUtils.isEmpty(holderName)) {
				toastUtils.show(getApplicationContext(), "姓名不能为空!");
				return isPassed;
			}
		}

		if (enabledFields.contains("7")) {

		}

		if (enabledFields.contains("8")) {
			// Upper-cased so a lowercase letter in the number is sent in capitals; it uses the
			// default locale, hence the lint suppression.
			idCardNumber = etIDCardNo.getText().toString().trim().toUpperCase();
			if (TextUtils.isEmpty(idCardNumber)) {
				toastUtils.show(getApplicationContext(), "证件号码不能为空!");
				return isPassed;
			}
		}

		// The code field is checked only when the caller asks for it, so card details can be
		// validated before a code is sent.
		if (checkVerifyCode) {
			if (enabledFields.contains("9")) {
				verifyCode = etVerifyCode.getText().toString().trim();
				if (TextUtils.isEmpty(verifyCode)) {
					toastUtils.show(getApplicationContext(), "验证码不能为空!");
					return isPassed;
				}
			}
		}
		isPassed = true;
		return isPassed;
	}

	protected boolean hasBankCodes() {
		boolean hasCode = false;
		
		// Stores the split codes in bankCodes; a value of only commas splits to an empty array, so
		// "," gives false.
		if(!TextUtils.isEmpty(ShortPayManager.getInstance().getBankCodes())){
			bankCodes = ShortPayManager.getInstance().getBankCodes().split(",");
			if (bankCodes.length > 0) {
				hasCode = true;
			}
		}
		
		return hasCode;
	}
	
	protected boolean hasSupportedBanks() {
		boolean hasSupportedBanks = false;
		
		// Stores the split list in supportedBanks, with the same rule: a value such as "," splits
		// to nothing and gives false.
		if(!TextUtils.isEmpty(ShortPayManager.getInstance().getSupportedBanks())){
			supportedBanks = ShortPayManager.getInstance().getSupportedBanks().split(",");
			if(supportedBanks.length > 0){
				hasSupportedBanks = true;
			}
		}
		
		return hasSupportedBanks;
	}
	
	// 提交卡信息获取预授权验证码，结果发送到 handler
	protected void sendPreAuthCode(final Handler handler, final String authNo) {
		// Sends the card fields stored by the last validateCardFields call, so that call must
		// succeed first; results go to the given Handler as 4166 on success and 4167 on error or
		// exception.
		cancelled = false;
		progressDialog = showProgressDialog(this, "", "请稍后...");

		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					LogUtils.info("sendPreAuthorizationCode:"+authNo);
					ApiResult result = shortPayService.sendPreAuthCode(ShortPayManager.getInstance().getTokenId(),
							ShortPayManager.getInstance().getAgentId(), ShortPayManager.getInstance().getAgentBillId(), authNo, ShortPayManager.getInstance().getCardType(),
							cardNumber, password, expiryDate, cvv2, phoneNumber,
										holderName, certType, idCardNumber);

					if (result.hasError()) {
						handler.sendMessage(MessageFactory.obtainResult(
								4167, result));
					} else {
						handler.sendMessage(MessageFactory.obtainResult(
								4166, result));
					}
				} catch (Exception e) {
					handler.sendMessage(MessageFactory.obtainException(
							4167, e, "提交信息失败!"));
				}
			}
		});
	}
	
	// 获取验证短信，结果发送到 handler
	protected void sendAuthCode(final Handler handler, final String authNo){
		
		// Requests a verification SMS for authNo with only the order identifiers; the given
		// Handler receives 4168 on success and 4169 on error or exception, and must close the
		// progress dialog.
		cancelled = false;
		progressDialog = showProgressDialog(this, "", "请稍后...");

		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {

				try {

					LogUtils.info("sendAuthorizationCode-authNo:" + ShortPayManager
							.getInstance().getAuthUid());
					LogUtils.info("sendAuthorizationCode-authNo:" + ShortPayManager
							.getInstance().getHyAuthUid());

					ApiResult result = shortPayService
							.sendAuthCode(ShortPayManager.getInstance().getTokenId(),
									ShortPayManager.getInstance().getAgentId(), ShortPayManager
											.getInstance().getAgentBillId(), authNo);

					if (result.hasError()) {
						handler.sendMessage(MessageFactory.obtainResult(
								4169,
								result));
					} else {
						handler.sendMessage(MessageFactory.obtainResult(
								4168, result));
					}

				} catch (Exception e) {
					handler.sendMessage(MessageFactory.obtainException(
							4169, e,
							"验证短信发送失败!"));
				}
			}
		});
		
		
		
	}
	
	// 带账单信息获取验证短信，结果发送到 handler
	protected void sendAuthCodeWithInfo(final Handler handler, 
			final String authNo, final String cardCvv2, 
				final String cardExpiry, final int cardType){
		
		// Like sendAuthCode but passes the card's CVV2 and expiry with the request; it posts the
		// same 4168 and 4169 codes to the given Handler.
		cancelled = false;
		progressDialog = showProgressDialog(this, "", "请稍后...");

		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {

				try {

					LogUtils.info("sendAuthorizationCode-authNo:" + ShortPayManager
							.getInstance().getAuthUid());
					LogUtils.info("sendAuthorizationCode-authNo:" + ShortPayManager
							.getInstance().getHyAuthUid());

					ApiResult result = shortPayService
							.sendAuthCodeWithBill(ShortPayManager.getInstance().getTokenId(),
									ShortPayManager.getInstance().getAgentId(), ShortPayManager
											.getInstance().getAgentBillId(), authNo, cardCvv2, cardExpiry);

					if (result.hasError()) {
						handler.sendMessage(MessageFactory.obtainResult(
								4169,
								result));
					} else {
						handler.sendMessage(MessageFactory.obtainResult(
								4168, result));
					}

				} catch (Exception e) {
					handler.sendMessage(MessageFactory.obtainException(
							4169, e,
							"验证短信发送失败!"));
				}
			}
		});
		
		
		
	}
	
	/**
	 * @description 校验输入后停止倒计时并提交支付
	 */
	public void requestVerifyCode(final EditText etCard, final EditText etPassword, final EditText etExpiration, final EditText etCvv2,
			final EditText etPhone, final EditText etCardHolder, final EditText etRealName, final EditText etIDCardNo, final EditText etVerifyCode,
			CountDownTimer timer, int seconds, boolean submitted, Button veriCodeButton, 
								final String authNo, final Handler handler, final boolean isSignReq) {


		// Validation includes the code field here, so the countdown and button are left untouched
		// when any enabled field is empty.
		if (!validateCardFields(etCard, etPassword, etExpiration, etCvv2, etPhone, etCardHolder, etRealName, etIDCardNo, etVerifyCode, true)) {
			return;
		}

		// The countdown stops and the code button is re-enabled with resend text before the
		// request is sent.
		timer.cancel();
		
		setButtonState(true, veriCodeButton, R.id.btnGetVeriCode);
		veriCodeButton.setText("重新发送");

		cancelled = false;
		progressDialog = showProgressDialog(BaseActivity.this, "", "请稍后...");

		ThreadUtils.execute(new Runnable() {

			public void run() {

				try {

					ApiResult result = shortPayService.confirmPayment(ShortPayManager.getInstance().getTokenId(), 
								ShortPayManager.getInstance().getAgentId(), ShortPayManager.getInstance().getAgentBillId(), authNo,
								ShortPayManager.getInstance().getHyAuthUid(), verifyCode, ShortPayManager.getInstance().getCardType(),
								cvv2, expiryDate, isSignReq);

					LogUtils.info("Variable.tokenID:" + ShortPayManager.getInstance().getTokenId());
					LogUtils.info("Variable.agentBillID:" + ShortPayManager.getInstance().getAgentBillId());
					LogUtils.info("authUid:" + authNo);
					LogUtils.info("Variable.hyAuthUid:" + ShortPayManager.getInstance().getHyAuthUid());

					// Results go to this activity's own handler under the payment codes, so
					// ActivityHandler runs the payment flow; only an exception goes to the Handler
					// passed in, as 4167.
					if (result.hasError()) {
						BaseActivity.this.handler.sendMessage(MessageFactory.obtainResult(4097, result));
					} else {

						BaseActivity.this.handler.sendMessage(MessageFactory.obtainResult(4098, result));
					}

				} catch (Exception e) {

					handler.sendMessage(MessageFactory.obtainException(4167, e, "提交信息失败!"));
				}
			}
		});
	}

	
	public void requestVerifyCodeShort(final EditText etVerifyCode, CountDownTimer timer, 
			int seconds, boolean submitted, Button veriCodeButton, final String authNo, 
				final Handler handler, final String cardCvv2, final String cardExpiry, final boolean isEMV) {

		// Only the six-digit code is checked; the CVV2 and expiry come in as arguments rather than
		// from the stored fields.
		if (!validateVerifyCode(etVerifyCode)) {
			return;
		}
		timer.cancel();
		setButtonState(true, veriCodeButton, R.id.btnGetVeriCode);
		veriCodeButton.setText("重新发送");

		cancelled = false;
		progressDialog = showProgressDialog(BaseActivity.this, "", "请稍后...");

		ThreadUtils.execute(new Runnable() {

			public void run() {
				try {
					ApiResult result = shortPayService.confirmPaymentWithBill(ShortPayManager
							.getInstance().getTokenId(), ShortPayManager.getInstance().getAgentId(), ShortPayManager
							.getInstance().getAgentBillId(), authNo,verifyCode, cardCvv2, cardExpiry, isEMV);
					// Every outcome, including an exception, goes to this activity's handler as
					// 4097 or 4098, so ActivityHandler closes the dialog in each case.
					if (result.hasError()) {
						BaseActivity.this.handler.sendMessage(MessageFactory.obtainResult(4097, result));
					} else {
						BaseActivity.this.handler.sendMessage(MessageFactory.obtainResult(4098, result));
					}
				} catch (Exception e) {

					BaseActivity.this.handler.sendMessage(MessageFactory.obtainException(
							4097, e, "提交信息失败!"));
				}
			}
		});
	}
	
	protected boolean isEmptyOrNull(String value){
		
		// True only for the empty string or the literal text "null"; a null reference returns
		// false.
		return "null".equals(value) || "".equals(value)?true:false;
	}

}
