/*
 * Base fragment that swaps one of four state pages (loading, empty, error, success) into a single
 * RelativeLayout container, replacing whatever was shown before. Subclasses supply the success
 * layout and fill it through initSubView, initSubData and initSubListener, which showSuccessView
 * calls in that order. Subclasses start the first fetch in getSubFirstNetData, and the error page
 * calls it again when tapped. isFirstOpen is set on each state change to mark whether data still
 * needs loading.
 */
package com.branefen.jjyx.mvc.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

/**
 * 可网络加载的fragment基类，包含加载中、空、错误和成功页面
 */

    public abstract class BaseLazyNetworkFragment extends Fragment {
    /**
     * Every inflate and id lookup below reads mContext, so it must hold a Context before
     * onCreateView or any show method runs. This class does not set it.
     */
    public Context mContext;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View successView;
    private RelativeLayout mRlroot;
    private View rootView;
    private TextView mTverror;
    private TextView mTvnone;
    /**
     * 标记是否需要重新加载数据
     */
    public boolean isFirstOpen = true;

    /**
     * 初始化子界面
     */
    public abstract void initSubView(View inflate);

    /**
     * 获取子页面布局id
     */
    public abstract int setSubLayoutId();

    /**
     * 初始化子监听
     */
    public abstract void initSubListener();


    /**
     * 初始化子数据
     */
    public abstract void initSubData(Object data);

    /**
     * 获取子网络数据
     */
    public abstract void getSubFirstNetData();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the same container is returned again after
        // onDestroyView.
        if (rootView == null) {
            rootView = View.inflate(mContext, ResourceIds.getLayoutId(mContext, "jjyx_fragment_canuse_common_layout"), null);
        }
        mRlroot = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(mContext, "rl_root"));
        return rootView;
    }

    /**
     * 添加view
     */
    private void addView(View view) {
        // Inflating the root here too lets a show method run before onCreateView. removeAllViews
        // leaves exactly one state page in the container.
        if (rootView == null) {
            rootView = View.inflate(mContext, ResourceIds.getLayoutId(mContext, "jjyx_fragment_canuse_common_layout"), null);
        }
        mRlroot = (RelativeLayout) rootView.findViewById(ResourceIds.getViewId(mContext, "rl_root"));
        mRlroot.removeAllViews();
        mRlroot.addView(view);
    }

    /**
     * 显示加载中布局
     */
    public void showLoadingView() {
        // Each state page is inflated once and reused on later calls.
        if (loadingView == null) {
            loadingView = View.inflate(mContext, ResourceIds.getLayoutId(mContext, "jjyx_loading_layout"), null);
        }
        addView(loadingView);
    }


    /**
     * 显示为空布局
     */
    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = View.inflate(mContext, ResourceIds.getLayoutId(mContext, "jjyx_empty_layout"), null);
        }
        addView(emptyView);
        // The empty text is fixed to a voucher-specific message whatever the subclass is, and
        // showing it marks loading as done.
        mTvnone = (TextView) emptyView.findViewById(ResourceIds.getViewId(mContext, "tv_none"));
        mTvnone.setText("无代金券记录");
        isFirstOpen = false;
    }

    /**
     * 显示错误布局
     */
    public void showErrorView(Context context, String msg) {
        // Inflates with mContext but resolves the layout and id through the context parameter.
        if (errorView == null) {
            errorView = View.inflate(mContext, ResourceIds.getLayoutId(context, "jjyx_error_layout"), null);
        }
        addView(errorView);
        mTverror = (TextView) errorView.findViewById(ResourceIds.getViewId(context, "tv_error"));
        mTverror.setText(msg);
        mTverror.setOnClickListener(new ReloadClickListener(this));
        // Marks that data still needs loading, unlike the empty and success pages.
        isFirstOpen = true;
    }

    /**
     * 显示成功页面
     */
    public void showSuccessView(Object o) {
        // The success page is inflated once, but the three init hooks run on every call, so
        // subclasses receive the same view again with each new result.
        if (successView == null) {
            successView = View.inflate(mContext, setSubLayoutId(), null);
        }
        addView(successView);
        initSubView(successView);
        initSubData(o);
        initSubListener();
        isFirstOpen = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves isFirstOpen false when the view is destroyed, the same value the empty and
        // success pages set.
        isFirstOpen = false;
    }
}
