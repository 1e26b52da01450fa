/*
 * Builds the quick-login user list inside a container view and keeps its state. The state includes
 * the saved and share user lists, the adapter, and two click listeners shared by every row. The
 * constructor starts loading from UserDao, and the callback fills the lists and creates the
 * adapter. After that, addUser and the delete listener change users in place and keep the
 * adapter's selection and the list height in step. The host receives events through the
 * UserListListener.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.share.UserDao;
import com.branefen.jjyx.utils.ResourceIds;
import com.branefen.jjyx.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速登录面板视图。
 */
public class UserListPanel {
    /**
     * Stays null until loading finds entries or addUser runs.
     */
    UserListAdapter adapter;
    Context context;
    ListView listView;
    View view;
    UserListListener listener;

    /**
     * Each row shares a single instance of these listeners, which read the position from the
     * tapped view's id.
     */
    View.OnClickListener itemClickListener = new ItemClickListener(this);
    View.OnClickListener deleteClickListener = new DeleteClickListener(this);

    UserDao userDataManager;
    /**
     * Null until the load callback or addUser sets it. The adapter holds this same list, so
     * changes here show after notifyDataSetChanged.
     */
    List<User> users;
    List<ShareUser> shareUsers;

    Drawable jjIcon;
    Drawable phoneIcon;
    Drawable youkeIcon;


    public UserListPanel(Context context, View container, UserListListener listener) {
        this.context = context;
        this.listener = listener;
        this.view = container;
        listView = (ListView) container.findViewById(ResourceIds.getViewId(context, "listv_login_userlist_jjyx"));
        //不同Type用户的标识图片
        jjIcon = context.getResources().getDrawable(ResourceIds.getDrawableId(context, "ic_usertype_jj_jjyx"));
        phoneIcon = context.getResources().getDrawable(ResourceIds.getDrawableId(context, "ic_usertype_phone_jjyx"));
        youkeIcon = context.getResources().getDrawable(ResourceIds.getDrawableId(context, "ic_usertype_youke_jjyx"));
        userDataManager = UserDao.getInstance(this.context);
        // Runs last so the list view, icons and store that the load path uses are already set.
        loadUsers();
    }

    /**
     * Users are matched by mName only, so a second user with the same name is not added.
     */
    private boolean containsUser(User user) {
        for (User cur : users) {
            if (cur.getmName().equals(user.getmName())) {
                return true;
            }
        }
        return false;
    }

    private void loadUsers() {
        userDataManager.loadAllUsers(new UserListCallback(this));
    }

    /**
     * Login is disabled if any saved user has type 0, and enabled otherwise.
     */
    public void updateLoginState() {
        for (User user : users) {
            if (user.getUserType() == 0) {
                listener.setLoginEnabled(false);
                return;
            }
        }
        listener.setLoginEnabled(true);
    }

    /**
     * Types 0, 1 and 2 map to the youke, jj and phone icons. Any other type falls back to the
     * phone icon when the name is a mobile number, and to the jj icon otherwise.
     */
    public void setShareUserIcon(ImageView typeView, ShareUser shareUser) {
        int type = shareUser.getType();
        if (type == 0) {
            typeView.setImageDrawable(youkeIcon);
        } else if (type == 1) {
            typeView.setImageDrawable(jjIcon);
        } else if (type == 2) {
            typeView.setImageDrawable(phoneIcon);
        } else {
            if (SdkUtils.isMobileNumber(shareUser.getName())) {
                typeView.setImageDrawable(phoneIcon);
            } else {
                typeView.setImageDrawable(jjIcon);
            }
        }
    }

    /**
     * Unlike share users, any unknown user type gets the phone icon.
     */
    public void setUserIcon(ImageView typeView, User user) {
        int type = user.getUserType();
        if (type == 0) {
            typeView.setImageDrawable(youkeIcon);
        } else if (type == 1) {
            typeView.setImageDrawable(jjIcon);
        } else if (type == 2) {
            typeView.setImageDrawable(phoneIcon);
        } else {
            typeView.setImageDrawable(phoneIcon);
        }
    }

    public void addUser(User user) {
        if (users == null) {
            users = new ArrayList<User>();
        }
        if (!this.containsUser(user)) {
            // A new user goes on top and becomes the selection, so index 0 is set whether or not
            // the adapter already exists.
            this.users.add(0, user);

            if (this.adapter == null) {
                this.adapter = new UserListAdapter(this, context, this.users);
                this.adapter.setSelectedPosition(0);
                listView.setAdapter(adapter);
            } else {
                this.adapter.setSelectedPosition(0);
                this.adapter.notifyDataSetChanged();
            }

            //fix list view layout parameters
            if (users.size() < 4) {
                refreshListHeight();
            }

            // The call passes true, since the list now has at least one user.
            if (listener != null) {
                this.listener.onListEmptyChanged(true);
            }
        }
    }

    /**
     * The list view and its container are handed to SdkUtils.fitListViewHeight.
     */
    public void refreshListHeight() {
        SdkUtils.fitListViewHeight(listView, view);
    }

    public void show() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
    }

}
