/*
 * Callback that gets a RecyclerView view holder to act on; the list delegate calls it on each bind
 * before the item is bound.
 */
package com.calverex.smart.uispec.list.operate;

import androidx.recyclerview.widget.RecyclerView;

public interface IOperator <V extends RecyclerView.ViewHolder> {
    void operate(V holder);
}
