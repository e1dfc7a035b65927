/*
 * Backs the list of users that the current home's devices are shared with, and the add and remove
 * actions on that list. A SharedModel is built with the handler inherited from BasePresenter, so
 * its results come back as Messages to handleMessage. Code 50 passes the loaded users to the view,
 * -30 shows the failure state with a toast, and 49 starts a reload. The presenter registers on the
 * SDK event bus in its constructor and unregisters in onDestroy, and each ShareRefreshMessage also
 * reloads the list. Removing a user takes two confirmations before the model is asked to remove
 * the member.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.message.ShareRefreshMessage;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.smart.sharedevice.ui.UserShareDetailActivity;
import com.calverex.smart.sharedevice.view.ISharedSentView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * 分享子界面（分享给别人）
 *
 */
public class SharedSentPresenter extends BasePresenter {
    Activity activity;
    /**
     * 分享给别人的数据
     */
    private SharedModel model;
    private ISharedSentView view;


    public SharedSentPresenter(Activity activity, ISharedSentView sharedSentView) {

        this.activity = activity;
        this.view = sharedSentView;
        // The model posts its results through mHandler, which is what feeds handleMessage below.
        this.model = new SharedModel(activity, mHandler);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps
        // delivering refresh events to a finished presenter.
        FenriRaSdk.getEventBus().register(this);

    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新共享列表
            case 49:
                refreshSharedList();
                break;
            // 获取共享用户成功
            case 50: {
                view.hideLoading();
                Result result = (Result) msg.obj;
                // The cast is unchecked, so the model must put an ArrayList of SharedUserInfoBean
                // in Result.obj for code 50.
                ArrayList<SharedUserInfoBean> list = (ArrayList<SharedUserInfoBean>) result.getObj();
                view.updateSharedUsers(list);
            }
            break;
            // 获取共享用户失败
            case -30: {
                view.hideLoading();
                view.showLoadFailed();
                Result result = (Result) msg.obj;
                // The toast text comes from the model's failure Result, shown after the view has
                // switched to its failed state.
                ToastUtil.showLongToast(activity, result.error);
            }
            break;
            default:
                break;
        }

        // Every message, handled here or not, is still passed on to the base presenter.
        return super.handleMessage(msg);
    }


    /**
     * 进入新增共享设备页面
     */
    public void startAddShareDevices() {
        Intent intent = new Intent(activity, AddShareDevicesActivity.class);
        // AddShareDevicesActivity reads this extra, and 4098 makes its menu action go on to
        // sharing with a new person rather than adding to an existing share.
        intent.putExtra("intent action type", 4098);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    /**
     * 进入共享给具体某个用户的界面
     */
    public void openUserShareDetail(SharedUserInfoBean bean) {
        // A null bean is ignored, so no detail page opens.
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(activity, UserShareDetailActivity.class);
        intent.putExtra("intent_share_username", bean.getRemarkName());
        intent.putExtra("intent_share_relation_id", Long.valueOf(bean.getMemeberId()));
        ActivityUtils.startActivity(activity, intent, 0, false);
    }


    /**
     * 获取新的数据后刷新当前列表
     */
    public void refreshSharedList() {
        model.getHomeSharedUsers();
    }

    /**
     * 弹出删除确认对话框
     */
    public void showRemoveConfirmDialog(final SharedUserInfoBean bean) {
        // The label falls back from remark name to user name to mobile, each step taken only when
        // the previous value is null or empty.
        String displayName = bean.getRemarkName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = bean.getUserName();
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = bean.getMobile();
        }

        FamilyDialogUtils.showConfirmCancelDialog(activity, "", displayName,
                activity.getString(R.string.r),
                activity.getString(R.string.c),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The second dialog names the user by user name, or by mobile only when
                        // the user name is null; an empty user name is shown as it is.
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                                activity.getString(R.string.j0),
                                activity.getString(R.string.f, bean.getUserName() != null ? bean.getUserName() : bean.getMobile()),
                                new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        // The removal runs only after both dialogs are confirmed,
                                        // with the member id sent as a string.
                                        remove(String.valueOf(bean.getMemeberId()));
                                    }
                                });
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released before the bus unregisters, so no further messages or events
        // arrive after destruction.
        model.onDestroy();
        FenriRaSdk.getEventBus().unregister(this);
    }

    /**
     * Called through the event bus registration made in the constructor.
     */
    public void onEvent(ShareRefreshMessage message) {
        refreshSharedList();
    }

    public void remove(String memberId) {
        model.removeMemberShare(memberId);
    }
}
