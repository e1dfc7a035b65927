/*
 * Builds a settings list adapter from six item delegates, each drawing one kind of
 * IDisplayableItem, while the list itself is held by the library's ListDelegationAdapter base.
 */
package com.tuya.camera.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.camera.adapter.delegate.ButtonItemDelegate;
import com.tuya.camera.adapter.delegate.CheckItemDelegate;
import com.tuya.camera.adapter.delegate.ClickStatusItemDelegate;
import com.tuya.camera.adapter.delegate.SpaceItemDelegate;
import com.tuya.camera.adapter.delegate.SwitchItemDelegate;
import com.tuya.camera.adapter.delegate.TitleItemDelegate;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {

  public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener onItemOperateListener) {
    // For each position the delegates manager picks the first delegate registered here whose
    // isForViewType accepts the item. The interaction listener goes only to the click, check,
    // switch and button delegates; space and title rows get just the context.
    delegatesManager.addDelegate(new ClickStatusItemDelegate(context,onItemOperateListener));
    delegatesManager.addDelegate(new CheckItemDelegate(context,onItemOperateListener));
    delegatesManager.addDelegate(new SpaceItemDelegate(context));
    delegatesManager.addDelegate(new SwitchItemDelegate(context,onItemOperateListener));
    delegatesManager.addDelegate(new TitleItemDelegate(context));
    delegatesManager.addDelegate(new ButtonItemDelegate(context,onItemOperateListener));

  }
}
