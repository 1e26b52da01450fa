/*
 * Inflates the coupon detail layout, finds its close area and forwards a click on it to the
 * callback's onClose. The constructor finds the views before it binds the listener, because
 * bindListeners needs closeLayout to be set.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.branefen.jjyx.interfaces.callback.CouponDetailCallback;
import com.branefen.jjyx.utils.ResourceIds;

/**
 * 优惠券详情视图
 */
public class CouponDetailView extends BaseView implements View.OnClickListener {
	RelativeLayout closeLayout;
	Context context;
	CouponDetailCallback couponCallback;

	public CouponDetailView(Context mContext, CouponDetailCallback listener) {
		super();
		context = mContext;
		couponCallback = listener;
		initViews();
		bindListeners();

	}

	private void initViews() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_copon_detail_layout"), null);
		closeLayout = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(context, "rl_guanbi_jjyx"));

	}

	private void bindListeners() {
		closeLayout.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public View getContentView() {
		// Returns null. Only getView supplies this view's root.
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == closeLayout.getId()) {
			// A null callback is allowed, and the click is then ignored.
			if (couponCallback != null) {
				couponCallback.onClose();
			}
		}

	}

}
