package com.calverex.smart.home.adv.api;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list that an adapter reads its items from and that tells the bound adapter of its changes.
 * Its callers read getItemCount() and getList() as properties too (list.itemCount).
 */
public interface SimpleList<T> {

    void bindAdapter(RecyclerView.Adapter<?> adapter);

    T getItem(int position);

    int getItemCount();

    List<T> getList();
}
