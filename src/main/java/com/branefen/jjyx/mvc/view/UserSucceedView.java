/*
 * Shows the signed-in user's name and child accounts, one row per account, and routes taps to the
 * listener: changing account, adding a child, or entering the game through ChildItemClickListener.
 * The explanation area fetches text from the server, and NoticeCallback fills and shows
 * noticeDialog. Child rows are rebuilt from childUsers whenever renderChildUsers runs, and each
 * row's id links it back to its list entry.
 */
package com.branefen.jjyx.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.callback.UserSucceedListener;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.view.MessageDialog;

import java.util.List;

public class UserSucceedView extends BaseView implements View.OnClickListener {

    TextView userNameText;
    View changeButton;
    View addButton;
    LinearLayout childContainer;
    LinearLayout explainContainer;

    Context context;
    MessageDialog noticeDialog;
    UserSucceedListener listener;
    GameCallback loadingView;

    /**
     * Taken from the current user in bindUser. ChildItemClickListener indexes into it by row id,
     * so it must not be reordered while rows are shown.
     */
    List<User.ChildUser> childUsers;

    /**
     * One listener instance serves every row and tells rows apart by their ids.
     */
    View.OnClickListener itemClickListener =  new ChildItemClickListener(this);

    public UserSucceedView(Context context, UserSucceedListener listener, GameCallback hud) {
        this.context = context;
        this.listener = listener;
        this.loadingView = hud;
        initViews(context);
        // bindUser runs after initViews because it writes into userNameText and childContainer.
        bindUser();
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceIds.getLayoutId(context, "jjyx_big_user_succeed_layout"), null);
        wrapperView = rootView;
        userNameText = (TextView) rootView.findViewById(ResourceIds.getViewId(context, "tv_big_user_succeed_name"));
        changeButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_big_user_succeed_change"));
        addButton = rootView.findViewById(ResourceIds.getViewId(context, "bt_big_user_succeed_add"));
        childContainer = (LinearLayout) rootView.findViewById(ResourceIds.getViewId(context, "ll_big_user_succeed_container"));
        explainContainer = (LinearLayout) rootView.findViewById(ResourceIds.getViewId(context, "ll_big_user_succeed_explain"));
        this.bindListeners();
    }

    private void bindUser() {
        User user = WqGamesApi.getInstance().getmSdkInitHelp().getUser();
        userNameText.setText(user.getmName());
        childUsers = user.getChildUsers();
        this.renderChildUsers();
    }

    private void renderChildUsers() {

        // With a null or empty list the container is left untouched, so any rows already there
        // stay.
        if (childUsers != null && childUsers.size() > 0) {
            childContainer.removeAllViews();

            for (int i = 0; i < childUsers.size(); ++i) {
                User.ChildUser user = childUsers.get(i);
                LayoutInflater mInflater = LayoutInflater.from(context);
                View view = mInflater.inflate(ResourceIds.getLayoutId(context, "jjyx_item_big_user_succeed_layout"), null);
                // the item's id is its index in childUsers, read back by the click listener
                view.setId(i);
                view.setOnClickListener(itemClickListener);
                TextView textView = (TextView) view.findViewById(ResourceIds.getViewId(context, "tv_item_big_user_succeed"));
                TextView status = (TextView) view.findViewById(ResourceIds.getViewId(context, "tv_item_big_user_succeed_sture"));
                textView.setText(user.getName());
                // Status 0 and 2 grey out the row and 1 shows the enter label; any other value
                // keeps the layout's own text and enabled state.
                switch (user.getStatus()) {
                    case 0:
                        textView.setEnabled(false);
                        status.setEnabled(false);
                        status.setText("禁号中");
                        break;
                    case 1:
                        textView.setEnabled(true);
                        status.setEnabled(true);
                        status.setText("进入游戏>>");
                        break;
                    case 2:
                        textView.setEnabled(false);
                        status.setEnabled(false);
                        status.setText("出售中");
                        break;
                }
                // Each row is 330 by 45 dp with a 16 dp top margin, converted to pixels for this
                // context.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        SdkUtils.dpToPx(context, 330),
                        SdkUtils.dpToPx(context, 45)
                );
                params.topMargin = SdkUtils.dpToPx(context, 16);
                // Inserting at index 0 puts each new row on top, so the list shows in reverse:
                // entries 0, 1, 2 appear as 2, 1, 0 from the top, while ids still match list
                // positions.
                childContainer.addView(view, 0, params);
            }
        }
    }

    private void bindListeners() {
        changeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        explainContainer.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    /**
     * Adds to the list the user object returns, then redraws from the childUsers field, so the new
     * row shows only if that field refers to the same list.
     */
    public void addChildUser(User.ChildUser user) {
        WqGamesApi.getInstance().getmSdkInitHelp().getUser().getChildUsers().add(user);
        this.renderChildUsers();
    }

    @Override
    public View getContentView() {
        return this.wrapperView;
    }

    /**
     * Back behaves like the change-account button.
     */
    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onChangeAccount();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == changeButton.getId()) {
            if (listener != null) {
                listener.onChangeAccount();
            }
        }
        else if (v.getId() == addButton.getId()) {
            if (this.listener != null) {
                listener.onAddChild();
            }
        }
        else if (v.getId() == explainContainer.getId()) {
            // The dialog is made once and reused. NoticeCallback needs it to exist before the
            // reply arrives, and NoticeCallback hides the loading shown here.
            if (noticeDialog == null) {
                noticeDialog = new MessageDialog(context);
            }
            loadingView.showLoading();
            HttpClient.getInstance().get(ApiConfig.userDescPath, null, null, new NoticeCallback(this));
        }
    }

}
