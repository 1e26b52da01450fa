/*
 * A list adapter that shows either saved users or share users, chosen by the constructor used and
 * fixed in shareMode. Each row's view id, and in user mode its delete icon's id, is set to the row
 * position so the panel's shared click listeners can recover which entry was tapped. The selected
 * row is shown through the name view's selected state.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.branefen.jjyx.bean.ShareUser;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.ResourceIds;

import java.util.List;

class UserListAdapter extends BaseAdapter {
    Context context;
    /**
     * A value of -1 means nothing is selected. The default of 0 matches the first row, which
     * loading selects automatically.
     */
    int selectedPosition = 0;
    LayoutInflater inflater;
    List<User> users;
    List<ShareUser> shareUsers;
    public boolean shareMode;
    final UserListPanel panel;

    public UserListAdapter(UserListPanel panel, Context context, List<User> users) {
        this.panel = panel;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.users = users;
        this.shareMode = false;
    }

    public UserListAdapter(UserListPanel panel, List<ShareUser> users, Context context) {
        this.panel = panel;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.shareUsers = users;
        shareMode = true;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Only the visible old row and the tapped row are toggled, without a full
     * notifyDataSetChanged. Rows that are off screen pick up the correct state when getView binds
     * them.
     */
    public void updateSelection(View itemView, int position, ListView listview){
        if (position != this.selectedPosition) {

            // Un-select the previously selected row if it is visible
            int first = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount();
            int last = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();
            // Header rows are subtracted so that the range is in data indices. getChildAt takes an
            // offset from the first visible row, so selected 5 with first visible 3 means child 2.
            if (this.selectedPosition >= first && this.selectedPosition <= last) {
                View curView = listview.getChildAt(this.selectedPosition - first);
                UserViewHolder holder = (UserViewHolder) curView.getTag();
                holder.nameView.setSelected(false);
            }

            // Select
            UserViewHolder holder = (UserViewHolder) itemView.getTag();
            holder.nameView.setSelected(true);

            this.selectedPosition = position;
        }
    }

    @Override
    public int getCount() {
        return shareMode?shareUsers.size():users.size();
    }

    @Override
    public Object getItem(int position) {
        return shareMode?shareUsers.get(position):users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        User user = null;
        ShareUser shareUser = null;

        if (shareMode) {
            shareUser = shareUsers.get(position);
        } else {
            user = users.get(position);
        }

        // Recycled rows keep their holder in the tag, so the child views are looked up only once
        // per inflated row.
        if (convertView == null) {
            convertView = this.inflater.inflate(
                    ResourceIds.getLayoutId(panel.context, "jjyx_item_usermeanagerpopupwindow_layout"), parent, false);
            holder = new UserViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // Ids and listeners are reapplied on every bind because a recycled view may have shown a
        // different position.
        convertView.setId(position);
        convertView.setOnClickListener(panel.itemClickListener);

        // Share entries cannot be deleted here, so their delete icon is removed from layout.
        if (shareMode) {
            holder.deleteView.setVisibility(View.GONE);
            holder.nameView.setText(shareUser.getName());
            panel.setShareUserIcon(holder.typeView, shareUser);
        } else {
            holder.deleteView.setId(position);
            holder.deleteView.setOnClickListener(panel.deleteClickListener);
            // Users of type 2 are labeled by mobile number, and all other types by name.
            if(user.getUserType() == 2){
                holder.nameView.setText(user.getMobile());
            }else{
                holder.nameView.setText(user.getmName());
            }
            panel.setUserIcon(holder.typeView, user);
        }

        //set false for default un-selected background
        if (position == selectedPosition) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }
        return convertView;
    }
}
