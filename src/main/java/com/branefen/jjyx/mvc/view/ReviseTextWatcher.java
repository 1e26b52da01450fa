/*
 * Shows the clear button next to the old-password field while it holds any text, even spaces
 * alone, and hides it when the field is empty.
 */
package com.branefen.jjyx.mvc.view;

import android.text.Editable;
import android.view.View;

import com.branefen.jjyx.view.SimpleTextWatcher;

/**
 * 旧密码输入监听，控制清除按钮的显示
 */
class ReviseTextWatcher extends SimpleTextWatcher{

    final ReviseView rv;

    ReviseTextWatcher(ReviseView rv){
        this.rv = rv;
    }

    @Override
    public void afterTextChanged(Editable s){
        if(s.toString().length() > 0){
            rv.clearButton.setVisibility(View.VISIBLE);
        }else{
            rv.clearButton.setVisibility(View.GONE);
        }
    }
}
