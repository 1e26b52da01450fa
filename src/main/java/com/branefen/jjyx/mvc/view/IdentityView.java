/*
 * Real-name verification panel that, depending on the type flag, shows either the stored name and
 * id number or a form for entering them. Submitting trims and checks both fields, keeps them in
 * name and identity, shows the shared loading dialog and asks a RealNameRequester to verify them.
 * IdentityCallback then reads those same fields back to report the masked result. The text watcher
 * toggles the clear button.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.IdentityListener;
import com.branefen.jjyx.mvc.presenter.RealNameRequester;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.view.LoadingDialog;

public class IdentityView extends BaseView implements View.OnClickListener {
	
	Context context;
	Button commitButton;// 提交
	String name;
	String identity;
	TextView nameText;// 姓名
	TextView identityText;// 身份号码
	ImageView clearButton;// 清空按钮
	LinearLayout nameRow;
	LinearLayout identityRow;
	RelativeLayout closeButton;// 关闭
	IdentityListener listener;
	int type; // 1 显示已认证信息，0 显示输入表单
	PersonCentre person;
	TextView nameLabel;
	TextView identityLabel;
	LoadingDialog loadingDialog;
	TextWatcher identityWatcher = new IdentityTextWatcher(this);

	public IdentityView(Context context, IdentityListener listener, PersonCentre person, int isRealName, LoadingDialog loadingDialog) {
		this.context = context;
		this.listener = listener;
		this.type = isRealName;
		this.loadingDialog = loadingDialog;
		this.person = person;
		initViews();
		bindListeners();
		// Called last because it needs rootView and identityText from initViews; 20 is passed as
		// given.
		setupScrollAdjust(rootView, identityText, 20);
		
	}

	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_identi_layout"), null);
		closeButton = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(context, "rl_guanbi_jjyx"));
		nameRow = (LinearLayout) rootView.findViewById(ResourceIds.getViewId(context, "ll_identi1"));
		nameText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "et_name"));
		identityText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "et_identi"));
		clearButton = (ImageView) rootView.findViewById(ResourceIds.getViewId(context, "iv_clear_jjyx"));
		commitButton = (Button) rootView.findViewById(ResourceIds.getViewId(context, "bt_commit_jjyx"));
		identityRow = (LinearLayout) rootView.findViewById(ResourceIds.getViewId(context, "ll_identi2"));
		nameLabel = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_name_jjyx"));
		identityLabel = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_identi_jjyx"));
		// Labels are filled from person in both modes, so person and its data must be non-null
		// even when the form is shown.
		nameLabel.setText(person.getData().getName());
		identityLabel.setText(person.getData().getCardid());

		// Any type other than 0 or 1 leaves both rows as the layout declares them.
		if(type == 1) {
			nameRow.setVisibility(View.GONE);
			identityRow.setVisibility(View.VISIBLE);
		} else if(type == 0) {
			identityRow.setVisibility(View.GONE);
			nameRow.setVisibility(View.VISIBLE);
		}
	}

	private void bindListeners() {
		identityText.addTextChangedListener(identityWatcher);
		clearButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void submit() {
		// Stored in fields rather than locals because IdentityCallback.showVerified reads them
		// after the request returns.
		name = nameText.getText().toString().trim();
		identity = identityText.getText().toString().trim();
		// Name is checked first, so with both fields empty only the name prompt appears; input
		// made only of spaces counts as empty after trim.
		if (TextUtils.isEmpty(name)) {
			WqGamesApi.getInstance().toastShow("请输入姓名");
		} else if (TextUtils.isEmpty(identity)) {
			WqGamesApi.getInstance().toastShow("请输入身份证号码");
		} else {
			// The dialog is dismissed in IdentityCallback.hideLoading.
			loadingDialog.show();
			// A new requester and callback are created for each submit, each bound to this view.
			RealNameRequester realNameRequester = new RealNameRequester(
					context, new IdentityCallback(this));
			realNameRequester.verifyRealName(name, identity);
		}
	}

	@Override
	public View getView() {
		return rootView;
	}
	@Override
	public View getContentView() {
		// Unlike the other panels, this one returns null for the content view.
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == closeButton.getId()) {
			if (listener != null) {
				listener.onClose();
			}
		} else if (id == clearButton.getId()) {
			// Setting empty text fires the watcher, which hides the clear button.
			identityText.setText("");
		} else if (id == commitButton.getId()) {
			submit();
		}
	}

}
