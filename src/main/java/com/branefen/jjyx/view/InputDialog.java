package com.branefen.jjyx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.branefen.jjyx.utils.ResourceIds;

/**
 * Month filter dialog: a date picker with the picked year and month shown above it. OK hands the
 * date to the callback with a 1-based month (the filter sends it as "m"); cancel asks the callback
 * to clear the filter.
 */
public class InputDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {

    EditText editText;
    private final DatePicker datePicker;
    private final DatePickerCallback callback;

    /**
     * theme is one of the AlertDialog theme constants (3 is THEME_HOLO_LIGHT); month is 0-based,
     * as Calendar gives it.
     */
    public InputDialog(Context context, int theme, DatePickerCallback callback, int year, int month, int day) {
        super(context, theme);
        this.callback = callback;
        View view = View.inflate(context, ResourceIds.getLayoutId(context, "jjyx_dialog_date_picker"), null);
        editText = (EditText) view.findViewById(ResourceIds.getViewId(context, "et_picet"));
        datePicker = (DatePicker) view.findViewById(ResourceIds.getViewId(context, "datePickerStart"));
        datePicker.init(year, month, day, this);
        onDateChanged(datePicker, year, month, day);
        editText.setOnClickListener(new ClearFocusDismissListener(this));
        setView(view);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        getWindow().setWindowAnimations(ResourceIds.getStyleId(context, "dialog_anim_jjyx"));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        editText.setText(String.format("%d-%d", year, month + 1));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            // A value typed into a picker field is taken only once the field loses focus.
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        } else {
            callback.onCancel();
        }
    }
}
