/*
 * A RecyclerView adapter for a settings list of IDisplayableItem entries, built on the
 * AdapterDelegates library. Each registered delegate decides, per position, whether the item is
 * its type, then creates and binds its own row view. Delegates that take the shared
 * OnItemOperateListener report row actions back through it, and UpdatingDelegate,
 * SpaceItemDelegate and TitleItemDelegate receive only the context. The item list is supplied
 * afterwards through the inherited ListDelegationAdapter setters.
 */
package com.tuya.smart.cmera.uiview.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.cmera.uiview.adapter.delegate.BottonUpdateDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.ButtonItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.ButtonMessageDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.CheckItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.ClickStatusItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.ClickTitleAndTipItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.GridListAdapterDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.SeekBarItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.SpaceItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.SwitchItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.SwitchWithSubTitleItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.TextItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.TitleItemDelegate;
import com.tuya.smart.cmera.uiview.adapter.delegate.UpdatingDelegate;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {
    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener onItemOperateListener) {
        // The delegates manager asks delegates in registration order and uses the first whose
        // isForViewType returns true. An item claimed by two delegates would therefore always go
        // to the one added earlier in this list.
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        delegatesManager.addDelegate(new BottonUpdateDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new GridListAdapterDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new ClickTitleAndTipItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new SwitchWithSubTitleItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new TextItemDelegate(context, onItemOperateListener));
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, onItemOperateListener));
    }

}
