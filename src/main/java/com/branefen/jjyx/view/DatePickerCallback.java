/*
 * Callback for a date choice: the chosen year, month and day, or a cancel.
 */
package com.branefen.jjyx.view;

import android.widget.DatePicker;

public abstract interface DatePickerCallback
{
  public abstract void onCancel();
  
  public abstract void onDateSet(DatePicker datePicker, int year, int month, int day);
}
