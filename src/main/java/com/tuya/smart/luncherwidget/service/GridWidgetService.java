/*
 * Supplies the cells of a collection widget's grid from the item list held by WidgetDataManager.
 * The factory keeps no copy of the items: getCount and getViewAt read the shared list on each
 * call, so a cell reflects whatever the list holds when the host asks for it. Each cell shows the
 * item's name and icon, an offline tip or a switch-off mask, and carries a fill-in intent with a
 * JSON command that inverts the item's switch.
 */
package com.tuya.smart.luncherwidget.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.luncherwidget.R;
import com.calverex.smart.luncherwidget.bean.ShortcutCommandBean;
import com.calverex.smart.luncherwidget.bean.WidgetItemBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShortcutWidgetConstants;
import unnamed.WidgetDataManager;
import unnamed.WidgetLayouts;
import unnamed.WidgetViewIds;

/**
 * 小部件列表关联
 */
public class GridWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridViewFactory(GridWidgetService.this);
    }

    public static class GridViewFactory implements RemoteViewsFactory {
        public Context context;

        public GridViewFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return WidgetDataManager.getInstance().getItems().size();
        }

        /**
         * Returns null when the position is past the end or the item is null. The list is copied
         * first so the size check and the get see the same contents. Example: an item whose switch
         * is on gives openSwitch false, so the click asks to turn it off. enabled is passed as
         * EXTRA_OPEN_SWITCH, which ShortcurJobIntentService reads to choose between sending the
         * command and clearing pending state.
         */
        public final Intent buildClickIntent(int position, boolean enabled) {
            Intent intent = new Intent();
            List<WidgetItemBean> iItems = new ArrayList<>(WidgetDataManager.getInstance().getItems());
            if (position < iItems.size()) {
                ShortcutCommandBean commandBean = new ShortcutCommandBean();
                WidgetItemBean infoBean = iItems.get(position);
                if (infoBean == null) {
                    return null;
                }
                commandBean.setId(infoBean.getId());
                commandBean.setOpenSwitch(!infoBean.isSwitchOn());
                intent.putExtra(ShortcutWidgetConstants.EXTRA_COMMAND_JSON, JSON.toJSONString(commandBean));
                intent.putExtra(ShortcutWidgetConstants.EXTRA_OPEN_SWITCH, enabled);
            } else {
                return null;
            }
            return intent;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews view = new RemoteViews(context.getPackageName(),
                    WidgetLayouts.widget_grid_view_item);
            WidgetItemBean infoBean = null;
            try {
                // A position beyond the current list size leaves infoBean null, and the layout is
                // returned without any bindings.
                List<WidgetItemBean> iItems = WidgetDataManager.getInstance().getItems();
                if (iItems.size() > position) {
                    infoBean = iItems.get(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (infoBean != null) {
                view.setTextViewText(WidgetViewIds.tv_widget_item, infoBean.getName());
                view.setInt(WidgetViewIds.rl_widget_item,
                        "setBackgroundColor", ThingTheme.INSTANCE.getB1());
                view.setTextColor(WidgetViewIds.tv_item_offline_tip, Color.parseColor("#b3ffffff"));
                Bitmap bitmap = WidgetDataManager.getInstance().loadBitmap(infoBean.getId(), infoBean.getIconUrl());
                // Without a loaded bitmap, the default device drawable is shown instead of the
                // rounded icon.
                if (bitmap != null) {
                    Bitmap roundedBitmap = WidgetDataManager.toRoundedBitmap(context, bitmap);
                    view.setImageViewBitmap(WidgetViewIds.iv_widget_item, roundedBitmap);
                } else {
                    view.setImageViewResource(WidgetViewIds.iv_widget_item, R.drawable.ty_default_widget_devcie);
                }
                // Offline items show the tip and hide the mask. Online items hide the tip and show
                // the mask only while switched off; for example, an online item that is off gets
                // the mask.
                if (!infoBean.isOnline()) {
                    view.setTextColor(WidgetViewIds.tv_widget_item, ThingTheme.INSTANCE.B1().getN4());
                    view.setViewVisibility(WidgetViewIds.iv_item_mask, View.INVISIBLE);
                    view.setViewVisibility(WidgetViewIds.tv_item_offline_tip, View.VISIBLE);
                } else {
                    view.setTextColor(WidgetViewIds.tv_widget_item, ThingTheme.INSTANCE.B1().getN2());
                    view.setViewVisibility(WidgetViewIds.tv_item_offline_tip, View.INVISIBLE);
                    if (infoBean.isSwitchOn()) {
                        view.setViewVisibility(WidgetViewIds.iv_item_mask, View.INVISIBLE);
                    } else {
                        view.setViewVisibility(WidgetViewIds.iv_item_mask, View.VISIBLE);
                    }
                }
                // Online state decides EXTRA_OPEN_SWITCH, and the host merges this fill-in intent
                // with the collection view's pending-intent template.
                Intent clickIntent = buildClickIntent(position, infoBean.isOnline());
                if (clickIntent != null) {
                    view.setOnClickFillInIntent(WidgetViewIds.rl_widget_item, clickIntent);
                } else {
                    final String TAG = "GridWidgetService";
                    L.e(TAG, "setOnClickFillInIntent segment fault.");
                }
            }
            return view;
        }

        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(), WidgetLayouts.widget_grid_view_item_loading);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions and hasStableIds is false, so the host does not treat an id as
            // naming the same item across changes.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

    }

}
