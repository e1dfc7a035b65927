/*
 * Wraps a RecyclerView in a DarkListAdapter built from a list of delegates, then pushes item beans
 * into that adapter. bindAdapter or bindAdapterWithLayout must run before updateItems, because the
 * adapter only exists once binding has happened.
 */
package com.calverex.smart.personal.setting.dark.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.setting.dark.adapter.DarkListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class DarkRecyclerViewManager implements IListView {

    private RecyclerView mRecyclerView;
    private DarkListAdapter adapter;

    public void bindAdapter(RecyclerView recyclerView, List<BaseUIDelegate> delegateList) {
        mRecyclerView=recyclerView;

         adapter=new DarkListAdapter();
        adapter.setDelegates(delegateList);

        recyclerView.setAdapter(adapter);
    }

    public void bindAdapterWithLayout(RecyclerView view, List<BaseUIDelegate> delegateList, RecyclerView.LayoutManager layoutManager) {
        bindAdapter(view,delegateList);
        // This runs after bindAdapter so that mRecyclerView already refers to the view passed in.
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void updateItems(List<IUIItemBean> itemList) {
        adapter.setItems(itemList);
    }
}
