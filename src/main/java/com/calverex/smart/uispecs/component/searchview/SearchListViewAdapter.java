/*
 * Feeds a ListView with search results, showing each bean's display name in one text view per row
 * and reusing inflated rows through a holder kept in the view tag.
 */
package com.calverex.smart.uispecs.component.searchview;

import com.tuya.smart.uispecs.component.searchview.ISearchBean;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表的adapter
 */
public class SearchListViewAdapter extends BaseAdapter {
    /**
     * setItems copies the given entries into this list rather than keeping the caller's list, and
     * getItem, getCount and getView all read from the copy.
     */
    private List<ISearchBean> items = new ArrayList<>();
    private Context context;

    public SearchListViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ISearchBean getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<ISearchBean> items) {
        this.items.clear();
        // A null list makes addAll throw; an empty one clears all rows.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SearchViewHolder holder = null;
        // Only a new row is inflated and given a holder; a recycled convertView already carries
        // its holder in the tag.
        if (convertView == null) {
            holder = new SearchViewHolder();
            view = View.inflate(context, R.layout.j0, null);
            holder.nameView = (TextView) view.findViewById(R.id.L1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SearchViewHolder) view.getTag();
        }
        ISearchBean searchBean = items.get(position);
        // A null entry shows empty text instead of leaving the recycled row's old name.
        if (searchBean != null) {
            holder.nameView.setText(searchBean.getShowName());
        } else {
            holder.nameView.setText("");
        }
        return view;
    }

    static class SearchViewHolder {
        TextView nameView;
    }
}
