/*
 * Builds a group's panel "more" page and handles removing the group. refreshData reads the group
 * from the SDK's cached home data and lays out the rows: a name row, one row per cached member
 * device and a remove button last. Both row delegates report taps to onItemClick, which uses the
 * row's tag to decide what to do. Removal asks for confirmation first. It then dismisses the group
 * through the group SDK and, on success, closes the page with a result asking the opener to close
 * as well.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextUIDelegate;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.panel.base.R;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's panel "more" page: the group's name, its devices and removing the group (the group
 * SDK's dismissGroup; the panel that opened the page closes with it).
 */
public class GroupPanelMorePresenter extends PanelMorePresenter implements OnTextItemClickListener {

    /**
     * These tags are how onItemClick tells rows apart. Only TAG_REMOVE triggers an action.
     */
    public static final String TAG_NAME = "group_name";
    public static final String TAG_DEVICE = "group_device";
    public static final String TAG_REMOVE = "group_remove";

    public GroupPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    @Override
    public List createMenuDelegates() {
        // One delegate draws the plain text rows (name and devices) and one draws the button row.
        // Both send their clicks to this presenter.
        List<BaseUIDelegate> delegates = new ArrayList<>();
        ClickableTextUIDelegate text = new ClickableTextUIDelegate(context);
        text.setOnItemClickListener(this);
        delegates.add(text);
        ButtonTextUIDelegate button = new ButtonTextUIDelegate(context);
        button.setOnItemClickListener(this);
        delegates.add(button);
        return delegates;
    }

    @Override
    public void refreshData() {
        // view is null after onDestroy, so a refresh that arrives late builds nothing.
        if (view == null) {
            return;
        }
        GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        List<IUIItemBean> items = new ArrayList<>();
        ClickableTextBean nameItem = new ClickableTextBean();
        // If the group is not in the cached data, the title falls back to the name passed in the
        // launch extras.
        nameItem.setTitle(group != null ? group.getName() : name);
        nameItem.setTag(TAG_NAME);
        items.add(nameItem);
        if (group != null && group.getDevIds() != null) {
            // Ids without a cached device are skipped. For example, with ids [a, b, c] and only b
            // missing, the page shows four rows: the name, a, c and the remove button.
            for (String id : group.getDevIds()) {
                DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(id);
                if (device == null) {
                    continue;
                }
                ClickableTextBean deviceItem = new ClickableTextBean();
                deviceItem.setTitle(device.getName());
                deviceItem.setTag(TAG_DEVICE);
                items.add(deviceItem);
            }
        }
        // The remove button is added after the device rows, so it always comes last, even when
        // there are no devices.
        ButtonTextBean removeItem = new ButtonTextBean();
        removeItem.setText(context.getString(R.string.panel_more_remove_group));
        removeItem.setTag(TAG_REMOVE);
        items.add(removeItem);
        view.showMenuItems(items);
    }

    @Override
    public void onItemClick(TextBean item) {
        // Taps on the name and device rows do nothing.
        if (!TAG_REMOVE.equals(item.getTag())) {
            return;
        }
        // The confirmation dialog has an empty title. Cancelling it leaves everything as it was.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, "",
                context.getString(R.string.panel_more_remove_group_confirm),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeGroup();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /** Dismisses the group; on success the page closes and asks its panel to close too. */
    public void removeGroup() {
        // If no group instance can be created, the user sees the failure toast and no loading
        // state is shown.
        IThingGroup group = ThingHomeSdk.newGroupInstance(groupId);
        if (group == null) {
            onRemoveFailed();
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        group.dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.hideLoading();
                }
                // The toast uses the presenter's context, so it still shows after the view has
                // been released.
                onRemoveFailed();
            }

            @Override
            public void onSuccess() {
                // If the page was destroyed before the dismissal finished, nothing more happens:
                // no result is set and no finish call is made.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // The exit request reaches the opener only when the context is an Activity.
                // Otherwise the page just finishes.
                if (context instanceof Activity) {
                    ((Activity) context).setResult(Activity.RESULT_OK,
                            new Intent().putExtra(EXTRA_RESULT_NEED_EXIT, true));
                }
                view.finishActivity();
            }
        });
    }

    /**
     * Used by both failure paths: when no group instance exists and when dismissGroup reports an
     * error.
     */
    private void onRemoveFailed() {
        Toast.makeText(context, R.string.panel_more_remove_group_failed, Toast.LENGTH_SHORT).show();
    }
}
