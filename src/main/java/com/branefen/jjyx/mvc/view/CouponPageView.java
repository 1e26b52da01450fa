/*
 * Builds a three-page coupon screen that inflates a layout, fills in the account name and three
 * voucher counts, and hosts one CanUseCommonFragment per page (indices 0, 1, 2) in a ViewPager.
 * Each page index matches the same index in three parallel lists of tab labels, count labels and
 * content views, so selectTab can mark one index as selected across all three. Tapping a tab
 * button scrolls the pager, and the pager's onPageSelected callback then updates the selection.
 * That callback also asks a page for data when the page's isFirstOpen flag is set. The close
 * button only forwards to the optional callback.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.adapter.FragmentsPagerAdapter;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.interfaces.callback.CouponPageCallback;
import com.branefen.jjyx.mvc.view.fragment.BaseLazyNetworkFragment;
import com.branefen.jjyx.mvc.view.fragment.CanUseCommonFragment;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.ArrayList;

public class CouponPageView extends BaseView implements View.OnClickListener, ViewPager.OnPageChangeListener {

	Context context;
	FragmentManager fragmentManager;

	public ViewPager viewPager;
	ArrayList<BaseLazyNetworkFragment> fragments;
	FragmentsPagerAdapter pagerAdapter;

	int pageCount;
	/**
	 * Index of the page whose tab, count and content views are marked selected; set only by
	 * selectTab and compared in onPageSelected to skip a redundant update.
	 */
	int currentIndex;

	TextView canUseTab, hadUseTab, overUseTab;
	/**
	 * tabViews, countViews and contentViews are filled in the same order as fragments, so index i
	 * of each list belongs to page i.
	 */
	ArrayList<TextView> tabViews;

	TextView canUseCount, hadUseCount, overUseCount;
	ArrayList<TextView> countViews;

	View canUseContent, hadUseContent, overUseContent;
	ArrayList<View> contentViews;

	RelativeLayout canUseBtn, hadUseBtn, overUseBtn, closeBtn;
	TextView accountText;
	CouponPageCallback listener;
	PersonCentre personCentre;

	/**
	 * The three init calls must run in this order: initPager writes to the views looked up by
	 * initViews, and bindClicks attaches listeners to buttons found there.
	 */
	public CouponPageView(Context context, CouponPageCallback listener, FragmentManager fragmentManager, PersonCentre personCentre) {
		this.context = context;
		this.listener = listener;
		this.fragmentManager = fragmentManager;
		this.personCentre = personCentre;
		initViews();
		initPager();
		bindClicks();
	}

	private void initViews() {
		// The layout is inflated with a null parent, so rootView is detached until whoever calls
		// getView adds it somewhere.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(
				ResourceIds.getLayoutId(context, "jjyx_personcoupon_layout"),
				null);
		closeBtn = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(context, "rl_guanbi_jjyx"));
		accountText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_account"));
		viewPager = (ViewPager) rootView.findViewById(ResourceIds.getViewId(context, "view_pager"));

		canUseTab = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_canuse"));
		canUseCount = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_cannum"));
		hadUseTab = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_haduse"));
		hadUseCount = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_hadnum"));
		overUseTab = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_overuse"));
		overUseCount = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_overnum"));

		canUseBtn = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(context, "rl_canuse"));
		hadUseBtn = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(context, "rl_haduse"));
		overUseBtn = (RelativeLayout) rootView
				.findViewById(ResourceIds.getViewId(context, "rl_overuse"));

		canUseContent = rootView.findViewById(ResourceIds.getViewId(context, "ll_canuse"));
		hadUseContent = rootView.findViewById(ResourceIds.getViewId(context, "ll_haduse"));
		overUseContent = rootView.findViewById(ResourceIds.getViewId(context, "ll_overuse"));
	}

	private void initPager() {
		// The account name comes from the SDK's current user, while the counts come from the
		// PersonCentre passed to the constructor, wrapped in brackets; for example, an unused
		// count of 3 shows as "(3)".
		accountText.setText(WqGamesApi.getInstance().getmSdkInitHelp().getUser().getmName());
		canUseCount.setText("(" + personCentre.getData().getVoucher_unused() + ")");
		hadUseCount.setText("(" + personCentre.getData().getVoucher_used() + ")");
		overUseCount.setText("(" + personCentre.getData().getVoucher_expire() + ")");

		fragments = new ArrayList<BaseLazyNetworkFragment>();
		tabViews = new ArrayList<TextView>();
		countViews = new ArrayList<TextView>();
		contentViews = new ArrayList<View>();
		// The order of these adds fixes the meaning of each pager index, and the argument to
		// getInstance equals the page position.
		fragments.add(CanUseCommonFragment.getInstance(0));
		fragments.add(CanUseCommonFragment.getInstance(1));
		fragments.add(CanUseCommonFragment.getInstance(2));
		// mContext is set on every fragment before any fetch. Only page 0 clears isFirstOpen and
		// fetches its data at once. Pages 1 and 2 keep isFirstOpen true, so onPageSelected fetches
		// for them when they are selected.
		for (int i = 0; i < 3; i++) {
			fragments.get(i).mContext = context;
			if (i == 0) {
				fragments.get(i).isFirstOpen = false;
				fragments.get(i).getSubFirstNetData();
			} else {
				fragments.get(i).isFirstOpen = true;
			}
		}

		tabViews.add(canUseTab);
		tabViews.add(hadUseTab);
		tabViews.add(overUseTab);

		countViews.add(canUseCount);
		countViews.add(hadUseCount);
		countViews.add(overUseCount);

		contentViews.add(canUseContent);
		contentViews.add(hadUseContent);
		contentViews.add(overUseContent);

		pagerAdapter = new FragmentsPagerAdapter(fragments, fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		// With three fragments the limit is 2, so the pager keeps both neighbours of any page, and
		// all three pages stay alive.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setOnPageChangeListener(this);

		viewPager.setCurrentItem(0);
		// selectTab is called directly so the initial highlight and currentIndex 0 are set, and a
		// later onPageSelected(0) skips the tab update.
		selectTab(0);
	}

	/**
	 * 选择类型，展示相应的fragment
	 */
	private void selectTab(int pos) {
		// pos must be 0, 1 or 2; any other value makes the get calls below throw
		// IndexOutOfBoundsException.
		currentIndex = pos;
		// select tab
		for (TextView view : tabViews) {
			// Views are matched by reference, so only the entry at pos is selected and every other
			// entry in the list is deselected.
			if (tabViews.get(pos) == view) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
		// select count number
		for (TextView view : countViews) {
			if (countViews.get(pos) == view) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
		// select content view
		for (View view : contentViews) {
			if (contentViews.get(pos) == view) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}

	private void bindClicks() {
		canUseBtn.setOnClickListener(this);
		hadUseBtn.setOnClickListener(this);
		overUseBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public View getContentView() {
		// Returns null; this screen exposes no separate content view.
		return null;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == canUseBtn.getId()) {
			viewPager.setCurrentItem(0, true);
		} else if (id == hadUseBtn.getId()) {
			viewPager.setCurrentItem(1, true);
		} else if (id == overUseBtn.getId()) {
			viewPager.setCurrentItem(2, true);
		} else if (id == closeBtn.getId()) {
			// The close callback is optional; with a null listener the close button does nothing.
			if (listener != null) {
				listener.onClose();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: tapping the third tab while on page 0 gives position 2, which differs from
		// currentIndex 0, so all three view groups switch to index 2.
		if (currentIndex != position) {
			selectTab(position);
		}
		// This check runs even when the tab did not change, so any selected page whose isFirstOpen
		// is still true asks for data again.
		if (fragments.get(position).isFirstOpen) {
			fragments.get(position).getSubFirstNetData();
		}
	}
}
