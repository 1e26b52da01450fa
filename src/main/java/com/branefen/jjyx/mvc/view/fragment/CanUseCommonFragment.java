/*
 * Shows a paged voucher list for one tab index. VoucherListLoader fetches page 1 in
 * getSubFirstNetData and later pages on pull-up. Results arrive through CanuseCallback, which
 * calls showSuccessView, and each page is appended to one shared list that the adapter displays.
 * Load-more is switched off once the list holds at least the total reported by the server.
 */
package com.branefen.jjyx.mvc.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.branefen.jjyx.adapter.CanuseVoucherAdapter;
import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.mvc.presenter.VoucherListLoader;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.view.xlistview.RefreshLoadListener;
import com.branefen.jjyx.view.xlistview.XListView;

import java.util.ArrayList;

public class CanUseCommonFragment extends BaseLazyNetworkFragment implements RefreshLoadListener {

    XListView mLvcanuse;
    private VoucherListLoader mCanusecommonModel;
    private CanuseVoucherAdapter mCanuseCommonAdapter;
    /**
     * Accumulates items across pages. Only getSubFirstNetData clears it.
     */
    private ArrayList<CanuseCommonBean.VoucherItem> mCanuseCommonList = new ArrayList<>();
    /**
     * Overwritten by each page's response and compared against the list size in showData.
     */
    private int total;
    private int mIndex;//用于记录页面
    /**
     * Pages are 1-based. CanuseCallback.enableClose steps back one page after a failed load.
     */
    int page = 1;//请求参数页码
    /**
     * Runs on every successful page, so pull-load is re-enabled each time before showData may
     * disable it again.
     */
    @Override
    public void initSubView(View view) {
        mLvcanuse = (XListView) view.findViewById(ResourceIds.getViewId(mContext, "lv_canuse_jjyx"));
        mLvcanuse.setPullRefreshEnable(false);//先不启用可刷新页面
        mLvcanuse.setPullLoadEnable(true);//可以加载更多
    }

    @Override
    public int setSubLayoutId() {

        return ResourceIds.getLayoutId(mContext, "jjyx_fragment_canuse_common_suceessview_layout");
    }

    @Override
    public void initSubListener() {
        mLvcanuse.setXListViewListener(this);
    }

    @Override
    public void initSubData(Object data) {

        // Each response is appended. With a total of 25 and pages of 10, 10 and 5, the list holds
        // 10, then 20 with load-more still on, then 25, which turns it off.
        CanuseCommonBean canuseCommonBean = (CanuseCommonBean) data;
        ArrayList<CanuseCommonBean.VoucherItem> subCanuseList = canuseCommonBean.getData().getVoucher();
        total = canuseCommonBean.getData().getTotal();

        mCanuseCommonList.addAll(subCanuseList);
        showData(mCanuseCommonList);
    }

    @Override
    public void getSubFirstNetData() {
        //获取传递的数据
        Bundle arguments = getArguments();
        // The index comes from getInstance. Without arguments, getArguments returns null and this
        // line throws.
        mIndex = arguments.getInt("FRAGMENT_INDEX");
        //1.显示加载动画
        showLoadingView();
        //清空一次列表，避免多添加
        mCanuseCommonList.clear();
        // A new loader and callback are built on every first load, including reloads from the
        // error page.
        mCanusecommonModel = new VoucherListLoader(mContext, new CanuseCallback(this));
        page = 1;//调用getSubFirstNetData方法时每次都是第一页
        // Requests page 1 for this index. The third argument is 1 here and 2 in onLoadMore.
        mCanusecommonModel.loadVouchers(1, mIndex, 1);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
    }

    /**
     * 上托加载
     */
    @Override
    public void onLoadMore() {
        //再申请一次网络再进行更新数据
        page++;
        // page is raised before the request, so a failed load must undo it through CanuseCallback.enableClose.
        mCanusecommonModel.loadVouchers(page, mIndex, 2);
    }


    /**
     * 显示数据
     */
    private void showData(ArrayList<CanuseCommonBean.VoucherItem> items) {
        // The adapter is created once with the shared list and is later handed that same list
        // again after new items were appended.
        if (mCanuseCommonAdapter == null) {
            mCanuseCommonAdapter = new CanuseVoucherAdapter(mContext, mIndex, items);
            mLvcanuse.setAdapter(mCanuseCommonAdapter);
        } else {
            mCanuseCommonAdapter.setVouchers(items);
        }
        mLvcanuse.stopLoadMore();
        // For example, 20 items against a total of 20 disables load-more. A total of 0 disables it
        // on the first page.
        if (items.size() >= total) {
            mLvcanuse.setPullLoadEnable(false);
        }
    }

    /**
     * Stores the tab index in the arguments bundle that getSubFirstNetData reads.
     */
    public static BaseLazyNetworkFragment getInstance(int index) {
        CanUseCommonFragment fragment = new CanUseCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }
}
