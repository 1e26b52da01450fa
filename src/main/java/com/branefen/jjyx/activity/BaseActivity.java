/*
 * Keeps a stack of BaseView pages inside one activity and swaps the activity's content view as
 * pages are pushed and popped. pushPage adds and shows a page, while popPage, popPageWithAnim and
 * backWithParams remove pages and show the one beneath, or end the activity when the stack is near
 * its bottom. Focus is cleared on the page being left and requested on the page being shown. Each
 * instance registers with ActivityStack in onCreate and removes itself in onDestroy.
 */
package com.branefen.jjyx.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.mvc.view.BaseView;
import com.branefen.jjyx.mvc.view.GiftView;
import com.branefen.jjyx.mvc.view.LoginView;
import com.branefen.jjyx.mvc.view.PayDialogView;
import com.branefen.jjyx.mvc.view.PhoneRegisterView;
import com.branefen.jjyx.mvc.view.QuickLoginView;
import com.branefen.jjyx.mvc.view.UpdateSucceedHintView;
import com.branefen.jjyx.mvc.view.UserSucceedView;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.Stack;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * The top of the stack is the page on screen; showPage sets content without touching the
	 * stack.
	 */
	protected Stack<BaseView> viewStack = new Stack<BaseView>();
	
	/**
	 * Do some necessary cleanup when we exit current BaseView. 
	 */
	private void detachView(BaseView currentView) {
		//e.g. cancel the count down taks in PhoneRegisterView
		if (currentView instanceof PhoneRegisterView) {
			((PhoneRegisterView) currentView).cancelCountDown();
		}
	}
	
	/**
	 * Show the BaseView two levels down in the stack with username/password filled.
	 */
	protected BaseView backWithParams(String username, String password) {
		BaseView prev;
		// With more than two pages, drops the current page and the one under it: with [A, B, C], C
		// and B are popped and A is shown, with the credentials filled in if it is a LoginView.
		if (viewStack.size() > 2) {
			viewStack.pop().getView().clearFocus();
			viewStack.pop().getView().clearFocus();
			prev = viewStack.peek();
			if (prev instanceof LoginView) {
				((LoginView) prev).fillCredentials(username, password);
			}
			setContentView(prev.getView());
			prev.getView().requestFocus();
		} else {
			// With two or fewer pages nothing is popped; the top page fades out and the animation
			// is given a BaseActivityExitAnimListener bound to this activity.
			prev = viewStack.peek();
			Animation anim = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_alpha_out"));
			anim.setAnimationListener(new BaseActivityExitAnimListener(this));
			prev.getView().startAnimation(anim);
		}
		return prev;
	}
	
	/**
	 * Clear BaseView stack.
	 */
	protected void clearStack() {
		BaseView currentPage = viewStack.peek();
		if (currentPage != null) {
			currentPage.getView().clearFocus();
		}
		viewStack.clear();
	}

	protected void pushPage(BaseView newPage){
		// On an empty stack there is no page to unfocus, so the new page is simply pushed and
		// shown.
		if(viewStack.size()>0){
			viewStack.peek().getView().clearFocus();
		}
		viewStack.push(newPage);
		setContentView(newPage.getView());
		newPage.getView().requestFocus();
	}
	

	protected void exitActivity(){
		// The stack is emptied before finishing so no page remains, and the transition override
		// comes right after finish, where Android applies it to the closing activity.
		viewStack.clear();
		finish();
		overridePendingTransition(ResourceIds.getAnimId(this, "jjyx_alpha_in"), ResourceIds.getAnimId(this, "jjyx_alpha_out"));
	}

	protected void showPage(BaseView newPage){
		// Because the page is not pushed, popPage cannot return to it and currentPage does not
		// report it.
		setContentView(newPage.getView());
	}
	
	/**
	 * pop out current view & show & return the next one.
	 */
	protected BaseView popPage(){
		BaseView nextPage;
		// With more than one page, the top is popped, detachView runs its cleanup, and the page
		// underneath is shown and focused. A popped UpdateSucceedHintView instead ends the whole
		// activity and null is returned.
		if(viewStack.size()>1){
			BaseView currentPage = viewStack.pop();
			detachView(currentPage);
			if (currentPage instanceof UpdateSucceedHintView) {
				exitActivity();
				return null;
			}
			currentPage.getView().clearFocus();
			nextPage = viewStack.peek();
			setContentView(nextPage.getView());
			nextPage.getView().requestFocus();
		}else if(viewStack.size()>0){
			// With one page left: pay, gift and user-succeed pages handle back themselves, a
			// QuickLoginView is left as is, and any other page finishes the activity with a fade.
			// The page is returned in each of these cases, and an empty stack returns null.
			nextPage = viewStack.peek();
			if (nextPage instanceof QuickLoginView) {
			} else if (nextPage instanceof PayDialogView) {
				nextPage.onBackPressed();
			} else if (nextPage instanceof GiftView) {
				nextPage.onBackPressed();
			}
			else if (nextPage instanceof UserSucceedView) {
				nextPage.onBackPressed();
			} 
			else{
				this.finish();
				overridePendingTransition(ResourceIds.getAnimId(this, "jjyx_alpha_in"), ResourceIds.getAnimId(this, "jjyx_alpha_out"));
		    }
		}else{
			nextPage = null;
		}
		return nextPage;
	}

	protected BaseView popPageWithAnim(){
		BaseView nextPage;
		// Same two-level drop as backWithParams, but no credentials are filled; with two or fewer
		// pages the top fades out with a BaseActivityAnimEndListener attached.
		if(viewStack.size()>2){
			viewStack.pop().getView().clearFocus();
			viewStack.pop().getView().clearFocus();
			nextPage = viewStack.peek();
			setContentView(nextPage.getView());
			nextPage.getView().requestFocus();
		}else{
			nextPage = viewStack.peek();
			Animation anim = AnimationUtils.loadAnimation(this, ResourceIds.getAnimId(this, "jjyx_alpha_out"));
			anim.setAnimationListener(new BaseActivityAnimEndListener(this));
			nextPage.getView().startAnimation(anim);
		}
		return nextPage;
	}
	
	protected BaseView currentPage(){
		// Returns null rather than throwing when the stack is empty.
		if(viewStack.size()>0){
			return viewStack.peek();
		}else{
			return null;
		}
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStack.getInstance().removeActivity(this);
	}
}
