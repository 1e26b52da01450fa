/*
 * Shows a permission confirmation prompt with cancel and ok buttons. It keeps the permission name
 * and rate given at construction and hands both back to a ConfirmListener when ok is clicked.
 * Views are inflated before listeners are bound, and the prompt supplies no separate content view.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.interfaces.callback.ConfirmListener;
import com.branefen.jjyx.utils.ResourceIds;

public class PermissionConfirmView extends BaseView implements View.OnClickListener {

    Context context;
    ConfirmListener listener;
    TextView cancelButton, okButton;
    String permission;
    float rate;

    /**
     * permission and rate are stored unchanged and read only in onClick. context must be assigned
     * before initViews, which reads the field rather than a parameter.
     */
    public PermissionConfirmView(Context context, ConfirmListener listener, String permission, float rate) {
        this.context = context;
        this.listener = listener;
        this.permission = permission;
        this.rate = rate;
        initViews();
        bindListeners();

    }

    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                ResourceIds.getLayoutId(context, "jjyx_permissions_confirm_layout"), null);

        cancelButton = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_cancel_jjyx"));
        okButton = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_ok_jjyx"));
    }

    /**
     * Must run after initViews, because both buttons are null until then.
     */
    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Cancel reports only the event, while ok passes the stored permission and rate. A null
     * listener turns both into no-ops, and clicks from other views are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == cancelButton.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == okButton.getId()) {
            if (listener != null) {
                listener.onConfirm(permission, rate);
            }
        }
    }
}
