/*
 * Callback that receives the data item of a clicked list entry.
 */
package com.calverex.smart.uispec.list.operate;

public interface OnItemClickListener<T> {
    void onItemClick(T data);
}
