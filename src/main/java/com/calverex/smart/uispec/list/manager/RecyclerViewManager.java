/*
 * Connects a RecyclerView to one ListAdapter, which is given the BaseUIDelegate list, and then
 * passes item beans to that adapter. One of the attach methods must run first, because only they
 * create the adapter and store the view. init and bindRecyclerView both call
 * attachRecyclerViewWithLayout, and setData calls setItems.
 */
package com.calverex.smart.uispec.list.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class RecyclerViewManager implements IListView {
    private RecyclerView recyclerView;
    private ListAdapter adapter;

    public void attachRecyclerView(RecyclerView recyclerView, List<BaseUIDelegate> delegateList) {
        this.recyclerView = recyclerView;
        // Each call builds a new ListAdapter, which replaces any earlier adapter along with the
        // items it held.
        adapter = new ListAdapter();
        adapter.setDelegates(delegateList);

        this.recyclerView.setAdapter(adapter);
    }

    public void attachRecyclerViewWithLayout(RecyclerView recyclerView, List<BaseUIDelegate> delegateList, RecyclerView.LayoutManager layoutManager) {
        attachRecyclerView(recyclerView, delegateList);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /** attachRecyclerViewWithLayout under the name the panel "more" pages call. */
    public void init(RecyclerView recyclerView, List<BaseUIDelegate> delegateList, RecyclerView.LayoutManager layoutManager) {
        attachRecyclerViewWithLayout(recyclerView, delegateList, layoutManager);
    }

    /** attachRecyclerViewWithLayout under the name the share panel calls. */
    public void bindRecyclerView(RecyclerView recyclerView, List<BaseUIDelegate> delegateList, RecyclerView.LayoutManager layoutManager) {
        attachRecyclerViewWithLayout(recyclerView, delegateList, layoutManager);
    }

    /** setItems under the name the share panel calls. */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends IUIItemBean> itemBeans) {
        // The cast only changes the list's static type, so the same list object reaches the
        // adapter.
        setItems((List<IUIItemBean>) itemBeans);
    }

    public void setItems(List<IUIItemBean> itemBeans) {
        // Throws NullPointerException if no attach method has run yet, because adapter is still
        // null.
        adapter.setData(itemBeans);
    }
}
