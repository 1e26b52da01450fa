/*
 * Builds the reset-password screen. setAccountInfo stores the mobile and code,
 * ResetPasswordTextWatcher enables OK, and SafetyView reports strength back through
 * onLevelChanged. Pressing OK shows loading and calls submit, which encrypts the trimmed password
 * and posts it. ResetPasswordCallback then hides loading and tells the listener. Back, close and
 * the eye toggle are handled in onClick by comparing view ids.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.HttpCallback;
import com.branefen.jjyx.interfaces.callback.ResetPasswordListener;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.utils.UrlCipher;
import com.branefen.jjyx.view.LevelListener;
import com.branefen.jjyx.view.SafetyView;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码界面
 *
 */
public class ResetPasswordView extends BaseView implements View.OnClickListener, LevelListener {

	/*输入的新密码*/
	EditText passwordEdit;
	/*控制明文*/
	View passwordToggle;
	/*密码强度说明文字外布局*/
	View describeContainer;
	/*密码强度说明文字*/
	View describeText;
	/*密码强度显示*/
	SafetyView safetyView;
	/*按钮*/
	View okButton, closeButton, backButton;
	/*账户显示*/
	TextView nameText, strengthText;
	/*界面回调*/
	ResetPasswordListener callback;
	/*上下文*/
	Context context;
	/*备用手机与验证码*/
	String mobile;
	/**
	 * Until setAccountInfo runs, mobile is null and code is 0, and submit would send those values.
	 * The code is both a request field and the encryption key for the new password.
	 */
	int code;
	// 密码输入文字监听
	TextWatcher passwordWatcher = new ResetPasswordTextWatcher(this);

	public ResetPasswordView(Context context, ResetPasswordListener callback,
			GameCallback hud){
		this.hud = hud;
		this.callback = callback;
		this.context = context;
		initViews(context);
		// Runs after initViews because it takes rootView and passwordEdit, which are only assigned
		// there.
		setupScrollAdjust(rootView, passwordEdit, 0);
	}
	
	private void initViews(Context context){
		// Layouts and views are looked up by resource name through ResourceIds, so these strings
		// must match the names in the resources exactly.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_resetpasswrod_layout"), null);
		okButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_resetpassword_ok_jjyx"));
		closeButton = rootView.findViewById(ResourceIds.getViewId(context, "image_resetpassword_close_jjyx"));
		backButton = rootView.findViewById(ResourceIds.getViewId(context, "image_resetpassword_back_jjyx"));
		passwordToggle = rootView.findViewById(ResourceIds.getViewId(context, "image_resetpassword_openpassword_jjyx"));
		describeContainer = rootView.findViewById(ResourceIds.getViewId(context, "niear_resetpassword_describe_jjyx"));
		describeText = rootView.findViewById(ResourceIds.getViewId(context, "tv_resetpassword_describe_jjyx"));
		nameText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_resetpassword_name_jjyx"));
		strengthText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_resetpassword_word_jjyx"));
		safetyView = (SafetyView) rootView.findViewById(ResourceIds.getViewId(context, "safetyview_resetpassword_safety_jjyx"));
		passwordEdit = (EditText) rootView.findViewById(ResourceIds.getViewId(context, "et_resetpassword_password_jjyx"));
		// Bound last, because bindListeners dereferences every view field assigned above.
		bindListeners();
	}
	
	private void bindListeners(){
		okButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		// The strength meter calls back into onLevelChanged, which is the only place that updates
		// strengthText.
		safetyView.setLevelListener(this);
		passwordEdit.addTextChangedListener(passwordWatcher);
	}

	@Override
	public View getView(){
		return rootView;
	}
	
	/**
	 * 监听密码强度
	 */
	@Override
	public void onLevelChanged(int level){
		// Only levels 1 to 3 change the label. Any other level leaves the previous text and color
		// in place.
		switch(level){
			case 1:
				strengthText.setText("弱");
				strengthText.setTextColor(Color.parseColor("#FA3433"));
				break;
			case 2:
				strengthText.setText("中");
				strengthText.setTextColor(Color.parseColor("#FCA105"));
				break;
			case 3:
				strengthText.setText("强");
				strengthText.setTextColor(Color.parseColor("#1CCC97"));
				break;
		}
	}
	
	/**
	 * 设置手机号与验证码并回显手机号
	 */
	public void setAccountInfo(String mobile, int code){
		// mobile and code are stored even when nameText is null; only the on-screen echo is
		// skipped.
		if(nameText != null){
			nameText.setText(mobile);
		}
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	public View getContentView(){
		return null;
	}
	
	/**
	 * 提交修改密码
	 */
	private void submit(){
		// Trimming drops leading and trailing spaces silently, so only an inner space, as in "ab
		// cd", reaches the check below and is refused.
		final String password = passwordEdit.getText().toString().trim();
		if (password.contains(" ")) {
			hud.hideLoading();
			hud.showToast("密码不可含空格");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// The key is the code's decimal text; for code 1234 the password is encrypted with "1234".
		// The same text is also sent as the code field.
		params.put("newpw", UrlCipher.encryptWithKeyEncodedAlt(password, code + ""));
		params.put("code", code + "");
		params.put("type", "ret");
		// The callback keeps the plain trimmed password so that onResetSuccess can hand it to the
		// listener.
		HttpCallback callback = new ResetPasswordCallback(this, password);
		// 请求重置密码接口
		HttpClient.getInstance().post(ApiConfig.emptyPath, params, null, callback);
	}

	@Override
	public void onClick(View v){
		// Clicks are told apart by view id, so the four clickable views must have distinct ids.
		if(v.getId() == okButton.getId()){
			// ResetPasswordCallback hides this loading in both onSuccess and onFailure; submit hides
			// it when it refuses the password.
			hud.showLoading();
			submit();
		}else if(v.getId() == backButton.getId()){
			if(callback != null){
				callback.onBack();
			}
		}else if(v.getId() == closeButton.getId()){
			if(callback != null){
				callback.onClose();
			}
		}else if(v.getId() == passwordToggle.getId()){
			// The toggle's selected state is the only record of whether the password is shown.
			// Flipping it first and then reading it keeps the icon and the field in step.
			passwordToggle.setSelected(!passwordToggle.isSelected());
			SdkUtils.setPasswordVisible(passwordEdit, passwordToggle.isSelected());
		}
	}

}
