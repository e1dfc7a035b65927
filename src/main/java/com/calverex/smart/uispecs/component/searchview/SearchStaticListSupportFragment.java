/*
 * Shows a filterable list of search beans, with a text view taking the list's place when nothing
 * matches. setSearchBeans stores the full set, and filterBeans picks the matching beans and hands
 * them to the adapter. updateEmptyState then switches between the list and the empty message. The
 * update methods skip filtering and show a given list directly. The views and adapter exist only
 * after onCreateView; before that, the filter and update calls change no views. Clicks report the
 * bean from the adapter's current rows to the registered listener.
 */
package com.calverex.smart.uispecs.component.searchview;

import com.tuya.smart.uispecs.component.searchview.ISearchBean;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.uispecs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表fragment
 */

public class SearchStaticListSupportFragment extends Fragment  {

    private ListView listView;
    private TextView emptyView; // 无结果时显示的View
    private SearchListViewAdapter adapter;
    /**
     * The full unfiltered set that filterBeans searches; the adapter holds only the current
     * matches.
     */
    private List<ISearchBean> searchBeans = new ArrayList<>();
    private OnItemSelectListener selectListener;

    /**
     * 根据搜索词条来更新View内容
     */
    private void updateEmptyState(int count, String filterString) {
        if (emptyView != null && listView != null) {
            // With no rows the list is hidden and the message shown. The keyword is appended in
            // quotes, so a search for fan reads as the e text followed by "fan".
            if (count == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // 提示用户搜索关键词的文案
                if (TextUtils.isEmpty(filterString)) {
                    emptyView.setText(getString(R.string.e));
                } else {
                    emptyView.setText(getString(R.string.e) + " \"" + filterString + "\"");
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void setSearchBeans(List<ISearchBean> searchEntities) {
        // A null list is ignored and the old beans are kept. The visible list changes only on the
        // next filterBeans call.
        if (searchEntities != null) {
            searchBeans.clear();
            searchBeans.addAll(searchEntities);
        }
    }

    public interface OnItemSelectListener{
        void onItemSelect(ISearchBean searchBean);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        selectListener = listener;
    }



    /**
     * 过滤
     */
    public void filterBeans(String keyword) {

        List<ISearchBean> filterSearchBeans = new ArrayList<>();
        // An empty or null keyword matches nothing, so the empty state shows the e text without a
        // keyword.
        if(!TextUtils.isEmpty(keyword)) {
            for (final ISearchBean searchDevice : searchBeans) {
                if (searchDevice.getFilterName() != null) {
                    String[] filterNames = searchDevice.getFilterName();
                    // A bean matches when any of its filter names contains the keyword, ignoring
                    // case: keyword "lamp" matches "Desk Lamp". The break adds each bean only once
                    // even if several names match.
                    for (String filterName : filterNames) {
                        if (filterName.toUpperCase().contains(keyword.toUpperCase())) {
                            filterSearchBeans.add(searchDevice);
                            break;
                        }
                    }
                }
            }
        }
        if(adapter != null) {
            adapter.setItems(filterSearchBeans);
        }
        updateEmptyState(filterSearchBeans.size(), keyword);
    }

    /**
     * 更新搜索数据
     */
    @Deprecated
    public void updateListDeprecated(List<ISearchBean> searchBeans) {
        if(adapter != null) {
            adapter.setItems(searchBeans);
        }
        // Shows the list as given, with no keyword in the empty message.
        updateEmptyState(searchBeans.size(), "");
    }

    /**
     * 更新搜索数据，无结果时提示关键词
     */
    public void updateListWithKeyword(List<ISearchBean> searchBeans, String keyword) {
        if(adapter != null) {
            adapter.setItems(searchBeans);
        }
        // Shows the given list unfiltered; the keyword is used only in the empty message.
        updateEmptyState(searchBeans.size(), keyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.V, container, false);

        listView = (ListView) view.findViewById(R.id.i0);
        emptyView = (TextView) view.findViewById(R.id.x1);

        adapter = new SearchListViewAdapter(getActivity());
        listView.setAdapter(adapter);
        // Asks the list's parent not to intercept this gesture so scrolling stays with the list;
        // returning false lets the list still handle the touch itself.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /*
                 * disable parent touch event temporarily
                 * */
                v.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(selectListener != null){
                    // The position indexes the adapter's current filtered rows, not searchBeans.
                    selectListener.onItemSelect(adapter.getItem(position));
                }
            }
        });
        return view;
    }

}
