/*
 * Base screen for member permission settings: it holds the chosen scene ids and room grants,
 * starts RoomPickActivity and ScenePickActivity for results with request codes 2004 and 2005, and
 * shows a permission dialog whose list items set a permission type. Subclasses override
 * updateRoomsView, updateScenesView, onPermissionChanged and the footer hooks; the defaults here
 * do nothing. A subclass must forward onActivityResult to handlePickerResult for picker choices to
 * reach the lists and views.
 */
package com.calverex.smart.familymember.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.adapter.FamilyRightAdapter;
import com.calverex.smart.familymember.view.IRightSettingView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRightSettingActivity extends BaseActivity implements IRightSettingView {

    protected int[] permissionIcons = new int[] {R.drawable.b, R.drawable.a};
    /**
     * The last dialog shown by showRightSetting; item clicks and footer callbacks pass it on so a
     * subclass can dismiss it.
     */
    private CustomDialog dialog;
    /**
     * Both lists stay null until a picker returns RESULT_OK; null means no selection is sent to
     * the picker.
     */
    protected List<String> sceneIds = null;
    protected List<RoomAuthBean> roomAuths = null;
    /**
     * Set once by the constructor and passed to FamilyRightAdapter. It is separate from the
     * menuType parameter of showRightSetting, which only feeds createMenuItems.
     */
    private int menuType;
    /**
     * Seeded from curPermission by showRightSetting and changed by item clicks; the footer
     * callbacks read it when they run.
     */
    private int permissionType;


    @Override
    public void showRightToast(String title, String msg) {

    }

    /**
     * Confirm and cancel are routed to the hooks below with the current dialog and permission
     * type, and the hooks' return values go back to the footer listener. Both hooks return false
     * by default.
     */
    protected IFooterManager createFooterManager(Context context, String confirmText, String cancelText) {
        return new FooterConfirmAndCancelManager(
                context,
                confirmText,
                cancelText,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return onFooterCancel(dialog, permissionType, data);
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return onFooterConfirm(dialog, permissionType, data);
                    }

                }
        );
    }

    protected boolean onFooterCancel(CustomDialog dlg, int broadCastType, Object data) {
        return false;
    }

    protected boolean onFooterConfirm(CustomDialog dlg, int broadCastType, Object data) {
        return false;
    }


    @Override
    public void showRightError(String value1, String type) {
    }

    @Override
    public void setRightType(int rightType) {
    }

    @Override
    public void setRightCount(int rightCount) {
    }

    public BaseRightSettingActivity(int type) {
        menuType = type;
    }

    /**
     * Only RESULT_OK changes anything, and the returned list replaces the old one entirely; a
     * cancelled picker keeps the previous selection.
     */
    protected void handlePickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2005 && Activity.RESULT_OK == resultCode) {
            sceneIds = data.getStringArrayListExtra("extra_args_scene_auth_ids");
            updateScenesView(sceneIds);
        } else if (requestCode == 2004 && Activity.RESULT_OK == resultCode) {
            roomAuths = data.getParcelableArrayListExtra("extra_args_auth_rooms");
            updateRoomsView(roomAuths);
        }

    }

    protected void updateRoomsView(List<RoomAuthBean> roomList) {
    }

    protected void updateScenesView(List<String> sceneList) {
    }

    protected void onPermissionChanged(CustomDialog dlg, int broadCastType) {
    }

    /**
     * The current grants are sent as an array of room ids so the picker can preselect them; with
     * no grants the extra is left out.
     */
    public void openRoomPicker(long homeId, long memberId) {
        Intent intent = new Intent(this, RoomPickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);
        if (roomAuths != null) {
            long[] selections = new long[roomAuths.size()];
            for (int i = 0, len = roomAuths.size(); i < len; i++) {
                selections[i] = roomAuths.get(i).getRoomId();
            }
            intent.putExtra("extra_args_selections", selections);
        }

        ActivityUtils.startActivityForResult(this, intent, 2004, 3, false);
    }

    public void openScenePicker(long homeId, long memberId) {
        Intent intent = new Intent(this, ScenePickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);

        if (sceneIds != null) {
            // Copied into a new ArrayList because putStringArrayListExtra needs an ArrayList,
            // while sceneIds is declared as a List.
            ArrayList<String> selections = new ArrayList<>(sceneIds);
            intent.putStringArrayListExtra("extra_args_selections", selections);
        }

        ActivityUtils.startActivityForResult(this, intent, 2005, 3, false);
    }

    @Override
    public void showRightSetting(Context context, long homeId, long memberId, int menuType, final int curPermission, boolean canShowRoom, boolean canShowScene) {
        permissionType = curPermission;

        RecyclerView recyclerView = new RecyclerView(context);
        FamilyDialog.Builder builder = FamilyDialog.Builder.create()
                .setTitleManager(new TitleManager(context, context.getString(R.string.o0), false))
                .setContentManager(new ContentCustomManager(context, recyclerView));

        IFooterManager iFooterManager = createFooterManager(context, context.getString(R.string.z), context.getString(R.string.N0));
        if (iFooterManager != null) {
            builder.setFooterManager(iFooterManager);
        }

        // Assigned before the adapter is created, so item clicks and footer callbacks pass this
        // dialog to onPermissionChanged.
        dialog = builder.setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setMaxHeight(Utils.getScreenHeight(context) / 2)
                .build().show(context);

        List<FamilyRightAdapter.MenuItem> data = FamilyRightAdapter.MenuItem.createMenuItems(context, canShowRoom, menuType, curPermission, canShowScene);

        FamilyRightAdapter adap = new FamilyRightAdapter(context, this.menuType, data, new FamilyRightAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(FamilyRightAdapter adapter, FamilyRightAdapter.MenuItem item) {
                switch (item.type) {
                    case 0:
                        permissionType = 1;
                        adapter.setCustomChecked(false);
                        onPermissionChanged(dialog, permissionType);
                        break;

                    case 1:
                        permissionType = 0;
                        adapter.setCustomChecked(false);
                        onPermissionChanged(dialog, permissionType);
                        break;

                    case 2:
                        permissionType = -1;
                        adapter.setCustomChecked(true);
                        onPermissionChanged(dialog, permissionType);
                        break;

                    case 3:
                        if (homeId != 0) {
                            openRoomPicker(homeId, memberId);
                        }
                        break;

                    case 4:
                        if (homeId != 0) {
                            openScenePicker(homeId, memberId);
                        }
                        break;

                    default:
                        break;
                }
            }

        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adap);
    }
}
