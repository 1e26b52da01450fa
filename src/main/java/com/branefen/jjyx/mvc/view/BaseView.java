/*
 * Base for the SDK's dialog-like views. Subclasses inflate rootView and report it through getView
 * and getContentView, and this class supplies keyboard-driven scrolling and inline field errors.
 */
package com.branefen.jjyx.mvc.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.utils.SoftKeyboardStateHelper;

public abstract class BaseView {

    LayoutInflater inflater;
    View rootView;
    View wrapperView;
    GameCallback hud;

    public abstract View getView();

    protected void setupScrollAdjust(View scrollTarget, View scrollAdjustView, int padding) {
        // A padding of 0 or less becomes 5. The helper watches rootView, so subclasses call this
        // only after inflating it.
        int adjustPadding = padding > 0 ? padding : 5;
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(rootView);

        ScrollOnFocusCallback callback = new ScrollOnFocusCallback(
                this, scrollAdjustView, adjustPadding, scrollTarget
        );
        helper.addListener(callback);
    }

    public void showError(EditText target, String error) {
        target.setError(error);
        target.setFocusable(true);
    }

    public abstract View getContentView();

    public void onBackPressed() {

    }
}
