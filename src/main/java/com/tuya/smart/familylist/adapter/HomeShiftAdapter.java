/*
 * List delegation adapter over IHomeFuncItem rows; its constructor hands a FamilyItemDelegate,
 * built from the given context and click listener, to the inherited delegates manager's a method.
 */
package com.tuya.smart.familylist.adapter;

import android.content.Context;
import android.view.View;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.familylist.adapter.delegate.FamilyItemDelegate;
import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;

import java.util.List;

public class HomeShiftAdapter extends ListDelegationAdapter<List<IHomeFuncItem>> {

    public HomeShiftAdapter(Context context, View.OnClickListener clickListener) {
        delegatesManager.a(new FamilyItemDelegate(context, clickListener));
    }

}
