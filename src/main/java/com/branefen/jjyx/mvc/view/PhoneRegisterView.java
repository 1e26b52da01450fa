/*
 * Drives phone-number registration: it inflates the form, adds two text watchers that enable the
 * buttons, and sends code and register requests through a RegisterRequester, which answers through
 * the RegisterView methods here. A 60-second CountdownHelper ticking each second drives the
 * get-code button; onStart disables it and onFinish restores it. The countdown's start time lives
 * in the static ApiConfig.lastStartTime, so a newly built view resumes a countdown begun by an
 * earlier one. Loading and toasts go through hud, and back, close, quick-register and agreement go
 * to the PhoneRegisterListener.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.PhoneRegisterListener;
import com.branefen.jjyx.mvc.callback.RegisterView;
import com.branefen.jjyx.mvc.presenter.RegisterRequester;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.CountdownHelper;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.view.PhoneEditText;

public class PhoneRegisterView extends BaseView implements View.OnClickListener,
		RegisterView, CountdownListener {

	PhoneRegisterListener listener;

	View closeBtn,
			backBtn,
			registerBtn,
			loginBtn,
			quickRegisterBtn,
			agreeIcon,
			agreeBox;
	TextView codeBtn;

	PhoneEditText phoneInput;
	EditText codeInput;

	/**
	 * phoneValid is written by the phone watcher and read by onFinish; canRegister gates the phone
	 * watcher's enabling of the register button.
	 */
	boolean phoneValid, canRegister;

	Context context;
	RegisterRequester presenter;
	CountdownHelper countDownTimer;
	TextWatcher phoneWatcher = new PhoneRegisterTextWatcher(this);
	TextWatcher codeWatcher = new NonEmptyInputWatcher(this);

	public PhoneRegisterView(Context context, PhoneRegisterListener listener,
			GameCallback hud) {
		this.hud = hud;
		this.listener = listener;
		this.context = context;
		// The presenter exists before the views, and setupScrollAdjust runs last because it needs
		// rootView and codeInput from initViews.
		presenter = new RegisterRequester(this);
		initViews(context);
		setupScrollAdjust(rootView, codeInput, 0);
	}

	private void initViews(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context,
				"jjyx_phoneregiter_layout"), null);
		registerBtn = rootView.findViewById(ResourceIds.getViewId(context,
				"bt_phoneregiter_go_jjyx"));
		loginBtn = rootView.findViewById(ResourceIds.getViewId(context,
				"tv_phoneregiter_haveduser_jjyx"));
		quickRegisterBtn = rootView.findViewById(ResourceIds.getViewId(context,
				"tv_phoneregiter_jjregiter_jjyx"));
		codeBtn = (TextView) rootView.findViewById(ResourceIds.getViewId(
				context, "tv_phoneregiter_getcode_jjyx"));
		agreeBox = rootView.findViewById(ResourceIds.getViewId(context,
				"tv_phoneregiter_chebox_jjyx"));
		agreeIcon = rootView.findViewById(ResourceIds.getViewId(context,
				"iamge_phoneregiter_chebox_jjyx"));
		phoneInput = (PhoneEditText) rootView.findViewById(ResourceIds
				.getViewId(context, "et_phoneregiter_phone_jjyx"));
		codeInput = (EditText) rootView.findViewById(ResourceIds.getViewId(
				context, "et_phoneregiter_code_jjyx"));
		// The agreement starts ticked, so registering needs no extra tap by default.
		agreeIcon.setSelected(true);
		agreeBox.setSelected(true);

		closeBtn = rootView.findViewById(ResourceIds.getViewId(context,
				"image_phoneregiter_close_jjyx"));
		backBtn = rootView.findViewById(ResourceIds.getViewId(context,
				"image_phoneregiter_back_jjyx"));

		if (countDownTimer == null) {
			// 60s countdown
			countDownTimer = new CountdownHelper(60000, 1000, this);
		}
		// 恢复到上一次启动倒计时的状态
		countDownTimer.resumeFrom(ApiConfig.lastStartTime);

		bindClicks();
	}

	private void bindClicks() {
		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		quickRegisterBtn.setOnClickListener(this);
		codeBtn.setOnClickListener(this);
		agreeBox.setOnClickListener(this);
		agreeIcon.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		phoneInput.addTextChangedListener(phoneWatcher);
		codeInput.addTextChangedListener(codeWatcher);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The label shows the remaining time converted by SdkUtils.toSeconds inside the resend
		// text.
		codeBtn.setText(String.format("重发验证码(%s)",
				SdkUtils.toSeconds(millisUntilFinished)));
	}

	@Override
	public void showUser(User givenUser) {
		hud.hideLoading();
		// Code 0 saves the user locally before reporting success. Codes above 10 show the server's
		// own message. Anything else, including negative codes, shows a generic system error with
		// the code; for example, 5 gives "系统错误(5)".
		if (givenUser.code == 0) {
			UserDao.getInstance(context).saveUser(givenUser);
			listener.onRegisterSuccess(givenUser);
		} else if (givenUser.code > 10) {
			hud.showToast(givenUser.msg);
		} else {
			hud.showToast(String.format("系统错误(%s)", givenUser.code));
		}
	}

	@Override
	public void showMessage(String errorMsg) {
		hud.showToast(errorMsg);
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onStart() {
		// Disabled for the whole countdown. onFinish restores the label and enables it for a full
		// phone number.
		codeBtn.setEnabled(false);
	}

	@Override
	public void onFinish() {
		codeBtn.setText("获取验证码");
		// After the countdown the button is enabled only if the current phone text is still long
		// enough.
		codeBtn.setEnabled(phoneValid);
	}

	public void cancelCountDown() {
		countDownTimer.stop();
	}

	@Override
	public void hideLoading() {
		hud.hideLoading();
	}

	@Override
	public void startCountdown() {
		countDownTimer.start();
		// The time is recorded right after starting, so resumeFrom in a later instance can pick up
		// the remaining countdown.
		ApiConfig.lastStartTime = System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == quickRegisterBtn.getId()) {
			if (listener != null) {
				listener.onQuickRegister();
			}

		} else if (v.getId() == backBtn.getId()) {
			if (listener != null) {
				listener.onBack();
			}

		} else if (v.getId() == codeBtn.getId()) {
			// 发送验证码
			String phoneText = phoneInput.getPhoneText().trim();
			// Loading is shown before the request; hideLoading and showUser are the methods here
			// that hide it again.
			hud.showLoading();
			presenter.sendRegisterCode(phoneText);

		} else if (v.getId() == registerBtn.getId()) {
			// 注册
			if (!agreeIcon.isSelected()) {
				// Registration is refused while the agreement is unticked, and the presenter is
				// not called.
				hud.showToast("请同意协议");
			} else {
				hud.showLoading();
				String phoneText = phoneInput.getPhoneText().trim();
				String code = codeInput.getText().toString().trim();
				presenter.register(phoneText, code);
			}

		} else if (v.getId() == loginBtn.getId()) {
			// The login link navigates back the same way the back button does.
			listener.onBack();

		} else if (v.getId() == closeBtn.getId()) {
			// Closing stops the countdown first; back and login leave it running.
			cancelCountDown();
			listener.onClose();

		} else if ((v.getId() == quickRegisterBtn.getId())
				|| (v.getId() == backBtn.getId())) {

			listener.onBack();

		} else if (v.getId() == agreeIcon.getId()) {
			// Tapping the icon toggles the icon and the box together so their selected states stay
			// equal; tapping the box opens the agreement through onAgreement instead.
			boolean isSelecte = !agreeIcon.isSelected();
			// imageview和view同时选中
			agreeBox.setSelected(isSelecte);
			agreeIcon.setSelected(isSelecte);

		} else if (v.getId() == agreeBox.getId()) {
			listener.onAgreement();
		}
	}
}
