/*
 * Shows the vouchers that can be applied to an order, keeps the running selection and reports it
 * through an AmountCallback. CouponChoseAdapter draws the list and sends each check change to
 * VoucherCheckListener, which edits selectedVouchers and calls updateSelection to rebuild the id
 * string and discount total. The footer's no-coupon option clears all of that. Commit sends ids
 * and total to the callback, going through a warning dialog when the discount exceeds the order
 * amount; the two listener classes read and write this view's package-private fields directly.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.adapter.CouponChoseAdapter;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.interfaces.callback.AmountCallback;
import com.branefen.jjyx.utils.Logger;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.view.PermissionConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponSelectView extends BaseView implements View.OnClickListener {

    RelativeLayout closeLayout;
    TextView orderAmountText;
    TextView couponAmountText;
    ListView couponList;
    View footerView;

    LinearLayout noCouponLayout;
    CheckBox noCouponCheckBox;

    Button commitButton;
    TextView tipText;

    Context context;

    AmountCallback callback;
    /**
     * Vouchers currently checked, in the order they were checked; the id string follows this
     * order.
     */
    ArrayList<Order.voucherItem> selectedVouchers = new ArrayList<>();
    /**
     * Sum of the checked vouchers' money, in the same unit as the displayed order amount.
     */
    double totalDiscount;
    /**
     * Checked voucher ids joined with underscores; null until a voucher is checked and again after
     * the no-coupon option is chosen.
     */
    String selectedIds;
    Order order;
    /**
     * Stays null when the order has no vouchers.
     */
    CouponChoseAdapter couponAdapter;
    private TextView emptyText;

    public CouponSelectView(Context context, AmountCallback callback, Order order) {
        this.context = context;
        this.callback = callback;
        this.order = order;
        initViews();
        setupList();
        bindClicks();
    }

    /**
     * 更新代金券选择信息
     *
     * @param discount 代金券金额
     * @param sb       代金券Id拼接
     */
    void updateSelection(double discount, StringBuffer sb) {
        // Both totals are rebuilt from the whole list on each call, so callers pass 0.0 and an
        // empty buffer; a nonzero start value or existing buffer text would be added on. Example:
        // vouchers with money 5 and 3 and ids a and b give a_b and 8.0.
        for (int i = 0; i < selectedVouchers.size(); i++) {
            discount += selectedVouchers.get(i).getMoney();
            String vouchIds = selectedVouchers.get(i).getVoucherid();
            if (i == 0) {
                sb.append(vouchIds);
            } else {
                sb.append("_" + vouchIds);
            }
        }
        selectedIds = sb.toString();
        totalDiscount = discount;
        Logger.error(selectedIds + "..." + discount);
        couponAdapter.setSelection(totalDiscount, selectedVouchers.size());
        couponAmountText.setText("￥" + new DecimalFormat("0.00").format(discount));

        // 超限
        if (totalDiscount > order.getData().getAmount() / 100.0) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        // 如果已经勾选不使用代金券 系统会取消勾选
        if (noCouponCheckBox.isChecked()) {
            noCouponCheckBox.setChecked(false);
        }
    }

    private void initViews() {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                ResourceIds.getLayoutId(context, "jjyx_coupon_layout"), null);
        // 关闭
        closeLayout = (RelativeLayout) rootView.findViewById(ResourceIds
                .getViewId(context, "rl_guanbi_jjyx"));
        // 订单金额
        orderAmountText = (TextView) rootView.findViewById(ResourceIds
                .getViewId(context, "tv_order_amount_jjyx"));
        // 代金券金额
        couponAmountText = (TextView) rootView.findViewById(ResourceIds
                .getViewId(context, "tv_coupon_amount_jjyx"));

        couponList = (ListView) rootView.findViewById(ResourceIds.getViewId(context, "lv_chose_jjyx"));
        tipText = (TextView) rootView
                .findViewById(ResourceIds.getViewId(context, "tv_tip"));

        // 创建ListView 底部视图
        footerView = View.inflate(context,
                ResourceIds.getLayoutId(context, "jjyx_item_cupon_chose_footer_layout"), null);
        // The no-coupon row and the commit button live in the list footer, not in rootView, so
        // they appear only once setupList adds the footer.
        noCouponLayout = (LinearLayout) footerView.findViewById(ResourceIds.getViewId(context, "ll_unchose_jjyx"));
        noCouponCheckBox = (CheckBox) footerView.findViewById(ResourceIds.getViewId(context, "cb_unchose_jjyx"));
        commitButton = (Button) footerView.findViewById(ResourceIds.getViewId(context, "bt_commit_jjyx"));

        // 提示
        emptyText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_none"));
    }

    private void setupList() {
        // The order amount is held in hundredths of the shown unit; 1999 displays as ￥19.99.
        double amount = order.getData().getAmount() / 100.0;
        String orignoAmount = new DecimalFormat("0.00").format(amount);
        orderAmountText.setText("￥" + orignoAmount);

        // With no vouchers the adapter and footer are never created, so the footer's clicks cannot
        // occur and couponAdapter stays null.
        if (order.getData().getVoucher().getVoucherlist().isEmpty()) {
            // 显示无可用提示
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            couponAdapter = new CouponChoseAdapter(context, order);
            selectedVouchers.clear();
            // Check changes from the adapter flow to VoucherCheckListener, which keeps
            // selectedVouchers in step.
            couponAdapter.setOnSelectedListener(new VoucherCheckListener(this));
            couponList.setAdapter(couponAdapter);
            couponList.addFooterView(footerView);
        }

    }

    private void bindClicks() {
        closeLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        noCouponLayout.setOnClickListener(this);
    }

    private void showOverLimitDialog() {
        // Confirming this warning, which says the excess over the order amount is not refunded,
        // still commits the selection through CouponConfirmListener.
        PermissionConfirmDialog dialog = new PermissionConfirmDialog(context);
        dialog.show();
        dialog.setMessage("代金券金额大于订单金额部分不返还");
        dialog.setListener(new CouponConfirmListener(this));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getContentView() {
        // There is no separate content view; callers get null here.
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == closeLayout.getId()) {
            if (callback != null) {
                callback.onBack();
            }
        } else if (id == noCouponLayout.getId()) {
            // Unchecks the voucher objects themselves, so the adapter redraws them unchecked after
            // notifyDataSetChanged.
            for (int i = 0; i < selectedVouchers.size(); i++) {
                selectedVouchers.get(i).setChecked(false);
            }
            tipText.setVisibility(View.GONE);
            selectedVouchers.clear();
            // Reset to null rather than an empty string, so a later commit without vouchers sends
            // null ids and 0.
            selectedIds = null;
            totalDiscount = 0;
            noCouponCheckBox.setChecked(true);
            couponAdapter.setSelection(totalDiscount, selectedVouchers.size());
            couponAmountText.setText("￥" + new DecimalFormat("0.00").format(0L));
            couponAdapter.notifyDataSetChanged();
        } else if (id == commitButton.getId()) {
            if (callback != null) {
                // A discount equal to the order amount still commits directly; only a larger one
                // goes through the warning dialog.
                if (totalDiscount <= order.getData().getAmount() / 100.0) {
                    callback.onCommit(selectedIds, totalDiscount);
                    callback.onBack();
                } else {
                    showOverLimitDialog();
                }
            }
        }
    }
}
