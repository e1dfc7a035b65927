/*
 * Decides what a click on a light group does: a group with devices passes the check, while an
 * empty one gets a dialog offering to set it up as a preset group or to dissolve it. Which dialog
 * appears depends on light-home access, whether the group is shared, its mesh id and its group
 * type. Dissolving asks once more, then calls dismissLightGroup on the matching SDK group object
 * and, on success, shows a toast and notifies the device service. Setting the group up routes to
 * the preset-group page with the group's details in a Bundle.
 */
package com.calverex.smart.homepage.light.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.R;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.utilscore.ui.ThingToastUtil;

import java.util.List;
import java.util.Map;

public class LightGroupCheck extends BaseClickDeal<GroupBean> {
    /**
     * May be null; j then falls back to the foreground activity for dialogs and strings.
     */
    private final Context context;

    public LightGroupCheck(Context context) {
        l(true);
        this.context = context;
    }

    /**
     * Looks up the group's devices. With one or more it returns 2 and shows nothing. With none, or
     * a null list, it shows a dialog and returns 4 at once, without waiting for the user's choice.
     */
    @Override
    public int j(@NonNull GroupBean groupBean) {
        List<DeviceBean> list = BusinessInjectManager.c().b().getGroupDeviceList(groupBean.getId());
        if (list != null && list.size() >= 1) {
            return 2;
        } else {
            Context ctx;
            if (this.context != null) {
                ctx = context;
            } else {
                ctx = ActivityStackUtil.getForegroundActivity();
            }
            // 空分组：提示添加预置分组或解散分组
            if (!TextUtils.isEmpty(groupBean.getMeshId()) && (groupBean.getGroupType() == 1 ||
                    groupBean.getGroupType() == 3)) {
                // Groups with a mesh id and type 1 or 3 get the single-choice list; all others get
                // the two-button dialog.
                showGroupChooseDialog(ctx, groupBean, ctx.getString(R.string.z0));
            } else {
                showGroupActionDialog(ctx, groupBean, ctx.getString(R.string.z0));
            }
            return 4;

        }
    }

    @Override
    public void i() {

    }

    /** A clicked group that has no devices: the check shows the add-preset / dissolve choice. */
    public void handleEmptyGroup(GroupBean groupBean) {
        // The value from j is dropped, and a group that still has devices gets no dialog.
        j(groupBean);
    }

    /** A group whose devices are all gone, met on the shortcut path: the same choice. */
    public void onGroupDismissed(GroupBean groupBean) {
        j(groupBean);
    }

    private void showGroupActionDialog(Context ctx, GroupBean groupBean, String message) {
        // With light-home access the dialog is replaced by a toast of the z0 string, so neither
        // the preset path nor the dissolve path is offered.
        if (LightHomeUtil.hasLightHomeAccess()) {
            ThingToastUtil.showToast(ctx, ctx.getString(R.string.z0));
            return;
        }
        // Shared groups only get an information dialog whose confirm does nothing, so they can be
        // neither set up nor dissolved here.
        if (groupBean.isShare()) {
            FamilyDialogUtils.showConfirmDialog(ctx, message, "", () -> doNothing());
            return;
        }
        FamilyDialogUtils.showBooleanConfirmDialog(ctx,
                "",
                message,
                ctx.getString(R.string.A0),
                ctx.getString(R.string.B0),
                true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object cancelParam) {
                        openAddPresetGroup(ctx, groupBean);
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object confirmParam) {
                        dissolveGroup(ctx, groupBean);
                        return true;
                    }
                });
    }

    private void showGroupChooseDialog(Context ctx, GroupBean groupBean, String message) {
        if (LightHomeUtil.hasLightHomeAccess()) {
            ThingToastUtil.showToast(ctx, ctx.getString(R.string.z0));
            return;
        }
        String title = null;
        String negativeButtonText = ctx.getString(R.string.f);
        // Item order must match the indexes tested in onChoose: 0 opens the preset-group page and
        // 1 dissolves.
        String[] singleChoiceItems = new String[]{ctx.getString(R.string.B0), ctx.getString(R.string.A0)};
        FamilyDialogUtils.showSingleChooseDialog(ctx, title, message, singleChoiceItems, negativeButtonText, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int which) {
                if (which == 0) {
                    openAddPresetGroup(ctx, groupBean);
                } else if (which == 1) {
                    dissolveGroup(ctx, groupBean);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });

    }

    private static void doNothing() {
    }

    /**
     * Looks the device service up by class name and tells it the group is gone; skipped when no
     * such service is registered.
     */
    private static void notifyGroupDissolved(long groupId) {
        AbsDeviceService absDeviceService = (AbsDeviceService) MicroServiceManager.b().a(AbsDeviceService.class.getName());
        if (absDeviceService != null) {
            absDeviceService.onGroupDissolved(groupId);
        }
    }

    /**
     * Public and static, so it can be called without an instance. It asks for confirmation, then
     * dissolves through the SDK: groups of type 1 or 3 use the SIG mesh group object and others
     * the plain light group. Success shows a toast and notifies the device service; failure shows
     * the c0 string followed by the returned error message.
     */
    public static void dissolveGroup(Context ctx, GroupBean groupBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(ctx,
                ctx.getString(R.string.z3),
                ctx.getString(R.string.w0),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        if (groupBean == null) return;

                        (groupBean.getGroupType() != 1 && groupBean.getGroupType() != 3
                                ? ThingLightSdk.newLightGroup(groupBean.getId())
                                : ThingLightSdk.newSigMeshGroup(groupBean.getId())).dismissLightGroup(new IThingResultCallback<Map>() {
                            @Override
                            public void onSuccess(Map result) {
                                ThingToast.show(ctx, ctx.getString(R.string.x0));
                                notifyGroupDissolved(groupBean.getId());
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                NetworkErrorHandler.showErrorTip(ctx, errorCode, ctx.getString(R.string.c0) + " " + errorMessage);
                            }
                        });
                    }
                });
    }

    /**
     * Routes to add_light_preset_group in edit mode with the group's name and id, the current room
     * id, and an item id of "group-" plus the id; for example, group 42 gives "group-42".
     */
    private void openAddPresetGroup(Context ctx, GroupBean groupBean) {
        Bundle bundle = new Bundle();
        bundle.putString("name", groupBean.getName());
        bundle.putLong("roomId", LightHomeUtil.INSTANCE.getCurrentRoomId());
        bundle.putBoolean("isEdit", true);
        bundle.putLong("groupId", groupBean.getId());
        bundle.putString("itemId", "group-" + groupBean.getId());
        UrlRouter.execute(new UrlBuilder(ctx, "add_light_preset_group").b(bundle));
    }
}
