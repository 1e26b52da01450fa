package com.branefen.jjyx.view;

import android.text.TextWatcher;

/**
 * Subclasses implement only afterTextChanged. Before and on text changed do nothing.
 */
public abstract class SimpleTextWatcher
  implements TextWatcher
{
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
