/*
 * Wires a RecyclerView to a PrivacyListAdapter built from the given UI delegates, then feeds row
 * beans into it through setItems.
 */
package com.calverex.smart.privacy.setting.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.privacy.setting.adapter.PrivacyListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class PrivacyPolicyRecyclerViewManager implements IListView {

    private RecyclerView recyclerView;

    private PrivacyListAdapter adapter;

    public void bindAdapter(RecyclerView recyclerView, List<BaseUIDelegate> delegates) {
        this.recyclerView = recyclerView;
        adapter = new PrivacyListAdapter();
        adapter.setDelegates(delegates);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Attaches the adapter first, then the layout manager, on the same view that bindAdapter
     * stored.
     */
    public void bindWithLayout(RecyclerView recyclerView, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        bindAdapter(recyclerView, delegates);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Needs a prior bind call, since adapter stays null until then.
     */
    public void setItems(List<IUIItemBean> items) {
        adapter.setData(items);
    }
}
