/*
 * Click handler for the error page. It restarts the fragment's first data fetch through
 * getSubFirstNetData, whichever view was tapped.
 */
package com.branefen.jjyx.mvc.view.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final BaseLazyNetworkFragment fragment;
	
	ReloadClickListener(BaseLazyNetworkFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(View v) {
        //重新加载
        fragment.getSubFirstNetData();
    }
}
