/*
 * Builds and shows a role-setting dialog whose list offers admin, member and custom roles plus
 * room and scene pickers, and tracks the chosen role so the footer buttons can report it. Clicks
 * on role rows update currentSelectedRole and call overridable hooks, while room and scene rows
 * start picker activities for a result. onGetRightsResult stores the returned selections and
 * passes them to hooks, and the next picker launch sends them back as the prior selection.
 * Subclasses override the empty hooks to act on these events, and the IRightSettingView callbacks
 * are left empty here.
 */
package com.tuya.smart.family.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.activity.RoomPickActivity;
import com.tuya.smart.family.activity.ScenePickActivity;
import com.tuya.smart.family.adapter.FamilyRightAdapter;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources2;
import unnamed.RecyclerViewContent;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import unnamed.CustomDialogBuilder;
import unnamed.ConfirmCancelFooter;
import unnamed.FooterManager;
import unnamed.TitleHeader;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.utils.ActivityUtils;

public abstract class BaseRightController
        extends ItemController
        implements IRightSettingView {

    /**
     * onGetRightsResult matches results on these request codes, so another request that used the
     * same value would have its result read as a picker result.
     */
    protected static final int REQ_GET_ROOMS = 2004;
    protected static final int REQ_GET_SCENES = 2005;
    protected String[] footImages = new String[]{"family_arrow", "family_add_themed"};
    /**
     * Stays null until showRightSettingDialog runs, which is why cancelRightSettingDialog checks
     * it.
     */
    private CustomDialog customDialog;
    /**
     * Starts as the member's current role and changes on each role-row click; it is passed to the
     * confirm and cancel hooks.
     */
    private int currentSelectedRole; // -1:自定义, 0:member ; 1:admin

    /**
     * These hold the last selections the pickers returned. They are null until a picker returns
     * RESULT_OK, and showRightSettingDialog does not reset them, so they carry over into later
     * openings of the dialog.
     */
    protected List<String> selectedRuleIds = null;
    protected List<RoomAuthBean> selectedRooms = null;

    public BaseRightController(MistComponentItem item) {
        super(item);
    }

    /**
     * The dialog is created and stored before the adapter exists, so customDialog is already set
     * when any row or footer click reaches a hook. The height is half the screen height, e.g. 1920
     * px gives 960.
     */
    @Override
    public void showRightSettingDialog(Context context, final long homeId, final long memberId, int familyRole, int memberRole, boolean isSupportAdmin, boolean isSupportCustom) {
        currentSelectedRole = memberRole;
        RecyclerView recyclerView = new RecyclerView(context);
        CustomDialogBuilder.Builder dialogBulider = CustomDialogBuilder.Builder.newBuilder().setHeader(new TitleHeader(context, context.getString(AppResources2.string.family_role_setting), false)).setContent(new RecyclerViewContent(context, recyclerView));
        // The footer is built before the dialog exists, but its listener reads customDialog only
        // at click time, so it sees the shown dialog. A subclass that returns null gets a dialog
        // without a footer.
        FooterManager footerManager = getFooterManager(context, context.getString(AppResources2.string.cancel), context.getString(AppResources2.string.save));
        if (footerManager != null) {
            dialogBulider.setFooter(footerManager);
        }
        customDialog = dialogBulider.setCancelable(true).setCanceledOnTouchOutside(true).setHeight(Utils.getScreenHeight(context) / 2).build().show(context);

        // Which rows appear depends on admin and custom support and on the family and member
        // roles. The switch below handles row types 0 to 4 and ignores any others.
        final List<FamilyRightAdapter.MenuItem> menuItems = FamilyRightAdapter.MenuItem.buildItems(context, isSupportAdmin, familyRole, memberRole, isSupportCustom);
        FamilyRightAdapter familyRightAdapter = new FamilyRightAdapter(context, 2, menuItems, new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyRightAdapter thisAdapter, FamilyRightAdapter.MenuItem item) {
                // Row type and role code differ: type 0 (admin) sets role 1, and type 1 (member)
                // sets role 0.
                switch (item.type) {
                    case 0: { // admin
                        currentSelectedRole = 1;
                        // Custom mode is switched on only by the custom row; the admin and member
                        // rows switch it off.
                        thisAdapter.setCustomMode(false);
                        onAdminSelected(customDialog);
                        break;
                    }
                    case 1: { // member
                        currentSelectedRole = 0;
                        thisAdapter.setCustomMode(false);
                        onMemberSelected(customDialog);
                        break;
                    }
                    case 2: { // custom
                        currentSelectedRole = -1;
                        thisAdapter.setCustomMode(true);
                        onCustomSelected(customDialog);
                        break;
                    }
                    case 3: { // rooms
                        // When homeId is 0 the picker is not opened, and the click has no effect.
                        if (homeId != 0) {
                            toSelectRooms(homeId, memberId);
                        }
                        break;
                    }
                    case 4: { // scenes
                        if (homeId != 0) {
                            toSelectScenes(homeId, memberId);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(familyRightAdapter);
    }

    /**
     * Only RESULT_OK results for the two request codes update a selection; cancelled or unrelated
     * results keep the previous one. Picker choices take effect only when the activity result is
     * passed to this method.
     */
    protected void onGetRightsResult(int requestCode, int result, Intent data) {
        if (requestCode == REQ_GET_SCENES && Activity.RESULT_OK == result) {
            selectedRuleIds = data.getStringArrayListExtra("extra_args_scene_auth_ids");
            onRulesSelected(selectedRuleIds);
        } else if (requestCode == REQ_GET_ROOMS && Activity.RESULT_OK == result) {
            selectedRooms = data.getParcelableArrayListExtra("extra_args_auth_rooms");
            onRoomsSelected(selectedRooms);
        }

    }

    /**
     * Opens the room picker for the given home and member. The launching context is cast to
     * Activity, so this item must live in an Activity.
     */
    public void toSelectRooms(final long homeId, final long memberId) {
        Intent intent = new Intent(mMistComponentItem.getMistComponentContext().context, RoomPickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);
        // The prior selection is sent as an array of room ids, e.g. rooms with ids 5 and 9 become
        // {5, 9}. With no prior selection the extra is left out.
        if (selectedRooms != null) {
            long[] roomIdLongs = new long[selectedRooms.size()];
            for (int i = 0, size = selectedRooms.size(); i < size; i++) {
                roomIdLongs[i] = selectedRooms.get(i).getRoomId();
            }
            intent.putExtra("extra_args_selections", roomIdLongs);
        }
        ActivityUtils.startActivityForResult((Activity) mMistComponentItem.getMistComponentContext().context, intent, REQ_GET_ROOMS, 3, false);
    }

    public void toSelectScenes(final long homeId, final long memberId) {
        Intent intent = new Intent(mMistComponentItem.getMistComponentContext().context, ScenePickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);
        if (selectedRuleIds != null) {
            // The selection is copied into an ArrayList because putStringArrayListExtra takes that
            // type, while the field is declared as List.
            intent.putStringArrayListExtra("extra_args_selections", new ArrayList<>(selectedRuleIds));
        }
        ActivityUtils.startActivityForResult((Activity) mMistComponentItem.getMistComponentContext().context, intent, REQ_GET_SCENES, 3, false);
    }

    @Override
    public void getSceneAuthSuc(int sceneCount) {

    }

    @Override
    public void getRoomAuthSuc(int roomCount) {

    }

    @Override
    public void getSceneAuthFail(String code, String reason) {

    }

    @Override
    public void getRoomAuthFail(String code, String reason) {

    }

    /**
     * Both buttons forward to the confirm and cancel hooks, passing the dialog and the role chosen
     * so far, and return whatever the hook returns.
     */
    protected FooterManager getFooterManager(Context context, String leftText, String rightText) {
        return new ConfirmCancelFooter(context, leftText, rightText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                return onRightSettingConfirm(customDialog, currentSelectedRole, o);
            }

            @Override
            public boolean onCancel(Object o) {
                return onRightSettingCancel(customDialog, currentSelectedRole, o);
            }
        });
    }

    /**
     * The default confirm and cancel hooks do nothing and return false.
     */
    protected boolean onRightSettingConfirm(CustomDialog dialog, int role, Object data) {
        return false;
    }

    protected boolean onRightSettingCancel(CustomDialog dialog, int role, Object data) {
        return false;
    }

    protected void onAdminSelected(CustomDialog dialog) {

    }

    protected void onMemberSelected(CustomDialog dialog) {

    }

    protected void onCustomSelected(CustomDialog dialog) {

    }

    protected void onRulesSelected(List<String> ids) {

    }

    protected void onRoomsSelected(List<RoomAuthBean> ids) {

    }

    /**
     * Does nothing if the dialog was never shown.
     */
    protected void cancelRightSettingDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }
}
