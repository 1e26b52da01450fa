/*
 * Relays loader results to CanUseCommonFragment. Vouchers go to the success page, empty and error
 * results go to their own pages, and messages become a global toast. hideLoading only stops the
 * list's load-more footer.
 */
package com.branefen.jjyx.mvc.view.fragment;

import android.content.Context;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.mvc.callback.CanuseCommonCallback;

class CanuseCallback implements CanuseCommonCallback {
	
	final CanUseCommonFragment fragment;
	
	CanuseCallback(CanUseCommonFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void showMessage(String msg) {
		WqGamesApi.getInstance().toastShow(msg);
	}
	
	@Override
	public void hideLoading() {
		fragment.mLvcanuse.stopLoadMore();
	}
	
	@Override
	public void enableClose() {
		// Undoes the page increment from onLoadMore, so the next pull-up requests the same page
		// again.
		--fragment.page;
	}
	
	@Override
	public void showVouchers(CanuseCommonBean data) {
		fragment.showSuccessView(data);
	}
	
	@Override
	public void showEmpty() {
		fragment.showEmptyView();
	}
	
	@Override
	public void showRetryMessage(Context ct,String msg) {
		fragment.showErrorView(ct,msg);
	}
}
