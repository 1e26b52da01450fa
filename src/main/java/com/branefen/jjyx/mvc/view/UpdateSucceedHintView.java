/*
 * Shows the message after a guest account is upgraded, with the new account name highlighted.
 * showSuccessHint puts the name into a fixed sentence, and setHintText colours that sentence in
 * three spans using two styles looked up by name. All three buttons report onConfirm to the
 * listener.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.mvc.callback.OnConfirmListener;
import com.branefen.jjyx.utils.ResourceIds;

/**
 *游客转为用户成功界面
 *
 */
public class UpdateSucceedHintView extends BaseView implements View.OnClickListener {

	/*按钮*/
	View okButton, backButton, closeButton;
	/*提示文字*/
	TextView hintText;
	/*上下文*/
	Context context;
	/*回调*/
	OnConfirmListener callback;

	public UpdateSucceedHintView(Context context, OnConfirmListener callback) {
		this.context = context;
		this.callback = callback;
		initViews(context);
	}

	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_updatesucceedhint_layout"), null);
		wrapperView = rootView.findViewById(ResourceIds.getViewId(context, "line1_updatesucceedhint_an_jjyx"));
		okButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_updatesucceedhint_ok_jjyx"));
		hintText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_updatesucceedhint_hint_jjyx"));
		backButton = rootView.findViewById(ResourceIds.getViewId(context, "image_updatesucceedhint_back_jjyx"));
		closeButton = rootView.findViewById(ResourceIds.getViewId(context, "image_updatesucceedhint_close_jjyx"));
		okButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * 转正成功，切换账号彩色显示
	 *
	 * @param name
	 */
	public void showSuccessHint(String name) {
		// The name lands right after the marker text "游账号" and before the first comma, which is
		// where setHintText places its spans.
		setHintText(String.format("你已成功将游客账号升级为星辰游账号%s,以后请您用该账号登录游戏。", name));
	}

	@Override
	public View getContentView() {
		return wrapperView;
	}

	/**
	 * 目标文字切换彩色显示
	 *
	 * @param hint
	 */
	public void setHintText(String hint) {
		// Text without the marker is shown plain, with no spans.
		if (hint.contains("游账号")) {
			// Example with name "abc": the marker starts at 14. Span 1 covers 0 to 17, ending
			// after the marker's last character. The name fills 17 to 19 and the comma is at 20,
			// so span 2 covers 17 to 21. Span 3 runs from 20 to the end, so the comma falls under
			// both of the last two spans.
			int index = hint.indexOf("游账号");
			int commaIndex = hint.indexOf(",");
			SpannableString spannable = new SpannableString(hint);
			// Both styles are resolved by name on each call; style is used for the first and third
			// spans and style2 for the name.
			int style = ResourceIds.getStyleId(context, "text_style_jjyx1");
			int style2 = ResourceIds.getStyleId(context, "text_style_jjyx2");
			// 颜色1
			spannable.setSpan(new TextAppearanceSpan(context, style), 0, index + 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 颜色2
			spannable.setSpan(new TextAppearanceSpan(context, style2), index + 2 + 1, commaIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 颜色3
			spannable.setSpan(new TextAppearanceSpan(context, style), commaIndex, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// BufferType.SPANNABLE keeps the spans attached to the TextView's text.
			hintText.setText(spannable, TextView.BufferType.SPANNABLE);
		} else {
			hintText.setText(hint);
		}
	}

	@Override
	public void onClick(View v) {
		// All three buttons end the same way, and the callback cannot tell which one was pressed.
		if (v.getId() == backButton.getId() || v.getId() == okButton.getId() || v.getId() == closeButton.getId()) {
			if (callback != null) {
				callback.onConfirm();
			}
		}
	}
}
