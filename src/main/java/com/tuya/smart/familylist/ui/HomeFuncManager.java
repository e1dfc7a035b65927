/*
 * Builds and drives the family switch popup for one activity: the constructor picks the pad or
 * phone popup and layout, then wires the list adapter, the manage row and a HomeFuncPresenter that
 * receives this object as its IHomeFuncView. show stores the anchor, shows a loading indicator and
 * asks the presenter to load data, and the view callbacks then fill the adapter, show the popup at
 * that anchor, or report an error. An item tap either starts family creation through
 * AbsFamilyBusinessService or hands the item to the presenter, and each tap on an item or the
 * manage row dismisses the popup.
 */
package com.tuya.smart.familylist.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familylist.IHomeFuncView;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;
import com.tuya.smart.familylist.ui.widget.HomeFamilyPopup;

import java.util.List;

import com.calverex.stencil.utils.PadUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.FamilyListIds;
import unnamed.FamilyListLayouts;
import unnamed.FamilyListStrings;
import unnamed.FamilyListTracker;
import unnamed.HomeFuncAdapter;
import unnamed.HomeFuncItem;
import unnamed.HomeFuncPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.PadHomeFamilyPopup;
import unnamed.PhoneHomeFamilyPopup;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * 功能列表入口管理类
 */
public class HomeFuncManager implements IHomeFuncView {

    public HomeFamilyPopup popup;
    public View contentView;
    public RecyclerView recyclerView;
    public HomeFuncPresenter presenter;
    public HomeFuncAdapter adapter;
    public View anchorView;
    public Activity activity;

    public HomeFuncManager(Activity activity) {
        this.activity = activity;
        // 创建popupWindow
        if (PadUtil.isPad()) {
            popup = new PadHomeFamilyPopup(activity);
            contentView = LayoutInflater.from(activity).inflate(FamilyListLayouts.homepage_dialog_family_shift_pad, null);
        } else {
            popup = new PhoneHomeFamilyPopup(activity);
            contentView = LayoutInflater.from(activity).inflate(FamilyListLayouts.homepage_dialog_family_shift, null);
        }

        recyclerView = (RecyclerView) contentView.findViewById(FamilyListIds.rv_func);

        // Assigned before the adapter is built; while it is null the item click handler skips item
        // handling but still tracks and dismisses.
        chooseListener = new OnFuncChooseListener() {
            @Override
            public void onManageClick() {
                UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_manage"));
                FamilyListTracker.event("4p2Dftn7A3FS9rgAcFgsc");
            }
        };

        adapter = new HomeFuncAdapter(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Only a HomeFuncItem tag is acted on; any other tag, or none, goes straight to
                // tracking and dismissal.
                Object object = v.getTag();
                if (null != chooseListener) {
                    if (object instanceof HomeFuncItem) {
                        HomeFuncItem item = (HomeFuncItem) object;
                        // Type 1 items open family creation directly; any other type goes to the
                        // presenter, and loading shows only when the presenter accepts the item.
                        if (item.getType() == 1) {
                            startFuncService(item);
                        } else if (processFuncItem(item)) {
                            ProgressUtils.showLoading(activity);
                        }
                    }
                }
                FamilyListTracker.event("4nkLHIXlRlUwpXPzZ8euM");
                // Dismisses even after starting a service or a selection, so no tap leaves the
                // popup open.
                popup.dismiss();
            }
        });

        contentView.findViewById(FamilyListIds.rl_family_manager).setContentDescription(activity.getResources().getString(FamilyListStrings.auto_test_homepage_familyset));
        contentView.findViewById(FamilyListIds.rl_family_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != chooseListener) {
                    chooseListener.onManageClick();
                }
                popup.dismiss();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

        // 创建Presenter
        presenter = new HomeFuncPresenter(activity, this);
    }

    @Override
    public void showPopup() {
        // Clears the loading indicator shown by show; anchorView must already have been set by
        // show.
        ProgressUtils.hideLoading();
        contentView.forceLayout();
        popup.showAt(contentView, anchorView);
    }

    @Override
    public void showFuncItems(List<IHomeFuncItem> itemList) {
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the error dialog once the activity is finishing or destroyed, so nothing is shown
        // on a dead activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ProgressUtils.hideLoading();
            NetworkErrorHandler.showError(activity, title, message);
        }
    }

    public boolean isActivityChanged(Activity activity) {
        return this.activity != activity;
    }

    public void destroyPresenter() {
        presenter.onDestroy();
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        // The indicator stays up until showPopup or showMessage hides it.
        ProgressUtils.showLoading(activity);
        presenter.loadData();
    }

    /**
     * 启动功能项对应的service
     */
    public final void startFuncService(HomeFuncItem item) {
        AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
        // When the business service is not registered, the tap does nothing beyond dismissing the
        // popup.
        if (null != service) {
            service.createFamily(activity, item.getKey(), item.getExtra(), null);
        }
    }

    public final boolean processFuncItem(HomeFuncItem item) {
        // Returns the presenter's result; true makes the click handler show the loading indicator.
        return presenter.selectFuncItem(item);
    }

    public OnFuncChooseListener chooseListener;

    public interface OnFuncChooseListener {
        void onManageClick();
    }
}
