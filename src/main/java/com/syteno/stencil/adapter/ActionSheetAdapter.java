/*
 * Shows an action sheet's menu entries as centred text rows. It keeps the caller's list as given,
 * not a copy, so the caller's later changes to that list show once the list view reloads.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.bean.PanelMenuBean;

import java.util.List;

/**
 * The rows of an action sheet: one line a menu entry, showing the entry's label.
 */
public class ActionSheetAdapter extends BaseAdapter {
    private final List<PanelMenuBean> mMenuList;
    private final Context mContext;

    public ActionSheetAdapter(List<PanelMenuBean> menuList, Context context) {
        mMenuList = menuList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mMenuList.size();
    }

    @Override
    public PanelMenuBean getItem(int position) {
        return mMenuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's own id, not its position.
        return mMenuList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView; any other view is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 16 dp in pixels, e.g. 32 px per side at density 2.0.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setText(getItem(position).getStringId());
        return row;
    }
}
