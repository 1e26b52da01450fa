/*
 * EditText for phone numbers, formatted with a separator string that defaults to a single space.
 * The constructors register its own PhoneTextWatcher directly on the superclass.
 * addTextChangedListener is overridden to store the caller's watcher in userWatcher instead of
 * registering it. getPhoneText removes every occurrence of the separator.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PhoneEditText
  extends EditText
{
  boolean selfUpdate;
  int caretPosition;
  int removeStart;
  TextWatcher userWatcher;
  String formatTag = " ";
  boolean singleDelete = false;
  boolean singleInsert = false;
  
  public PhoneEditText(Context paramContext)
  {
    super(paramContext);
    installWatcher();
  }
  
  public PhoneEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    installWatcher();
  }
  
  public PhoneEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    installWatcher();
  }
  
  private void installWatcher()
  {
    super.addTextChangedListener(new PhoneTextWatcher(this));
  }
  
  public static boolean isMobileNumber(String paramString)
  {
    // Matches a three-character prefix only, such as "139"; setTextWithLimit passes the first
    // three characters.
    return Pattern.compile("^((13[0-9])|(14[5|7])|(15([0,1,2,3,5,6,7,8,9]))|(18[0,1,2,3,5,6,7,8,9])|(17[0]))").matcher(paramString).matches();
  }
  
  @Override
  public void addTextChangedListener(TextWatcher paramTextWatcher)
  {
    this.userWatcher = paramTextWatcher;
  }
  
  public String getFormatTag()
  {
    return this.formatTag;
  }
  
  public String getPhoneText()
  {
    return getText().toString().replace(this.formatTag, "");
  }
  
  // Limits the input length.
  final void setLengthLimit(int paramInt)
  {
    // Replaces all existing input filters with a single length filter.
    setFilters(new InputFilter[] { new InputFilter.LengthFilter(paramInt) });
  }
  
  public final void setTextWithLimit(CharSequence paramCharSequence)
  {
    if ((paramCharSequence.toString().length() >= 4) && (isMobileNumber(paramCharSequence.toString().substring(0, 3))))
    {
      // Eleven digits plus two separators, so with the default one-space tag the limit is 13. The
      // limit applies only when the text is exactly that long; other lengths keep the current
      // filter.
      int i = this.formatTag.length() * 2 + 11;
      if (paramCharSequence.length() == i) {
        setLengthLimit(i);
      }
    }
    else
    {
      setLengthLimit(999);
    }
    setText(paramCharSequence);
  }
  
  public void setformatTag(String paramString)
  {
    this.formatTag = paramString;
  }
}
