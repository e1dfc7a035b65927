package com.tuya.smart.uispecs.component.searchview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchStaticListAdapter;

/**
 * can show a list support use input for search
 *
 */
public class SearchStaticListSupportFragment extends Fragment{
    public List<ISearchBean> items = new ArrayList<>();
    public SearchStaticListAdapter adapter;
    public OnItemSelectListener onItemSelectListener;
    /**
     * Copies the entries into the fragment's own list; a null argument keeps the previous items.
     */
    public void setItems(List<ISearchBean> items){
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener){
        this.onItemSelectListener = onItemSelectListener;
    }
    /**
     * Matches a key case-insensitively as a substring of any filter name, adding each item at most
     * once. An empty or null key shows an empty list, not all items.
     */
    public void filter(String key){
        List<ISearchBean> iSearchBeans = new ArrayList<>();
        if(!TextUtils.isEmpty(key)) {
            for (ISearchBean item : items) {
                if (item.getFilterName() != null) {
                    for (String str : item.getFilterName()) {
                        if (str.toUpperCase().contains(key.toUpperCase())) {
                            iSearchBeans.add(item);
                            break;
                        }
                    }
                }
            }
        }
        // The adapter exists only after onCreateView, so filtering before that has no visible
        // effect.
        if(adapter != null){
            adapter.setData(iSearchBeans);
        }
    }

    /**
     * use static list
     * @param items
     */
    public void refreshList(List<ISearchBean> items){
        if(adapter != null){
            adapter.setData(items);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uispecs_fragment_search_static_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_search_static_list);
        adapter = new SearchStaticListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parents from intercepting the list's scroll gestures; returning false
                // keeps the list's own touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                if (onItemSelectListener != null) {
                    // The position indexes whatever list the adapter was last given, filtered or
                    // static.
                    onItemSelectListener.onItemSelect(adapter.getItem(position));
                }
            }
        });
        return view;
    }

    public interface OnItemSelectListener{
        void onItemSelect(ISearchBean iSearchBean);
    }
}
