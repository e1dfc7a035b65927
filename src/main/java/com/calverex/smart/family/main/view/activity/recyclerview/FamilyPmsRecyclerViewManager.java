/*
 * Wraps a RecyclerView in a FamilyListAdapter built from the given delegates, and pushes item
 * lists into that adapter. bindRecyclerView, or bindWithLayoutManager, which calls it and then
 * sets the layout manager, must run before updateData, because the adapter only exists after a
 * bind. Each bind replaces the adapter with a new one.
 */
package com.calverex.smart.family.main.view.activity.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.adapter.FamilyListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class FamilyPmsRecyclerViewManager implements IListView {

    private RecyclerView recyclerView;
    private FamilyListAdapter adapter;

    public void bindRecyclerView(RecyclerView recyclerView, List<BaseUIDelegate> delegates) {
        this.recyclerView = recyclerView;
        this.adapter = new FamilyListAdapter();
        adapter.setDelegates(delegates);
        this.recyclerView.setAdapter(adapter);
    }

    public void bindWithLayoutManager(RecyclerView recyclerView, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        bindRecyclerView(recyclerView, delegates);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public void updateData(List<IUIItemBean> data) {
        this.adapter.setItems(data);
    }
}
