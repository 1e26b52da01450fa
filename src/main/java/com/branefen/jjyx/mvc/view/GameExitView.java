/*
 * Builds the exit-confirmation content from a named layout and forwards its two buttons to an
 * ExitListener: close calls onClose and ok calls onExit. Unlike the password and permission
 * screens, it exposes an inner wrapper view as its content view.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branefen.jjyx.interfaces.callback.ExitListener;
import com.branefen.jjyx.utils.ResourceIds;

public class GameExitView extends BaseView implements View.OnClickListener {

    Context context;
    View okButton;
    ExitListener listener;
    View closeButton;

    public GameExitView(Context context, ExitListener listener) {
        this.context = context;
        this.listener = listener;
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                ResourceIds.getLayoutId(context, "jjyx_gameexit_layout"), null);
         // wrapperView is inherited from BaseView and is what getContentView returns. It is looked
         // up by name like the buttons.
         wrapperView = rootView.findViewById(ResourceIds.getViewId(context, "line1_gameexit_an_jjyx"));
        okButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_gameexit_ok_jjyx"));
        closeButton = rootView.findViewById(ResourceIds.getViewId(context, "image_gameexit_close_jjyx"));

        // Listeners are bound right after the lookups, so both buttons must exist in the layout or
        // this throws NullPointerException.
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }


    @Override
    public View getContentView() {
        return wrapperView;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes both buttons do nothing, and clicks from any other view are
        // ignored.
        if (v.getId() == closeButton.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (v.getId() == okButton.getId()) {
            if (listener != null) {
                listener.onExit();
            }
        }
    }
}
