/*
 * Builds the RecyclerView adapter for camera setting lists on the adapterdelegates3 library. The
 * constructor registers one delegate per row kind with the inherited delegatesManager, and each
 * delegate claims the list positions whose item it recognizes. For every position the manager asks
 * the delegates in registration order, then uses the matching one to create and bind that row's
 * view holder. The delegates built with the listener share that one OnItemOperateListener; the
 * delegates shown here report taps and checks to it by item id.
 */
package com.tuya.smart.camera.uiview.adapter;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.delegate.BottonUpdateDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ButtonItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ButtonMessageDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.CheckItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ClickStatusItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ClickTitleAndIconWithRedDotDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ClickTitleAndTipItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.GridListAdapterDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ProgressBarItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SeekBarItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SeekBarSubItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SeekBarWithTitleItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SpaceItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SwitchItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SwitchWithSubTitleItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.TextItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.TitleItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.UpdatingDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;

/**
 * The item list type is List<IDisplayableItem>, and a row is shown for an element only when one of
 * the registered delegates claims it.
 */
public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {


    /**
     * Registration order sets the view type numbers and the order in which delegates are asked.
     * The delegates shown here match by instanceof, so if one item class extends another, the
     * delegate registered first takes those rows. Each delegate takes its LayoutInflater from the
     * context passed in here.
     */
    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener listener) {
        //点击正常列表Item
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, listener));
        // 检查（单选）
        delegatesManager.addDelegate(new CheckItemDelegate(context, listener));
        // 消息（含按钮）
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, listener));
        // 详情udpating
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        // bottom
        delegatesManager.addDelegate(new BottonUpdateDelegate(context, listener));
        // 空白
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        //grid布局Delegate
        delegatesManager.addDelegate(new GridListAdapterDelegate(context, listener));
        //点击类视图，标题加提示
        delegatesManager.addDelegate(new ClickTitleAndTipItemDelegate(context, listener));
        // 开关按钮（单独的开关项）
        delegatesManager.addDelegate(new SwitchItemDelegate(context, listener));
        // 开关按钮（有子标题的开关项）
        delegatesManager.addDelegate(new SwitchWithSubTitleItemDelegate(context, listener));
        // 组间标题
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        // 按钮
        delegatesManager.addDelegate(new ButtonItemDelegate(context, listener));
        // 纯文本
        delegatesManager.addDelegate(new TextItemDelegate(context, listener));
        // 进度条
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, listener));
        delegatesManager.addDelegate(new SeekBarSubItemDelegate(context, listener));
        //标题加进度view
        delegatesManager.addDelegate(new SeekBarWithTitleItemDelegate(context, listener));
        // 进度显示
        delegatesManager.addDelegate(new ProgressBarItemDelegate(context, listener));
        //标题加图标（带红点）
        delegatesManager.addDelegate(new ClickTitleAndIconWithRedDotDelegate(context, listener));
    }

    /**
     * ListDelegationAdapter only stores the new list reference here, so callers still have to
     * notify the adapter, for example with notifyDataSetChanged, before the rows redraw.
     */
    @Override
    public void setItems(List<IDisplayableItem> items) {
        super.setItems(items);
    }

}
