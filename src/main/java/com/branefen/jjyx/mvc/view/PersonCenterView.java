/*
 * Builds the personal-centre screen: it inflates the layout, shows the supplied loading dialog and
 * asks a PersonCenterRequester for the account data. Results come back through a
 * PersonCenterCallback, which calls refreshInfo and showLoadResult. Until then personCentre is
 * null and the screen shows only what the layout defines. Taps are routed by view id to a
 * PersonCentreCallback, and a lazily inflated retry label re-runs the same request. userType and
 * mobile decide the phone-binding row's text, icon and enabled state, and what a tap on that row
 * passes on; refreshInfo or refreshBindState sets them.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.PersonCentreCallback;
import com.branefen.jjyx.mvc.presenter.PersonCenterRequester;
import com.branefen.jjyx.utils.Logger;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SessionManager;
import com.branefen.jjyx.view.LoadingDialog;

public class PersonCenterView extends BaseView implements View.OnClickListener {

	Context context;
	PersonCentreCallback listener;
	/**
	 * Supplied by the caller; shown here before each load and dismissed by the callback's
	 * hideLoading.
	 */
	LoadingDialog loadingDialog;

	View bindLayout;
	RelativeLayout checkLayout,
			closeLayout,
			reviseLayout,
			payedLayout,
			bindUserLayout,
			identityLayout;

	ImageView phoneBindIcon;
	TextView accountText,
			retryText,
			logoutText,
			identityText,
			couponText,
			phoneNameText,
			phoneContentText,
			bindPhoneText,
			qqNameText,
			qqContentText;

	/**
	 * Last user type read from the SDK user; it stays 0 until refreshInfo or refreshBindState
	 * runs, and the bind-row click compares it with 2.
	 */
	int userType;
	private String accountName;
	/**
	 * Number passed to onBindPhone; assigned only when userType is 3, otherwise it keeps its
	 * previous value, which is null at first.
	 */
	private String mobile;

	PersonCenterRequester presenter;

	Button childManagerBtn;
	SessionManager sdkHelper;
	View contentLayout;
	PersonCentre personCentre;

	/**
	 * initViews must come before loadData, because the request's callback writes to the views that
	 * initViews finds.
	 */
	public PersonCenterView(Context context, PersonCentreCallback listener, LoadingDialog loadingDialog) {
		this.context = context;
		this.listener = listener;
		sdkHelper = WqGamesApi.getInstance().getmSdkInitHelp();
		this.loadingDialog = loadingDialog;
		initViews();
		loadData();
		bindClicks();
	}

	private void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(
				ResourceIds.getLayoutId(context, "jjyx_personer_layout"),
				null);

		closeLayout = (RelativeLayout) rootView
				.findViewById(ResourceIds.getViewId(context, "rl_guanbi_jjyx"));

		contentLayout = rootView
				.findViewById(ResourceIds.getViewId(context, "sll_content_jjyx"));
		accountText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_account_jjyx"));
		checkLayout = (RelativeLayout) rootView
				.findViewById(ResourceIds.getViewId(context, "rl_check_jjyx"));
		payedLayout = (RelativeLayout) rootView
				.findViewById(ResourceIds.getViewId(context, "rl_payed_jjyx"));
		bindLayout = rootView.findViewById(ResourceIds.getViewId(context, "rl_bund_jjyx"));
		identityLayout = (RelativeLayout) rootView
				.findViewById(ResourceIds.getViewId(context, "rl_identi_jjyx"));
		bindUserLayout = (RelativeLayout) rootView
				.findViewById(ResourceIds.getViewId(context, "rl_bunduser_jjyx"));

		bindPhoneText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_bund_phone_jjyx"));
		phoneBindIcon = (ImageView) rootView
				.findViewById(ResourceIds.getViewId(context, "imageview3_jjyx"));
		identityText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_identi_jjyx"));
		logoutText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_personer_logout_jjyx"));
		reviseLayout = (RelativeLayout) rootView
				.findViewById(ResourceIds.getViewId(context, "rl_revise_jjyx"));
		couponText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_canse_coupon_jjyx"));
		phoneNameText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_phone_name_jjyx"));
		phoneContentText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_phone_content_jjyx"));
		qqNameText = (TextView) rootView
				.findViewById(ResourceIds.getViewId(context, "tv_qq_name_jjyx"));
		qqContentText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_qq_content_jjyx"));
		childManagerBtn = (Button) rootView.findViewById(ResourceIds.getViewId(context, "bt_personer_child_mananger"));
	}

	private void loadData() {
		// The dialog is shown before the request so that hideLoading has something to dismiss; the
		// presenter made here is reused for every retry.
		loadingDialog.show();
		presenter = new PersonCenterRequester(new PersonCenterCallback(this));
		presenter.loadPersonCenter();
	}

	void refreshInfo(PersonCentre personCentre) {
		// A null result leaves the screen unchanged.
		if (personCentre != null) {
			accountName = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getmName();
			accountText.setText(accountName);
			userType = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getUserType();
			// The bind-user row is hidden first and shown again only in the last branch, so its
			// visibility always follows the current type.
			bindUserLayout.setVisibility(View.GONE);
			// Type 3 shows the unbind label ("解绑"), shows the bind icon, enables the row and keeps
			// the server's mobile number. Type 1 only changes the label to not bound and leaves
			// the icon and enabled state as they were. Any other type shows bound, hides the icon,
			// disables the row and reveals the bind-user row.
			if (userType == 3) {
				bindPhoneText.setText("解绑");
				phoneBindIcon
						.setVisibility(View.VISIBLE);
				bindLayout.setEnabled(true);
				mobile = personCentre.getData().getMobile();
			} else if (userType == 1) {
				bindPhoneText.setText("未绑定");
			} else {
				bindPhoneText.setText("已绑定");
				bindUserLayout.setVisibility(View.VISIBLE);
				phoneBindIcon.setVisibility(View.GONE);
				bindLayout.setEnabled(false);
			}
			// An isadult value of 1 shows verified ("已认证"); any other value shows unverified.
			identityText.setText(personCentre.getData()
					.getIsadult() == 1 ? "已认证" : "未认证");
			// The service list needs at least two entries: entry 0 fills the phone name and
			// content, and entry 1 fills the QQ ones. A shorter list throws
			// IndexOutOfBoundsException. Each name gets a trailing colon.
			phoneNameText
					.setText(personCentre.getData().getService().get(0)
							.getName()
							+ ":");
			phoneContentText.setText(personCentre.getData()
					.getService().get(0).getContent());
			qqNameText
					.setText(personCentre.getData().getService().get(1)
							.getName()
							+ ":");
			qqContentText.setText(personCentre.getData().getService().get(1)
					.getContent());
			// This is an exact string match: "0" shows the no-voucher text, and any other value,
			// such as "5", goes to showCouponCount.
			if (personCentre.getData().getVoucher_unused().equals("0")) {
				couponText.setText("无可用代金券");
			} else {
				showCouponCount(personCentre.getData().getVoucher_unused());
			}
		}
	}

	void showLoadResult(boolean success, String errorMsg) {
		// On success the content becomes visible, and the retry label is hidden if it was ever
		// created.
		if (success) {
			contentLayout.setVisibility(View.VISIBLE);
			if (retryText != null) {
				retryText.setVisibility(View.GONE);
			}
		} else {
			// A ViewStub can be inflated only once, so a non-null retryText marks that this
			// already happened; later failures reuse the same label and its click listener.
			if (retryText == null) {
				ViewStub stub = (ViewStub) rootView.findViewById(ResourceIds.getViewId(context, "viewstub"));
				retryText = (TextView) stub.inflate();
				retryText.setOnClickListener(this);
			}
			if (contentLayout.getVisibility() == View.VISIBLE) {
				contentLayout.setVisibility(View.GONE);
			}
			retryText.setVisibility(View.VISIBLE);
			// Example: an error message "timeout" shows "timeout，点击重试", meaning tap to retry.
			retryText.setText(String.format("%s，点击重试", errorMsg));
		}
	}

	private void bindClicks() {
		checkLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		reviseLayout.setOnClickListener(this);
		bindLayout.setOnClickListener(this);
		identityLayout.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		childManagerBtn.setOnClickListener(this);
		bindUserLayout.setOnClickListener(this);
		payedLayout.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void showCouponCount(String couponNo) {
		// Example: "5" gives "有5张可用代金券", which setCouponText then styles.
		String str = String.format("有%s张可用代金券", couponNo);
		setCouponText(str);
	}

	public void setIdentityInfo(String name, String cardNo) {
		// Needs a loaded personCentre. Marks the account as adult-verified, and overwrites name or
		// card number only when the given value is non-null.
		personCentre.getData().setIsadult(1);
		if (name != null) {
			personCentre.getData().setName(name);
		}
		if (cardNo != null) {
			personCentre.getData().setCardid(cardNo);
		}
		identityText.setText("已认证");
	}

	@Override
	public View getContentView() {
		return null;
	}

	public void setCouponText(String str) {
		// Only text containing "有" gets styled spans; any other text is logged and set as plain
		// text.
		if (str.contains("有")) {
			int startIndex = str.indexOf("有");
			int endIndex = str.indexOf("张");
			SpannableString ss = new SpannableString(str);
			int firstStyle = ResourceIds.getStyleId(context, "text_style_jjyx1");
			int secondStyle = ResourceIds.getStyleId(context, "text_style_jjyx2");
			// For "有5张可用代金券" (length 8), startIndex is 0 and endIndex is 2. The first style covers
			// [0,1) and [2,8), and the second covers [1,3), so the character at endIndex carries
			// both spans.
			ss.setSpan(new TextAppearanceSpan(context, firstStyle), 0, startIndex + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new TextAppearanceSpan(context, secondStyle), startIndex + 1,
					endIndex + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new TextAppearanceSpan(context, firstStyle), endIndex,
					str.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			couponText.setText(ss, TextView.BufferType.SPANNABLE);
		} else {
			Logger.info("2:" + str);
			couponText.setText(str);
		}
	}

	public void refreshBindState() {
		// Rereads the SDK user after a binding change and updates only the account text and the
		// binding row. Unlike refreshInfo, it takes mobile from the SDK user rather than the
		// loaded PersonCentre, and it leaves the identity, service and coupon texts alone.
		accountName = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getmName();
		accountText.setText(accountName);
		userType = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getUserType();
		bindUserLayout.setVisibility(View.GONE);
		if (userType == 3) {
			bindPhoneText.setText("解绑");
			phoneBindIcon
					.setVisibility(View.VISIBLE);
			bindLayout.setEnabled(true);
			mobile = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getMobile();
		} else if (userType == 1) {
			bindPhoneText.setText("未绑定");
		} else {
			bindPhoneText.setText("已绑定");
			phoneBindIcon.setVisibility(View.GONE);
			bindUserLayout.setVisibility(View.VISIBLE);
			bindLayout.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == closeLayout.getId()) {
			if (listener != null) {
				listener.onClose();
			}
		} else if (id == checkLayout.getId()) {
			listener.onCheck(personCentre);
		} else if (id == reviseLayout.getId()) {
			listener.onRevise();
		} else if (id == bindLayout.getId()) {
			// userType 2 blocks the bind-phone callback. Before any load userType is 0, so a tap
			// passes through with mobile still null.
			if (userType != 2) {
				if (listener != null) {
					listener.onBindPhone(mobile);
				}
			}
		} else if (id == identityLayout.getId()) {
			if (listener != null) {
				// Reads personCentre, so this needs a loaded result.
				listener.onIdentity(personCentre.getData().getIsadult(), personCentre);
			}
		} else if (id == logoutText.getId()) {
			if (listener != null) {
				listener.onLogout();
			}
		} else if ((retryText != null) && (id == retryText.getId())) {
			loadingDialog.show();
			presenter.loadPersonCenter();
		} else if ((childManagerBtn != null) && id == childManagerBtn.getId()) {
			listener.onChildManager();
		} else if (bindUserLayout != null && id == bindUserLayout.getId()) {
			listener.onBindUser();
		} else if (payedLayout != null && id == payedLayout.getId()) {
			listener.onPayed();
		}
	}
}
