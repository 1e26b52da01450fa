/*
 * Shows a paged list of payment records with a date filter and a retry view. The constructor
 * inflates the layout, clears state and requests page 1, then wires the click and load-more
 * listeners. Each request goes through a new PayRecordPresenter whose PayRecordCallback appends
 * results to records and calls back into showRecords or showListOrError. page, records, startDate
 * and endDate are shared with PayRecordCallback and RecordFilterCallback, which reset them before
 * requesting page 1 again.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.adapter.PayRecordAdapter;
import com.branefen.jjyx.bean.PayRecord.OrderItem;
import com.branefen.jjyx.interfaces.callback.SingleActionCallback;
import com.branefen.jjyx.mvc.presenter.PayRecordPresenter;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.InputDialog;
import com.branefen.jjyx.view.LoadingDialog;
import com.branefen.jjyx.view.xlistview.RefreshLoadListener;
import com.branefen.jjyx.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Calendar;

public class PayRecordView extends BaseView implements View.OnClickListener, RefreshLoadListener {
    PayRecordAdapter adapter;
    SingleActionCallback callback;
    RelativeLayout closeLayout;
    Context context;
    private TextView emptyView;
    String endDate;
    TextView filterText;
    XListView listView;
    LoadingDialog loadingDialog;
    private InputDialog datePickerDialog;
    /**
     * Current page number; it starts at 1 and is raised by onLoadMore before each further request.
     */
    int page = 1;
    /**
     * Every order loaded so far across pages; this same list is passed to showRecords and on to
     * the adapter.
     */
    ArrayList<OrderItem> records = new ArrayList<>();
    private TextView retryView;
    String startDate;
    /**
     * Total record count from the server, compared with the loaded list size to turn load-more
     * off.
     */
    int totalCount;

    public PayRecordView(Context context, SingleActionCallback callback, LoadingDialog loadingDialog) {
        this.context = context;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.initViews();
        this.resetAndLoad();
        this.bindListeners();
    }

    /**
     * A new presenter and callback are built per call, so each response is delivered to this view
     * through its own PayRecordCallback.
     */
    final void loadRecords(int pageNumber, int limit, String start, String end) {
        PayRecordCallback payRecordCallback = new PayRecordCallback(this);
        new PayRecordPresenter(this.context, payRecordCallback).queryPayRecord(pageNumber, limit, start, end);
    }

    final void showRecords(ArrayList<OrderItem> orders) {
        // orders is the accumulated list, so this branch is reached only when page 1 comes back
        // empty; it shows the empty view, notifies any existing adapter so it redraws, and turns
        // load-more off.
        if (this.page == 1 && orders.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            this.listView.setPullLoadEnable(false);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.listView.setPullLoadEnable(true);
        if (this.adapter == null) {
            this.adapter = new PayRecordAdapter(this.context, orders);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.setOrders(orders);
        }
        this.listView.stopLoadMore();
        // Example: totalCount 25 with 25 orders loaded turns load-more off, so the list does not
        // request past the last record.
        if (orders.size() >= this.totalCount) {
            this.listView.setPullLoadEnable(false);
        }
    }

    /**
     * true reveals the list and hides any retry text. false lazily inflates the retry TextView,
     * hides the list and empty view, and shows the error followed by a tap-to-retry suffix.
     */
    void showListOrError(boolean showList, String error) {
        if (showList) {
            this.listView.setVisibility(View.VISIBLE);
            if (this.retryView != null) {
                this.retryView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // A ViewStub can be inflated only once, so the inflated view is kept in retryView and
        // reused on later errors.
        if (this.retryView == null) {
            ViewStub viewStub = (ViewStub) this.rootView.findViewById(ResourceIds.getViewId(this.context, "viewstub"));
            this.retryView = (TextView) viewStub.inflate();
            this.retryView.setOnClickListener(this);
        }
        if (this.listView.getVisibility() == 0) {
            this.listView.setVisibility(View.GONE);
        }
        if (this.emptyView.getVisibility() == View.VISIBLE) {
            this.emptyView.setVisibility(View.GONE);
        }
        this.retryView.setVisibility(View.VISIBLE);
        this.retryView.setText(String.format("%s，点击重试", new Object[]{error}));
    }

    private void initViews() {
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.rootView = this.inflater.inflate(ResourceIds.getLayoutId(this.context, "jjyx_record_layout"), null);
        this.listView = (XListView) this.rootView.findViewById(ResourceIds.getViewId(this.context, "lv_record"));
        this.closeLayout = (RelativeLayout) this.rootView.findViewById(ResourceIds.getViewId(this.context, "rl_guanbi"));
        this.filterText = (TextView) this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_chose"));
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(true);
        this.emptyView = (TextView) this.rootView.findViewById(ResourceIds.getViewId(this.context, "tv_none"));
    }

    /**
     * Clears both filter dates and the accumulated records before requesting page 1, so the list
     * starts from nothing.
     */
    private void resetAndLoad() {
        this.loadingDialog.show();
        this.records.clear();
        this.page = 1;
        this.endDate = "";
        this.startDate = "";
        loadRecords(1, 1, "", "");
    }

    private void bindListeners() {
        this.closeLayout.setOnClickListener(this);
        this.listView.setXListViewListener(this);
        this.filterText.setOnClickListener(this);
    }

    /**
     * The dialog is built once with today's year, month and day from Calendar. Its width is set to
     * 330dp after show, keeping the current height.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        if (this.datePickerDialog == null) {
            this.datePickerDialog = new InputDialog(this.context, 3, new RecordFilterCallback(this), calendar.get(1), calendar.get(2), calendar.get(5));
        }
        this.datePickerDialog.show();
        WindowManager.LayoutParams params = this.datePickerDialog.getWindow().getAttributes();
        this.datePickerDialog.getWindow().setLayout(SdkUtils.dpToPx(this.context, 330), params.height);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; the retry branch can match only after the retry view
        // has been inflated.
        int id = v.getId();
        if (id == this.closeLayout.getId()) {
            this.callback.onClose();
        } else if (this.retryView != null && id == this.retryView.getId()) {
            this.loadingDialog.show();
            this.page = 1;
            // Retry keeps the current startDate and endDate filter.
            loadRecords(1, 1, this.startDate, this.endDate);
        } else if (id == this.filterText.getId()) {
            showDatePicker();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so the number sent is that of the next page.
        this.page++;
        loadRecords(this.page, 2, this.startDate, this.endDate);
    }
}
