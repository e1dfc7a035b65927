/*
 * Loads the accounts that have shared devices with the user and ends one account's shares on
 * request. loadReceivedShares queries the home SDK's share instance and hands the result to the
 * view. removeShare asks the SDK to drop a member's shares and, when that succeeds, runs
 * loadReceivedShares again so the list stays current. The view reference is cleared in onDestroy,
 * and every callback checks it, so a reply that arrives after the page is gone does nothing.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.ISharedReceivedView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shares received (SharedReceivedFragment): the accounts that shared devices with the user,
 * loaded from the cloud through the home SDK's sharing; a removed row ends that account's shares.
 */
public class SharedReceivedPresenter extends BasePresenter {
    private final Activity activity;
    /**
     * Not final because onDestroy sets it to null.
     */
    private ISharedReceivedView view;

    public SharedReceivedPresenter(Activity activity, ISharedReceivedView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    public void loadReceivedShares() {
        IThingHomeDeviceShare share = DeviceShareDataHelper.getDeviceShareInstance();
        // Without the sharing plug-in this returns quietly, so the view's refresh is never marked
        // complete.
        if (share == null) {
            return;
        }
        share.queryShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                // The page may be destroyed before the cloud replies; in that case the result is
                // dropped.
                if (view == null) {
                    return;
                }
                view.onRefreshComplete();
                // A null result is shown as an empty list; otherwise the view gets its own copy.
                view.showSharedUsers(result == null ? new ArrayList<>() : new ArrayList<>(result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (view == null) {
                    return;
                }
                // A failed load still ends the refresh, then shows the SDK's message as a toast.
                view.onRefreshComplete();
                ToastUtil.showLongToast(activity, errorMessage);
            }
        });
    }

    public void removeShare(SharedUserInfoBean bean) {
        IThingHomeDeviceShare share = DeviceShareDataHelper.getDeviceShareInstance();
        if (share == null || bean == null) {
            return;
        }
        // Removes every share from that member, using the bean's getMemeberId as it stands.
        share.removeReceivedUserShare(bean.getMemeberId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (view != null) {
                    ToastUtil.showLongToast(activity, errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    // After a successful removal the list is fetched again rather than the row
                    // being dropped locally.
                    loadReceivedShares();
                }
            }
        });
    }

    /**
     * A received share's details have no page in any file: a row's tap opens nothing.
     */
    public void openShareDetail(SharedUserInfoBean bean) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks still pending after this point see a null view and stop.
        view = null;
    }
}
