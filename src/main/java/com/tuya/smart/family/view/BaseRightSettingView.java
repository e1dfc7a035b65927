/*
 * Builds and shows a role-setting dialog for a family member, working the same way as
 * BaseRightController but built on a MistItem, with the list adapter's type supplied by the
 * constructor. Opening the dialog records the member's role. Clicks on the admin, member and
 * custom rows change that role and call overridable hooks, while clicks on the room and scene rows
 * start picker activities for a result. onGetRightsResult keeps what the pickers return, and later
 * picker launches send it back. The footer buttons report the current role to confirm and cancel
 * hooks. Every hook and every IRightSettingView callback is empty here, for subclasses to fill in.
 */
package com.tuya.smart.family.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.family.activity.RoomPickActivity;
import com.tuya.smart.family.activity.ScenePickActivity;
import com.tuya.smart.family.adapter.FamilyRightAdapter;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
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

public abstract class BaseRightSettingView
                extends ItemController
                                implements IRightSettingView {

        /**
         * onGetRightsResult tells picker results apart by these codes alone, so they must not
         * collide with other request codes handled by the same activity.
         */
        protected static final int REQ_GET_ROOMS = 2004;
        protected static final int REQ_GET_SCENES = 2005;
        protected String[] footImages = new String[] {"family_arrow", "family_add_themed"};
        /**
         * Assigned only when the dialog is shown and null before that; footer clicks, row clicks
         * and cancelRightSettingDialog all read it from here.
         */
        private CustomDialog customDialog;
        /**
         * Set from memberRole each time the dialog opens, then overwritten by role-row clicks; it
         * is the role value handed to the confirm and cancel hooks.
         */
        private int currentSelectedRole; // -1:自定义, 0:member ; 1:admin
        /**
         * Passed unchanged to FamilyRightAdapter whenever the dialog builds its list, and set only
         * in the constructor.
         */
        private int adapterType;

        /**
         * These hold the selections last returned by the pickers. They remain null until a picker
         * returns RESULT_OK, and reopening the dialog does not clear them.
         */
        protected List<String> selectedRuleIds = null;
        protected List<RoomAuthBean> selectedRooms = null;

        public BaseRightSettingView(MistItem item, int adapterType) {
                super(item);
                this.adapterType = adapterType;
        }

        /**
         * The dialog is shown and stored in customDialog before the adapter and its click listener
         * exist, so every hook call receives a non-null dialog. The height is half the screen
         * height, e.g. 2400 px gives 1200.
         */
        @Override
        public void showRightSettingDialog(Context context, final long homeId, final long memberId, int familyRole, int memberRole, boolean isSupportAdmin, boolean isSupportCustom) {
                currentSelectedRole = memberRole;
                RecyclerView recyclerView = new RecyclerView(context);
                CustomDialogBuilder.Builder dialogBulider = CustomDialogBuilder.Builder.newBuilder().setHeader(new TitleHeader(context, context.getString(AppResources2.string.family_role_setting), false)).setContent(new RecyclerViewContent(context, recyclerView));
                // The footer listener is created before the dialog but reads customDialog only
                // when a button is pressed. If this returns null, the dialog is built with no
                // footer.
                FooterManager footerManager = getFooterManager(context, context.getString(AppResources2.string.cancel), context.getString(AppResources2.string.save));
                if (footerManager != null) {
                        dialogBulider.setFooter(footerManager);
                }
                customDialog = dialogBulider.setCancelable(true).setCanceledOnTouchOutside(true).setHeight(Utils.getScreenHeight(context) / 2).build().show(context);

                // The list contents depend on admin and custom support and on both roles. Only row
                // types 0 to 4 are acted on below.
                final List<FamilyRightAdapter.MenuItem> menuItems = FamilyRightAdapter.MenuItem.buildItems(context, isSupportAdmin, familyRole, memberRole, isSupportCustom);
                FamilyRightAdapter familyRightAdapter = new FamilyRightAdapter(context, adapterType, menuItems, new FamilyRightAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(FamilyRightAdapter thisAdapter, FamilyRightAdapter.MenuItem item) {
                                // The row type is not the role code: admin row 0 stores role 1,
                                // member row 1 stores role 0, and custom row 2 stores -1.
                                switch (item.type) {
                                        case 0: { // admin
                                                currentSelectedRole = 1;
                                                // The adapter's custom mode is on only after the
                                                // custom row is clicked; the admin and member rows
                                                // turn it off again.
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
                                                // Room and scene rows do nothing when homeId is 0.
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
         * Scene results arrive as a string list and room results as a parcelable list. Any result
         * code other than RESULT_OK leaves the stored selection and the hooks untouched.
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
         * Starts the room picker with the home and member ids. The context from the MistItem is
         * cast to Activity, so it must be one.
         */
        public void toSelectRooms(final long homeId, final long memberId) {
                Intent intent = new Intent(mistItem.getMistContext().context, RoomPickActivity.class);
                intent.putExtra("extra_args_home_id", homeId);
                intent.putExtra("extra_args_member_id", memberId);
                // Room ids are copied one by one into a long array, e.g. selected rooms with ids
                // 3, 7 and 12 give {3, 7, 12}. When nothing has been selected yet, no selection
                // extra is added.
                if (selectedRooms != null) {
                        long[] roomIdLongs = new long[selectedRooms.size()];
                        for (int i = 0, size = selectedRooms.size(); i < size; i++) {
                                roomIdLongs[i] = selectedRooms.get(i).getRoomId();
                        }
                        intent.putExtra("extra_args_selections", roomIdLongs);
                }
                ActivityUtils.startActivityForResult((Activity) mistItem.getMistContext().context, intent, REQ_GET_ROOMS, 3, false);
        }

        public void toSelectScenes(final long homeId, final long memberId) {
                Intent intent = new Intent(mistItem.getMistContext().context, ScenePickActivity.class);
                intent.putExtra("extra_args_home_id", homeId);
                intent.putExtra("extra_args_member_id", memberId);
                if (selectedRuleIds != null) {
                        // A new ArrayList is built because the intent method needs an ArrayList,
                        // and the stored field is only typed as List.
                        intent.putStringArrayListExtra("extra_args_selections", new ArrayList<String>(selectedRuleIds));
                }
                ActivityUtils.startActivityForResult((Activity) mistItem.getMistContext().context, intent, REQ_GET_SCENES, 3, false);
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
         * Each button calls its hook with the dialog and the role chosen so far, so a role click
         * before Save is reflected in what onRightSettingConfirm receives.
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
         * The default confirm and cancel hooks take no action and return false.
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
         * Skips the dismiss when no dialog has been shown yet.
         */
        protected void cancelRightSettingDialog() {
                if (customDialog != null) {
                        customDialog.dismiss();
                }
        }
}
