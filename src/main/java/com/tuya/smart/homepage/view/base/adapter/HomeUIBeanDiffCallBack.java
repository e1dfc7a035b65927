/*
 * Tells DiffUtil how an old and a new list of home items differ: items of the same class count as
 * the same item, and their content is unchanged only when they are also equal.
 */
package com.tuya.smart.homepage.view.base.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

import java.util.List;

public class HomeUIBeanDiffCallBack extends DiffUtil.Callback {

    private List<IHomeUIItem> mOldDataList;
    private List<IHomeUIItem> mNewDataList;

    public HomeUIBeanDiffCallBack(List<IHomeUIItem> oldDataList, List<IHomeUIItem> newDatalist) {
        mOldDataList = oldDataList;
        mNewDataList = newDatalist;
    }

    @Override
    public int getOldListSize() {
        return mOldDataList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewDataList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        IHomeUIItem oldItem = mOldDataList.get(oldItemPosition);
        IHomeUIItem newItem = mNewDataList.get(newItemPosition);

        // Only the concrete class is compared, so two different entries of one class are treated
        // as one item changed in place, not as a removal plus an insertion.
        return (oldItem.getClass() == newItem.getClass());
    }


    //局部更新
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IHomeUIItem oldItem = mOldDataList.get(oldItemPosition);
        IHomeUIItem newItem = mNewDataList.get(newItemPosition);

        boolean isContentsTheSame = (oldItem.getClass() == newItem.getClass()) && oldItem.equals(newItem);
        return isContentsTheSame;
    }
}
