/*
 * Builds the screen for binding a new phone number and serves as both BindPhonePresenter's view
 * and the countdown's listener. Get-code shows loading and asks the presenter to send a code.
 * startCountdown records the send time in ApiConfig.lastReportTime and starts the timer, whose
 * ticks relabel the button until onFinish restores it. OK checks the agreement, then asks the
 * presenter to bind phone and code. showUser saves a successful result and reports it.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.UpdatePhoneListener;
import com.branefen.jjyx.mvc.callback.BindPhoneView;
import com.branefen.jjyx.mvc.presenter.BindPhonePresenter;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.CountdownHelper;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.PhoneEditText;

/**
 * 换绑手机界面
 *
 */
public class UpdatePhoneView extends BaseView implements View.OnClickListener, BindPhoneView, CountdownListener {

	/*code*/
	EditText codeEdit;
	/*phone*/
	PhoneEditText phoneEdit;
	/*获取验证码按钮*/
	TextView getCodeButton;
	/*同意软件下载使用协议*/
	View checkBox;
	/*注册参加按钮*/
	View okButton, registerLink;
	/*手机号输入文字监听*/
	TextWatcher phoneWatcher = new UpdatePhoneTextWatcher(this);
	/*验证码输入文字监听*/
	TextWatcher codeWatcher = new UpdatePhoneCodeWatcher(this);
	/*上下文，回调，计时器，协议选框，关闭按钮*/
	Context context;
	UpdatePhoneListener callback;
	CountdownHelper countDownTimer;
	View checkIcon, closeButton, backButton;
	/*绑定手机请求*/
	BindPhonePresenter bindPhonePresenter;
	/*手机号与验证码输入判定*/
	boolean phoneValid, codeRequested;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public UpdatePhoneView(Context context, UpdatePhoneListener callback, GameCallback hud){
		this.hud = hud;
		this.callback = callback;
		this.context = context;
		// Created before initViews; the presenter reports back through this view's BindPhoneView
		// methods such as showUser, showMessage and hideLoading.
		bindPhonePresenter = new BindPhonePresenter(this);
		initViews(context);
		// Runs after initViews because it takes rootView and codeEdit, which are only assigned
		// there.
		setupScrollAdjust(rootView, codeEdit, 0);
	}

	/**
	 * 初始化组件
	 * @param context
	 */
	private void initViews(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_userupphone_layout"), null);
		okButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_userupphone_go_jjyx"));
		registerLink = rootView.findViewById(ResourceIds.getViewId(context, "tv_userupphone_jjregiter_jjyx"));
		getCodeButton = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_userupphone_getcode_jjyx"));
		checkBox = rootView.findViewById(ResourceIds.getViewId(context, "tv_userupphone_chebox_jjyx"));
		checkIcon = rootView.findViewById(ResourceIds.getViewId(context, "iamge_userupphone_chebox_jjyx"));
		phoneEdit = (PhoneEditText) rootView.findViewById(ResourceIds.getViewId(context, "et_userupphone_phone_jjyx"));
		codeEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_userupphone_code_jjyx"));
		// The agreement starts checked. checkIcon and checkBox are kept selected together, but OK
		// reads only checkIcon.
		checkIcon.setSelected(true);
		checkBox.setSelected(true);
		closeButton = rootView.findViewById(ResourceIds.getViewId(context, "image_userupphone_close_jjyx"));
		backButton = rootView.findViewById(ResourceIds.getViewId(context, "image_userupphone_back_jjyx"));
		if(countDownTimer == null){
			// Created only if not already set, with this view as listener so onStart, onTick and
			// onFinish arrive here.
			countDownTimer = new CountdownHelper(60*1000, 1000, this);
		}
		// Passes the last send time that startCountdown stored in the static
		// ApiConfig.lastReportTime, a value that outlives this instance and is shared with later
		// screens.
		countDownTimer.resumeFrom(ApiConfig.lastReportTime);
		bindListeners();
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners(){
		okButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		checkBox.setOnClickListener(this);
		checkIcon.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
		codeEdit.addTextChangedListener(codeWatcher);
	}
	
	@Override
	public View getView(){
		return rootView;
	}

	/**
	 * 拿取验证码进度
	 */
	@Override
	public void onTick(long millisUntilFinished){
		getCodeButton.setText(String.format("重发验证码(%s)", SdkUtils.toSeconds(millisUntilFinished)));
	}

	/**
	 * 绑定手机号结果回调
	 */
	@Override
	public void showUser(User user){
		hud.hideLoading();
		// The current session password is read first and copied onto the returned user on success,
		// so the saved record keeps that password.
		String password = WqGamesApi.getInstance().getmSdkInitHelp().getUser().getmPass();
		// Code 0 is success, and codes above 10 show the server's message. Codes 1 to 10 and
		// negative codes show a generic toast with the number; for example, code 3 shows 系统错误(3).
		if(user.code == 0){
			// 保存用户信息
			user.setmPass(password);
			UserDao.getInstance(context).saveUser(user);
			callback.onSuccess(user);
		}else if(user.code > 10){
			hud.showToast(user.msg);
		}else{
			hud.showToast(String.format("系统错误(%s)", user.code));
		}
	}

	@Override
	public void showMessage(String error){
		hud.showToast(error);
	}

	@Override
	public View getContentView(){
		return null;
	}

	/**
	 * 开始计时器
	 */
	@Override
	public void onStart(){
		// The get-code button stays disabled for the whole countdown; UpdatePhoneTextWatcher also
		// checks countDownTimer.finished before enabling it.
		getCodeButton.setEnabled(false);
	}

	/**
	 * 计时器结束
	 */
	@Override
	public void onFinish(){
		getCodeButton.setText("获取验证码");
		// Re-enabled only if UpdatePhoneTextWatcher last marked the phone as valid; otherwise the
		// button waits for the next qualifying edit.
		getCodeButton.setEnabled(phoneValid);
	}

	/**
	 * 清除计时器
	 */
	public void cancelCountdown(){
		countDownTimer.stop();
	}

	/**
	 * 重新跑计时器
	 */
	@Override
    public void startCountdown(){
    	// The start time goes into a static field so that a later UpdatePhoneView can resume the
    	// same countdown through resumeFrom.
    	ApiConfig.lastReportTime = System.currentTimeMillis();
		countDownTimer.start();
    }

	/**
	 * 清除loading
	 */
	@Override
	public void hideLoading(){
		hud.hideLoading();
	}

	/**
	 * 监听回调
	 */
	@Override
	public void onClick(View v){
		// The register link behaves exactly like back.
		if(v.getId() == backButton.getId()
				|| v.getId() == registerLink.getId()){
			if(callback != null){
				callback.onBack();
			}
		}else if(v.getId() == getCodeButton.getId()){
			String phone = phoneEdit.getPhoneText().trim();
			// Loading is shown before the request; hideLoading, as a BindPhoneView method, is the
			// path that clears it.
			hud.showLoading();
			bindPhonePresenter.sendBindCode(phone);
		}else if(v.getId() == okButton.getId()){
			if(!checkIcon.isSelected()){
				hud.showToast("请同意协议");
				return;
			}
			hud.showLoading();
			String phone = phoneEdit.getPhoneText().trim();
			String code = codeEdit.getText().toString().trim();
			bindPhonePresenter.bindPhone(phone, code);
		}else if(v.getId() == closeButton.getId()){
			// Stops the countdown before closing. lastReportTime stays set, so a new screen can
			// still resume from it.
			cancelCountdown();
			callback.onClose();
		}else if(v.getId() == checkBox.getId()){
			callback.onAgreement();
		}else if(v.getId() == checkIcon.getId()){
			// Both views are flipped from checkIcon's state so that they stay in step.
			boolean select = checkIcon.isSelected();
			checkBox.setSelected(!select);
			checkIcon.setSelected(!select);
		}
	}

}
