/*
 * Builds the sub-account management screen. The constructor inflates the layout, wires the back
 * and add buttons, then reads the SDK's current user to show the active child's name and one row
 * per child. Rows for children other than the active one share a ChildSwitchClickListener, which
 * reads childUsers, context, callback and confirmDialog from this view directly, so those
 * package-private fields are shared state. Back, add and confirmed switches all go to the caller's
 * ChildUserListCallback, and addChildUser appends a child and redraws the rows.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.bean.User.ChildUser;
import com.branefen.jjyx.interfaces.callback.ChildUserListCallback;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.MessageDialog;

import java.util.List;

public class ChildManagerView extends BaseView implements View.OnClickListener {
    // 用户名
    TextView nameText;
    // 添加小号
    View addButton;
    // 小号列表
    LinearLayout childContainer;
    /**
     * Children shown in the rows; a row's view id is its index into this list.
     */
    List<User.ChildUser> childUsers;
    /**
     * Compared by suid in refreshChildList to pick the highlighted row.
     */
    User.ChildUser lastChildUser;

    Context context;
    ChildUserListCallback callback;
    View backButton;
    /**
     * One listener is shared by every switchable row; it tells rows apart by view id.
     */
    View.OnClickListener itemClickListener = new ChildSwitchClickListener(this);
    /**
     * Created by ChildSwitchClickListener on the first switch request and reused afterwards.
     */
    MessageDialog confirmDialog;

    public ChildManagerView(Context context, ChildUserListCallback callback) {
        this.context = context;
        this.callback = callback;
        // The views must exist before loadLastChildUser writes the name and fills the container.
        initViews(context);
        loadLastChildUser();
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                ResourceIds.getLayoutId(context, "jjyx_child_mananger_layout"), null);
        // Here the content view and the root view are the same inflated layout.
        wrapperView = rootView;
        nameText = (TextView) rootView.findViewById(ResourceIds
                .getViewId(this.context, "tv_child_mananger_name"));
        addButton = rootView.findViewById(ResourceIds.getViewId(this.context, "bt_child_mananger_add"));
        childContainer = (LinearLayout) rootView.findViewById(ResourceIds.getViewId(this.context, "ll_child_mananger_container"));
        backButton = rootView.findViewById(ResourceIds.getViewId(this.context, "rl_child_mananger_back"));
        bindClicks();
    }

    private void loadLastChildUser() {
        User user = WqGamesApi.getInstance().getmSdkInitHelp().getUser();
        // Both values are read once, at construction; refreshChildList always draws from the
        // childUsers field.
        childUsers = user.getChildUsers();
        lastChildUser = user.getLastChildUser();
        nameText.setText(lastChildUser.getName());
        refreshChildList();
    }

    private void refreshChildList() {
        // With a null or empty list the method returns without touching the container, so any rows
        // already present stay.
        if (childUsers != null && childUsers.size() > 0) {
            // Existing rows are removed before redrawing so that row ids match the current
            // indices.
            childContainer.removeAllViews();
            for (int i = 0; i < childUsers.size(); i++) {
                User.ChildUser childUser = childUsers.get(i);
                View item = LayoutInflater.from(context).inflate(
                        ResourceIds.getLayoutId(context,
                                "jjyx_item_big_user_succeed_layout"), null);
                // The row id is the list index. ChildSwitchClickListener uses it to look up the
                // child, so rows must be rebuilt whenever childUsers changes.
                item.setId(i);
                // 视图
                TextView name = (TextView) item.findViewById(ResourceIds
                        .getViewId(context, "tv_item_big_user_succeed"));
                TextView status = (TextView) item
                        .findViewById(ResourceIds.getViewId(context,
                                "tv_item_big_user_succeed_sture"));
                name.setText(childUser.getName());
                // The active child's row gets no click listener, so tapping it does nothing; other
                // rows open the switch dialog.
                if (childUser.getSuid().equals(
                        lastChildUser.getSuid())) {
                    name.setTextColor(Color.parseColor("#FF661A"));
                } else {
                    name.setTextColor(Color.parseColor("#333333"));
                    item.setOnClickListener(itemClickListener);
                }
                // 状态 0:封停
                // 1:正常
                // 2:出售
                switch (childUser.getStatus()) {
                    case 0:
                        name.setEnabled(false);
                        status.setEnabled(false);
                        status.setText("禁号中");
                        break;
                    case 1:
                        name.setEnabled(true);
                        status.setEnabled(true);
                        status.setText("进入游戏>>");
                        break;
                    case 2:
                        name.setEnabled(false);
                        status.setEnabled(false);
                        status.setText("出售中");
                        break;
                }
                // Each row is 330 by 45 dp with a 16 dp gap above it, converted to pixels for the
                // device's density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SdkUtils.dpToPx(context, 330), SdkUtils.dpToPx(context, 45));
                params.topMargin = SdkUtils.dpToPx(context, 16);
                // Inserting at position 0 puts each new row above the earlier ones, so rows appear
                // in reverse list order: for children A, B and C the screen shows C, B, A, while
                // their ids stay 2, 1, 0.
                childContainer.addView(item, 0, params);
            }
        }
    }

    private void bindClicks() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Appends to the child list of the SDK's current user, then rebuilds the rows from childUsers,
     * the list read in loadLastChildUser.
     */
    public void addChildUser(ChildUser childUser) {
        WqGamesApi.getInstance().getmSdkInitHelp().getUser().getChildUsers()
                .add(childUser);
        refreshChildList();
    }

    @Override
    public View getContentView() {
        return wrapperView;
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes to the same callback as the back button, but only when a callback was
        // given.
        if (callback != null) {
            callback.onBack();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view id with the ids of the two wired buttons.
        if (view.getId() == backButton.getId()) {
            callback.onBack();
        } else if (view.getId() == addButton.getId()) {
            callback.onAddChild();
        }
    }
}
