/*
 * Drives an add-member form rendered from a template, keeping every value the template shows in
 * the shared map mUpdate. initialState seeds that map from the item's biz data plus defaults, each
 * event handler then edits it, and updateState pushes the whole map back to the template. Typing a
 * non-empty account "links" the form, which enables the role picker, rights setting and, only for
 * an editor whose role is 2, the admin switch; clearing the account undoes this. addMember turns
 * the map into a MemberBean for the presenter, whose callbacks either finish the activity or show
 * an error dialog chosen by error code.
 */
package com.tuya.smart.family.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.calverex.smart.family.bean.MemberBean;
import com.tuya.smart.family.view.BaseRightSettingView;
import com.tuya.smart.family.view.IAddMemberView;
import com.tuya.smart.family.view.IOnRequestPermission;
import com.tuya.smart.family.view.IOnResultView;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddMemberPresenter;
import unnamed.AppResources2;
import unnamed.AvatarPresenter;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import unnamed.FamilyRoleUtils;
import unnamed.FooterManager;
import unnamed.StatusBarUtils2;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.router.UrlRouter;

/**
 * <p>
 * All the events in this class are defined in the Mist template. Do not change the event names.
 * </p>
 */
public class AddMemberController extends BaseRightSettingView implements IAddMemberView,
        IOnRequestPermission, IOnResultView, IUploadAvatarView {
    private static final String TAG = "AddMemberController";
    /**
     * Keys into mUpdate; homeId, familyName and role are expected to arrive in the biz data read
     * by initialState, the others are written by the handlers below.
     */
    private static final Object KEY_ACCOUNT_NAME = "account_name";
    private static final Object KEY_ACCOUNT = "account";
    private static final Object KEY_HOMEID = "homeId";
    private static final Object KEY_FAMILY_NAME = "familyName";
    private static final Object KEY_ROLE = "role";

    /**
     * Public keys: switch_image holds one of the names in images, switch holds the Boolean admin
     * state, and the country keys are filled by setCountry.
     */
    public static final String KEY_SWITCH = "switch_image";
    public static final String KEY_SWITCH_STATE = "switch";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_COUNTRY_NAME = "country_name";
    /**
     * Single source of template state; handlers mutate it in place and updateState sends all of
     * it, so any key put here reaches the template on the next push.
     */
    private Map mUpdate = new HashMap();
    /**
     * normal, selected, disabled
     */
    private String[] images = {"family_switch_off", "family_switch_on", "family_switch_off_disabled"};
    /**
     * Created in the constructor and used for country selection, adding the member, rights
     * setting, family name lookup and activity results.
     */
    private AddMemberPresenter mPresenter;
    /**
     * Empty until avatarFileName reports a chosen image; addMember sends it as the member's head
     * URL.
     */
    private String mAvatarFileName = "";
    /**
     * Normally true; updateState sets it false while it writes text into the fields, so the change
     * events that writing may fire are ignored by onChange and onAccountNameChange.
     */
    private boolean inputIsNull = true;
    /**
     * Role sent with the new member: 0 by default and after onMemberSelected, 1 after
     * onAdminSelected, -1 after onCustomSelected.
     */
    private int memberRole = 0;
    private MistTextFieldView mAccountNameTextView;
    private MistTextFieldView mAccountTextView;
    private ImageView mAdminSwitchImageView;
    private View mPickRoleView;
    private AvatarPresenter mChangeAvatarPresenter;
    /**
     * Role of the current user. It stays null until it comes from biz data or from
     * queryMemberInfo, and while null the admin switch and rights setting do nothing.
     */
    private Integer editorRole;
    /**
     * True while the account field is non-empty; onChange acts only when this flips, not on every
     * keystroke.
     */
    private boolean isLinked = false;

    public AddMemberController(MistItem item) {
        super(item, 0);
        AppMethodBeat.i(52925);
        // The presenter reports back through the IAddMemberView methods of this object, such as
        // addMemberSuc, addMemberFail and setCountry.
        mPresenter = new AddMemberPresenter(item.getMistContext().context, this);
        AppMethodBeat.o(52925);
    }

    @Override
    public TemplateObject initialState() {
        AppMethodBeat.i(52926);
        TemplateObject state = new TemplateObject();
        // Biz data must be a Map when present, since it is cast and merged before the defaults
        // below overwrite any keys they share.
        Object o = mistItem.getBizData();
        if (o != null) {
            mUpdate.putAll((Map) o);
        }
        // Template flag that is true only when the running app's package name equals this fixed
        // string.
        mUpdate.put("isTuya", "com.tuya.smart".equals(mistItem.getMistContext().context.getPackageName()));
        mUpdate.put("isChinese", StatusBarUtils2.isChinese());
        mUpdate.put("address", mistItem.getMistContext().context.getString(AppResources2.string.tuya_address));
        // The form always starts blank: no avatar, empty account and name, switch off and drawn
        // disabled, default role 0.
        mUpdate.put("avatar", "");
        mUpdate.put(KEY_ACCOUNT_NAME, "");
        mUpdate.put(KEY_ACCOUNT, "");
        mUpdate.put(KEY_SWITCH_STATE, false);
        mUpdate.put(KEY_SWITCH, images[2]);
        mUpdate.put("isCustom", false);
        mUpdate.put("memberRole", FamilyRoleUtils.convert(memberRole));
        // When biz data carries no role, the editor's role is fetched asynchronously, so
        // editorRole can still be null right after the form appears.
        editorRole = (Integer) mUpdate.get(KEY_ROLE);
        if (editorRole == null) {
            queryMemberInfo();
        }
        // Zero counts give both footers the empty text and the larger image.
        updateAvailableScene(0);
        updateAvailableRoom(0);
        state.putAll(mUpdate);
        AppMethodBeat.o(52926);
        return state;
    }

    /**
     * Template hook that keeps the switch image view so onChange can redraw it directly without a
     * full state push.
     */
    public void onSwitchAdmin(NodeEvent nodeEvent, Object data) {
        if (null == mAdminSwitchImageView) {
            mAdminSwitchImageView = (ImageView) nodeEvent.view;
        }
    }

    public void onPickRole(NodeEvent nodeEvent, Object data) {
        AppMethodBeat.i(52927);
        if (null == mPickRoleView) {
            mPickRoleView = nodeEvent.view;
            // The picker is dimmed on first capture because the form starts unlinked; onChange
            // restores full alpha once an account is typed.
            mPickRoleView.setAlpha(0.4f);
        }
        AppMethodBeat.o(52927);
    }

    public void onChange(NodeEvent event, Object data) {
        AppMethodBeat.i(52928);
        // Ignores the events caused by updateState writing into the field.
        if (!inputIsNull) {
            AppMethodBeat.o(52928);
            return;
        }
        MistTextFieldView view = (MistTextFieldView) event.view;
        if (null == mAccountTextView) {
            mAccountTextView = view;
        }

        String editable = view.getText_2().toString();
        int mipmapId = 0;
        Boolean isSwitchSelected = (Boolean) mUpdate.get(KEY_SWITCH_STATE);
        mUpdate.put(KEY_ACCOUNT, editable);
        if (!TextUtils.isEmpty(editable)) {
            // Only the empty-to-non-empty edge runs here: typing "a" links the form and picks a
            // switch image, while "ab" changes nothing but the stored account.
            if (!isLinked) {
                isLinked = true;
                mUpdate.put(KEY_SWITCH, isSwitchSelected ? images[1] : images[0]);
                mipmapId = isSwitchSelected ? AppResources2.drawable.family_switch_on : AppResources2.drawable.family_switch_off;
                // Overrides the choice above. Unless editorRole is exactly 2 the switch stays
                // drawn disabled; for example editorRole 0 or null gives
                // family_switch_off_disabled.
                if (editorRole == null || editorRole != 2) {
                    mUpdate.put(KEY_SWITCH, images[2]);
                    mipmapId = AppResources2.drawable.family_switch_off_disabled;
                }
                if (mPickRoleView != null) {
                    mPickRoleView.setAlpha(1.0f);
                }
            }
        } else {
            // On the non-empty-to-empty edge the admin switch is turned off and disabled, and a
            // non-default role is reset to 0; the state is pushed only in that reset case.
            if (isLinked) {
                isLinked = false;
                mUpdate.put(KEY_SWITCH_STATE, false);
                mUpdate.put(KEY_SWITCH, images[2]);
                mipmapId = AppResources2.drawable.family_switch_off_disabled;
                if (mPickRoleView != null) {
                    mPickRoleView.setAlpha(0.4f);
                }
                if (memberRole != 0) {
                    memberRole = 0;
                    mUpdate.put("isCustom", false);
                    mUpdate.put("memberRole", FamilyRoleUtils.convert(memberRole));
                    updateState();
                }
            }
        }
        // mipmapId stays 0 when no edge occurred, so the image is only touched on a link change.
        if (mipmapId != 0 && null != mAdminSwitchImageView) {
            mAdminSwitchImageView.setImageResource(mipmapId);
        }
        AppMethodBeat.o(52928);
    }

    public void onAccountNameChange(NodeEvent event, Object data) {
        AppMethodBeat.i(52929);
        if (!inputIsNull) {
            AppMethodBeat.o(52929);
            return;
        }
        MistTextFieldView view = (MistTextFieldView) event.view;
        if (null == mAccountNameTextView) {
            mAccountNameTextView = view;
        }

        String editable = view.getText_2().toString();
        // The typed name is passed to the activity to update its save button; the context must be
        // an AddMemberActivity or the cast throws.
        mUpdate.put(KEY_ACCOUNT_NAME, editable);
        AddMemberActivity activity = (AddMemberActivity) mistItem.getMistContext().context;
        activity.updateSaveButton(editable);
        AppMethodBeat.o(52929);
    }

    /**
     * Template hooks that capture the text fields so updateState and updateAccount can write into
     * them.
     */
    public void onAccountView(NodeEvent nodeEvent, Object data) {
        mAccountTextView = (MistTextFieldView) nodeEvent.view;
    }

    public void onAccountNameView(NodeEvent nodeEvent, Object data) {
        mAccountNameTextView = (MistTextFieldView) nodeEvent.view;
    }

    public void onSelectCountry(NodeEvent event, Object data) {
        AppMethodBeat.i(52930);
        mPresenter.selectCountry();
        AppMethodBeat.o(52930);
    }

    public void onSwitch(NodeEvent event, Object data) {
        AppMethodBeat.i(52931);
        // Toggling needs all three: a known editor role, that role equal to 2, and a linked
        // account.
        if (editorRole == null || editorRole != 2 || !isLinked) {
            AppMethodBeat.o(52931);
            return;
        }
        Boolean isSwitchOn = (Boolean) mUpdate.get(KEY_SWITCH_STATE);
        // A missing switch value counts as off.
        isSwitchOn = isSwitchOn == null ? false : isSwitchOn;
        ViewGroup stackLayout = (ViewGroup) event.view;
        if (null != stackLayout && stackLayout.getChildCount() > 0) {
            // Expects the first child of the tapped layout to be the switch image. Example: when
            // it is off, the image becomes family_switch_on, the switch value becomes true and
            // switch_image becomes images[1].
            ImageView child = (ImageView) stackLayout.getChildAt(0);
            int switchId = isSwitchOn ? AppResources2.drawable.family_switch_off : AppResources2.drawable.family_switch_on;
            child.setImageResource(switchId);
            mUpdate.put(KEY_SWITCH_STATE, !isSwitchOn);
            mUpdate.put(KEY_SWITCH, !isSwitchOn ? images[1] : images[0]);
        }
        AppMethodBeat.o(52931);
    }

    public void addMember() {
        AppMethodBeat.i(52932);
        MemberBean bean = new MemberBean();
        String countryCode = (String) mUpdate.get(KEY_COUNTRY_CODE);
        String account = (String) mUpdate.get(KEY_ACCOUNT);
        String accountName = (String) mUpdate.get(KEY_ACCOUNT_NAME);
        String avatar = mAvatarFileName;
        // homeId must be present in the map as a Long; unboxing a missing value throws.
        long homeId = (long) mUpdate.get(KEY_HOMEID);

        // fall back to country code 86 when none was selected
        countryCode = TextUtils.isEmpty(countryCode) ? "86" : countryCode;
        bean.setMemberName(accountName);
        bean.setHomeId(homeId);
        bean.setCountryCode(countryCode);
        bean.setAccount(account);
        bean.setRole(memberRole);
        bean.setHeadUrl(avatar);
        // The currently selected rooms and scene rule ids go with the bean so the presenter can
        // apply them along with the new member.
        mPresenter.addMember(bean, selectedRooms, selectedRuleIds);
        AppMethodBeat.o(52932);
    }

    public void onContact(NodeEvent event, Object data) {
        AppMethodBeat.i(52933);
        // Opens the system contact picker; the result comes back through onActivityResult, which
        // hands it to both presenters.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ActivityUtils.startActivityForResult((Activity) mistItem.getMistContext().context, intent, 2001, 0, false);
        AppMethodBeat.o(52933);
    }

    public void onAvatar(NodeEvent event, Object data) {
        AppMethodBeat.i(52934);
        Activity activity = (Activity) mistItem.getMistContext().context;
        // Uses request code 3, the same code onRequestPermissionsResult checks so that it can open
        // the avatar chooser after the user grants access.
        boolean b = new CheckPermissionUtils(activity).a(Manifest.permission.READ_EXTERNAL_STORAGE, 3);
        if (b) {
            if (null == mChangeAvatarPresenter) {
                mChangeAvatarPresenter = new AvatarPresenter(mistItem.getMistContext().context, this);
            }
            mChangeAvatarPresenter.chooseAvatar();
        }
        AppMethodBeat.o(52934);
    }

    public void share(NodeEvent event, Object data) {
        AppMethodBeat.i(52935);
        Context context = event.context.context;
        String shareUrl = context.getString(AppResources2.string.tuya_address);
        // Chinese locales always copy the address string; other locales copy the Android URL when
        // data is "android" and the iOS URL otherwise.
        if (!StatusBarUtils2.isChinese()) {
            if (TextUtils.equals((CharSequence) data, "android")) {
                shareUrl = context.getString(AppResources2.string.ty_android_share_url);
            } else {
                shareUrl = context.getString(AppResources2.string.ty_iOS_share_url);
            }
        }
        ClipboardManager cmb = (ClipboardManager) event.context.context.getSystemService(Activity.CLIPBOARD_SERVICE);
        cmb.setText(shareUrl);
        ToastUtil.showToast(event.context.context, event.context.context.getString(AppResources2.string.ty_copied));
        AppMethodBeat.o(52935);
    }

    /**
     * Rights can only be set once an account is typed and linked.
     */
    public void onSettingRights(NodeEvent event, Object data) {
        AppMethodBeat.i(52936);
        // not link, can't set right ;
        if (!isLinked) {
            AppMethodBeat.o(52936);
            return;
        }
        Context context = mistItem.getMistContext().context;
        long homeId = (long) mUpdate.get(KEY_HOMEID);
        // With the editor role still unknown the tap is ignored. The member id is 0L because the
        // member does not exist yet, and the registered flag is true whenever the stored account
        // is non-empty.
        if (null != editorRole) {
            String account = (String) mUpdate.get(KEY_ACCOUNT);
            boolean isJoinMemberRegistered = !TextUtils.isEmpty(account);
            mPresenter.openRightsSetting(context, homeId, 0L, editorRole, memberRole, isJoinMemberRegistered);

        }
        AppMethodBeat.o(52936);
    }

    public void onSettingRooms(NodeEvent event, Object data) {
        AppMethodBeat.i(52937);
        // Member id 0L again, since rooms are chosen before the member is created.
        toSelectRooms((long) mUpdate.get(KEY_HOMEID), 0L);
        AppMethodBeat.o(52937);
    }

    public void onSettingScenes(NodeEvent event, Object data) {
        AppMethodBeat.i(52938);
        toSelectScenes((long) mUpdate.get(KEY_HOMEID), 0L);
        AppMethodBeat.o(52938);
    }

    @Override
    public void onRulesSelected(List<String> ruleIds) {
        AppMethodBeat.i(52939);
        updateAvailableScene(ruleIds.size());
        updateState();
        AppMethodBeat.o(52939);
    }

    @Override
    public void onRoomsSelected(List<RoomAuthBean> selectedRooms) {
        AppMethodBeat.i(52940);
        updateAvailableRoom(selectedRooms.size());
        updateState();
        AppMethodBeat.o(52940);
    }

    @Override
    public void onCustomSelected(CustomDialog dialog) {
        AppMethodBeat.i(52941);
        // -1 marks a custom role; both footers are refreshed from the current selections, treating
        // null lists as zero items.
        memberRole = -1;
        mUpdate.put("isCustom", true);
        mUpdate.put("memberRole", FamilyRoleUtils.convert(memberRole));

        if (selectedRuleIds != null) {
            updateAvailableScene(selectedRuleIds.size());
        } else {
            updateAvailableScene(0);
        }
        if (selectedRooms != null) {
            updateAvailableRoom(selectedRooms.size());
        } else {
            updateAvailableRoom(0);
        }
        updateState();
        dialog.dismiss();
        AppMethodBeat.o(52941);
    }

    @Override
    public void onAdminSelected(CustomDialog dialog) {
        AppMethodBeat.i(52942);
        memberRole = 1;
        mUpdate.put("isCustom", false);
        mUpdate.put("memberRole", FamilyRoleUtils.convert(memberRole));
        updateState();
        dialog.dismiss();
        AppMethodBeat.o(52942);
    }

    @Override
    public void onMemberSelected(CustomDialog dialog) {
        AppMethodBeat.i(52943);
        memberRole = 0;
        mUpdate.put("isCustom", false);
        mUpdate.put("memberRole", FamilyRoleUtils.convert(memberRole));
        updateState();
        dialog.dismiss();
        AppMethodBeat.o(52943);
    }

    /**
     * A non-zero size shows the count beside the small image (footImages[0], 8x14); zero shows no
     * text and the larger image (footImages[1], 18x18). Example: 3 rooms gives roomFootText "3".
     */
    private void updateAvailableRoom(int size) {
        AppMethodBeat.i(52944);
        if (size != 0) {
            mUpdate.put("roomFootText", "" + size);
            mUpdate.put("roomFootImage", footImages[0]);
            mUpdate.put("roomFootImageWidth", 8);
            mUpdate.put("roomFootImageHeight", 14);
        } else {
            mUpdate.put("roomFootText", "");
            mUpdate.put("roomFootImage", footImages[1]);
            mUpdate.put("roomFootImageWidth", 18);
            mUpdate.put("roomFootImageHeight", 18);
        }
        AppMethodBeat.o(52944);
    }

    /**
     * Same footer layout rule as updateAvailableRoom, applied to the scene row keys.
     */
    private void updateAvailableScene(int size) {
        AppMethodBeat.i(52945);
        if (size != 0) {
            mUpdate.put("sceneFootText", "" + size);
            mUpdate.put("sceneFootImage", footImages[0]);
            mUpdate.put("sceneFootImageWidth", 8);
            mUpdate.put("sceneFootImageHeight", 14);
        } else {
            mUpdate.put("sceneFootText", "");
            mUpdate.put("sceneFootImage", footImages[1]);
            mUpdate.put("sceneFootImageWidth", 18);
            mUpdate.put("sceneFootImageHeight", 18);
        }
        AppMethodBeat.o(52945);
    }

    @Override
    public FooterManager getFooterManager(Context context, String city, String shareOtherAtm) {
        // No footer is provided for this form.
        return null;
    }

    private void shareAppDownLoad() {
        AppMethodBeat.i(52946);
        Context context = mistItem.getMistContext().context;
        String shareUrl = context.getString(AppResources2.string.tuya_address);
        // Outside Chinese locales both download URLs are copied, joined by a newline.
        if (!StatusBarUtils2.isChinese()) {
            shareUrl = context.getString(AppResources2.string.ty_android_share_url) + "\n" + context.getString(AppResources2.string.ty_iOS_share_url);
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        cmb.setText(shareUrl);
        ToastUtil.showToast(context, context.getString(AppResources2.string.ty_copied));
        AppMethodBeat.o(52946);
    }

    /**
     * With no family name in the map, the presenter is asked to load it by homeId; otherwise a
     * help-center page opens with a message built from the family name and the account.
     */
    private void contactWhenFail() {
        AppMethodBeat.i(52947);
        Context context = mistItem.getMistContext().context;
        String familyName = mUpdate.get(KEY_FAMILY_NAME) == null ? "" : (String) mUpdate.get(KEY_FAMILY_NAME);
        if (TextUtils.isEmpty(familyName)) {
            long homeId = (long) mUpdate.get(KEY_HOMEID);
            mPresenter.loadFamilyName(homeId);
        } else {
            String account = mUpdate.get(KEY_ACCOUNT) == null ? "" : (String) mUpdate.get(KEY_ACCOUNT);
            String msg = String.format(context.getString(AppResources2.string.not_share_family_to_user), familyName, account);
            UrlRouter.open(UrlRouter.newBuilder(mistItem.getMistContext().context, "helpCenter").addParam("key", "categorie").addParam("hdMsg", msg));
        }
        AppMethodBeat.o(52947);
    }

    @Override
    public void setCountry(String country, String countryCode, boolean shouldNotify) {
        AppMethodBeat.i(52948);
        mUpdate.put(KEY_COUNTRY_NAME, country);
        mUpdate.put(KEY_COUNTRY_CODE, countryCode);
        if (!shouldNotify) {
            updateState();
        }
        AppMethodBeat.o(52948);
    }

    @Override
    public void addMemberFail(String message, String code) {
        AppMethodBeat.i(52949);
        if (TextUtils.equals(code, "USER_DIFFIENT_COUNTRY_URL")) {//target account is in different country
            final Context context = mistItem.getMistContext().context;
            FamilyDialogUtils.a(context, message, null, context.getString(AppResources2.string.contact), context.getString(AppResources2.string.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {

                @Override
                public void onConfirmClick() {
                    AppMethodBeat.i(52922);
                    // The contact button leads to the help center through contactWhenFail.
                    contactWhenFail();
                    AppMethodBeat.o(52922);
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else if (TextUtils.equals(code, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            Context context = mistItem.getMistContext().context;
            FamilyDialogUtils.a((Activity) context, null, message, context.getString(AppResources2.string.ty_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {

                }
            });
        } else {
            FamilyDialogUtils.a(mistItem.getMistContext().context, message, null);
        }
        AppMethodBeat.o(52949);
    }

    @Override
    public void addMemberSuc(MemberBean memberBean) {
        AppMethodBeat.i(52950);
        Activity activity = (Activity) mistItem.getMistContext().context;
        // When biz data carried a true "rn" flag, the presenter's current member is sent as a
        // createFamilyMember panel action before the screen closes.
        Boolean isRn = (Boolean) mUpdate.get("rn");
        if (null != isRn && isRn) {
            MemberBean bean = mPresenter.getCurrentMember();
            Bundle bundle = new Bundle();
            bundle.putString("action", "createFamilyMember");
            bundle.putLong("homeId", bean.getHomeId());
            bundle.putString("nickName", bean.getMemberName());
            bundle.putBoolean("admin", bean.isAdmin());
            bundle.putLong("memberId", bean.getMemberId());
            bundle.putString("headPic", bean.getHeadUrl());
            bundle.putString("account", bean.getAccount());
            UrlRouter.open(UrlRouter.newBuilder(activity, "panelAction", bundle));
        }
        // Finishes the activity after either path.
        ActivityUtils.finishActivity(activity, 4);
        AppMethodBeat.o(52950);
    }

    @Override
    public void updateAccount(String account) {
        AppMethodBeat.i(52951);
        // mAccountTextView must already have been captured by a template event, or setText throws.
        mUpdate.put(KEY_ACCOUNT, account);
        mAccountTextView.setText(account);
        AppMethodBeat.o(52951);
    }

    @Override
    public void onGetFamilyName(String name) {
        AppMethodBeat.i(52952);
        Context context = mistItem.getMistContext().context;
        String account = mUpdate.get(KEY_ACCOUNT) == null ? "" : (String) mUpdate.get(KEY_ACCOUNT);
        String msg = String.format(context.getString(AppResources2.string.not_share_family_to_user), name, account);
        UrlRouter.open(UrlRouter.newBuilder(mistItem.getMistContext().context, "helpCenter").addParam("key", "categorie").addParam("hdMsg", msg));
        AppMethodBeat.o(52952);
    }

    @Override
    public void avatarFileName(String localAvatarName, String serverUrl) {
        AppMethodBeat.i(52953);
        // The local name is kept for the member bean, while the server URL is what the template
        // displays.
        mAvatarFileName = localAvatarName;
        mUpdate.put("avatar", serverUrl);
        updateState();
        AppMethodBeat.o(52953);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(52954);
        // A cancelled or failed result resets the flag so text events are handled again.
        if (resultCode != Activity.RESULT_OK) {
            inputIsNull = true;
        }
        if (null != mChangeAvatarPresenter) {
            mChangeAvatarPresenter.handleActivityResult(requestCode, resultCode, data);
        }
        if (null != mPresenter) {
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
        // Every result also goes to onGetRightsResult, whatever its request code.
        onGetRightsResult(requestCode, resultCode, data);
        AppMethodBeat.o(52954);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppMethodBeat.i(52955);
        // Code 3 matches the permission request made in onAvatar; a denial shows a toast asking
        // for photo album access.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null == mChangeAvatarPresenter) {
                    mChangeAvatarPresenter = new AvatarPresenter(mistItem.getMistContext().context, this);
                }
                mChangeAvatarPresenter.chooseAvatar();
            } else {
                Context context = mistItem.getMistContext().context;
                ToastUtil.showToast(context, context.getString(AppResources2.string.ty_set_photoalbum));
            }
        }
        AppMethodBeat.o(52955);
    }

    @Override
    public void destroy() {
        AppMethodBeat.i(52956);
        // The base view is torn down first, then both presenters are released if they were
        // created.
        super.destroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mChangeAvatarPresenter != null) {
            mChangeAvatarPresenter.onDestroy();
        }
        AppMethodBeat.o(52956);
    }

    private void updateState() {
        AppMethodBeat.i(52957);
        // The flag is cleared for the whole push so that text written below is not read back as
        // user input.
        inputIsNull = false;
        updateState(mUpdate);
        if (mAccountTextView != null) {
            // Only non-empty values are written back into the fields. When the account field has
            // focus, the cursor moves to the end: for "abc" the selection becomes 3.
            String account = (String) mUpdate.get(KEY_ACCOUNT);
            if (!TextUtils.isEmpty(account)) {
                mAccountTextView.setText(account);
                if (mAccountTextView.hasFocus()) {
                    mAccountTextView.setSelection(account.length());
                }
            }
        }
        if (mAccountNameTextView != null) {
            String accountName = (String) mUpdate.get(KEY_ACCOUNT_NAME);
            if (!TextUtils.isEmpty(accountName)) {
                mAccountNameTextView.setText(accountName);
            }
        }
        // Restored so that later user typing is processed again.
        inputIsNull = true;
        AppMethodBeat.o(52957);
    }

    private void queryMemberInfo() {
        AppMethodBeat.i(52958);
        long homeId = (long) mUpdate.get(KEY_HOMEID);
        // Asynchronous: editorRole is set only if the success callback finds the current user's
        // uid, and on error it stays null and the failure is only logged.
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.MemberBean> members) {
                AppMethodBeat.i(52923);
                User user = ThingHomeSdk.getUserInstance().getUser();
                // With no logged-in user the uid is null, and TextUtils.equals then matches only
                // members whose uid is also null.
                String uid = user != null ? user.getUid() : null;
                for (com.tuya.smart.home.sdk.bean.MemberBean bean : members) {
                    if (TextUtils.equals(uid, bean.getUid())) {
                        editorRole = bean.getRole();
                    }
                }
                AppMethodBeat.o(52923);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppMethodBeat.i(52924);
                L.e(TAG, "query family member list error " + errorCode + " " + errorMsg);
                AppMethodBeat.o(52924);
            }
        });
        AppMethodBeat.o(52958);
    }
}
