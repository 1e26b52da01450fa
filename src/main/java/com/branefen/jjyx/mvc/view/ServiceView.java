/*
 * Shows a terms-of-service page whose entries are added at run time by setServiceItems, each as a
 * name row and a content row appended to container. OK and back both report onConfirm to the
 * listener, and close reports onClose. getContentView returns the inner wrapperView rather than
 * the whole root.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.jjyx.interfaces.callback.ServiceListener;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.List;

/**
 * 服务条款详情页
 */
public class ServiceView extends BaseView implements View.OnClickListener {

	/*确定、返回、关闭按钮*/
	View okButton, backButton, closeButton;
	/*服务内容*/
	LinearLayout container;
	/*上下文*/
	Context context;
	/*回调*/
	ServiceListener callback;

	public ServiceView(Context context, ServiceListener callback) {
		this.context = context;
		this.callback = callback;
		initViews(context);
	}

	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_serviceview_layout"), null);
		wrapperView = rootView.findViewById(ResourceIds.getViewId(context, "line1_serviceview_an_jjyx"));
		container = (LinearLayout) rootView.findViewById(ResourceIds.getViewId(context, "niear_service_container_jjyx"));
		okButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_service_ok_jjyx"));
		backButton = rootView.findViewById(ResourceIds.getViewId(context, "image_service_back_jjyx"));
		closeButton = rootView.findViewById(ResourceIds.getViewId(context, "image_service_close_jjyx"));
		okButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * 服务条款条目填充添加，每条格式为"名称_内容"
	 *
	 * @param items
	 */
	public void setServiceItems(List<String> items) {
		// A null or empty list adds nothing. Rows are only appended, so a second call shows the
		// earlier rows followed by the new ones.
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {

				// Each item is split at underscores into name and content, so "Privacy_Data use"
				// shows "Privacy" and "Data use". Only the second part is shown as content, so
				// content text must not contain an underscore itself.
				String[] strings = items.get(i).split("_");
				// A fresh row is inflated per item with no parent and then added to container; the
				// same inflater and context serve each row.
				View v = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_item_secviceview_layout"), null);
				TextView nameText = (TextView) v.findViewById(ResourceIds.getViewId(context, "tv_itemservice_name_jjyx"));
				TextView contentText = (TextView) v.findViewById(ResourceIds.getViewId(context, "tv_itemservice_content_jjyx"));
				nameText.setText(strings[0]);
				contentText.setText(strings[1]);
				container.addView(v);
			}
		}
	}

	@Override
	public View getContentView() {
		return wrapperView;
	}

	@Override
	public void onClick(View v) {
		// Back and OK share one outcome, and neither is distinguished in the callback.
		if (v.getId() == backButton.getId() || v.getId() == okButton.getId()) {
			if (callback != null) {
				callback.onConfirm();
			}
		} else if (v.getId() == closeButton.getId()) {
			if (callback != null) {
				callback.onClose();
			}
		}
	}

}
