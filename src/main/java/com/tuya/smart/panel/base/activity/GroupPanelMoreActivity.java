/*
 * Group variant of the panel "more" screen that also listens on the SDK event bus for group-info
 * update events. It picks a presenter by the inherited type, builds the menu list from the
 * presenter's delegates and refreshes the data on every resume. An incoming update event is stored
 * together with a flag. A confirm-only dialog then appears at once if the screen is resumed, or
 * otherwise on the next onResume. Confirming clears the stored event and routes to the device
 * list.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.base.event.IGroupInfoUpdateEvent;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.utils.ActivityStackUtil;
import unnamed.DefaultPanelMoreFactory;
import unnamed.GroupInfoUpdateEventModel;
import unnamed.PanelMorePresenterFactory;
import unnamed.PanelStrings;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.UIItemConverter;

public class GroupPanelMoreActivity extends PanelMoreActivity implements IGroupInfoUpdateEvent {
    public List<MenuBean> menuList = new ArrayList<>();

    /**
     * Set by onEvent and cleared only by confirming the dialog, so an unconfirmed update keeps
     * reappearing on every resume.
     */
    public boolean mIsGetGroupUpdate = false;
    public GroupInfoUpdateEventModel mGroupInfoUpdateEventModel;
    /**
     * True between onResume and the next onPause, onStop or onDestroy; it decides whether the
     * dialog may be shown right now.
     */
    public boolean mIsResume = false;
    public boolean showDialog = false;

    @Override
    public void initToolbar() {
        super.initToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        initData();
        // Registration follows presenter and list setup; the matching unregister is in onDestroy.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
        // Presenter data is refreshed on every resume, before any pending update dialog is shown.
        presenter.onDataChanged();
        showGroupInfoUpdateDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsResume = false;
    }

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {
        PanelMorePresenter presenter = null;
        Intent intent = getIntent();
        // Only type 7 uses the factory's group presenter; a null result finishes the activity, but
        // a default group presenter is still returned.
        switch (type) {
            case 7:
                presenter = PanelMorePresenterFactory.createGroupPanelMorePresenter(this, intent, this);
                if (presenter == null) {
                    finish();
                }
                break;
        }
        // fall back to the default group presenter when no specific one was created
        if (presenter == null) {
            presenter = DefaultPanelMoreFactory.createDefaultGroupPresenter(context, intent, view);
        }
        return presenter;
    }

    @Override
    public void showMenuItems(List<IUIItemBean> items) {
        showItems(items);
    }

    @Override
    public void showItems(List<IUIItemBean> items) {
        if (adapter != null) {
            // Unlike the device variant, no converted copy is kept; with no adapter the items are
            // simply dropped.
            adapter.setItems(UIItemConverter.convert(items));
        }
    }

    public final void initData() {
        List<BaseUIDelegate> baseUIDelegates = presenter.createMenuDelegates();
        List<BaseUIDelegate> delegates = new ArrayList<>();
        for (BaseUIDelegate delegate : baseUIDelegates) {
            delegates.add(delegate);
        }
        adapter.init(recyclerView, delegates, createLayoutManager());
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsResume = false;
        // After this no further group update events reach the activity, so no dialog is attempted
        // once it is destroyed.
        ThingSdk.getEventBus().unregister(this);
    }

    // shows the update dialog only while resumed and after a group update event arrived
    public final void showGroupInfoUpdateDialog() {
        if (mIsResume && mIsGetGroupUpdate) {
            // runOnUiThread runs the block immediately when already on the main thread and
            // otherwise posts it, so onEvent may arrive on any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String text = "mIsGetGroupUpdate:" + mIsGetGroupUpdate + "  mGroupInfoUpdateEventModel:" + mGroupInfoUpdateEventModel;
                    // With the flag set but no model, nothing is shown and the flag stays set.
                    if (mGroupInfoUpdateEventModel != null) {
                        FamilyDialogUtils.ConfirmListener confirmListener = new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // Both fields are cleared before navigating, so the dialog does
                                // not return on the next resume.
                                mIsGetGroupUpdate = false;
                                mGroupInfoUpdateEventModel = null;
                                UrlRouter.execute(UrlRouter.withPath(MicroServiceManager.getInstance(), "devList"));
                            }
                        };
                        // Shown on whichever activity is on top of the stack, with an empty title
                        // and the group update message.
                        FamilyDialogUtils.showConfirmOnlyListenerDialog(ActivityStackUtil.getTopActivity(), "",
                                getString(PanelStrings.group_dp_info_update), confirmListener);
                    }
                }
            });
        }
    }

    /**
     * Records the event, replacing any earlier unconfirmed one, and tries to show the dialog right
     * away.
     */
    @Override
    public void onEvent(GroupInfoUpdateEventModel eventModel) {
        mIsGetGroupUpdate = true;
        mGroupInfoUpdateEventModel = eventModel;
        showGroupInfoUpdateDialog();
    }

    @Override
    public String getPageName() {
        return "GroupPanelMoreActivity";
    }
}
