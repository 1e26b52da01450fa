/*
 * Caches the name text, the delete icon and the type icon of one inflated row. Each is found by
 * resource name through ResourceIds, so getView can rebind a recycled row without searching again.
 */
package com.branefen.jjyx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.jjyx.utils.ResourceIds;

public class UserViewHolder {
    TextView nameView;
    ImageView deleteView;
    ImageView typeView;
    final UserListAdapter adapter;

    public UserViewHolder(UserListAdapter adapter, View view) {
        this.adapter = adapter;
        this.nameView = (TextView) view.findViewById(ResourceIds.getViewId(view.getContext(), "tv_name_itemusermanager_jjyx"));
        this.deleteView = (ImageView) view.findViewById(ResourceIds.getViewId(view.getContext(), "image_de_itemusermanager_jjyx"));
        this.typeView = (ImageView) view.findViewById(ResourceIds.getViewId(view.getContext(), "image_usertype_itemusermanager_jjyx"));
    }
}
