/*
 * A screen for linking another account to a home as a member. The user picks a country, types an
 * account, can set a role and room or scene rights, then confirms. onCreate builds the views,
 * reads the intent extras and binds the listeners, and the presenter does the remote work and
 * answers through the ILinkAccountView callbacks. The shared fields homeId, role and memberRole
 * decide which rows react to taps, and only memberRole -1 shows the rooms and scenes rows. A
 * successful link returns data with result code 4, and also routes a panel action when the screen
 * was opened with the "rn" flag.
 */
package com.tuya.smart.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.familymember.view.ILinkAccountView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BaseDialog;
import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.DimensionUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.ErrorView;
import com.calverex.stencil.utils.UmengHelper;
import unnamed.IconResolver;
import unnamed.LayoutIds;
import unnamed.LinkAccountPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.RoleNames;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.StringIds;
import unnamed.ViewIds;

public class LinkedAccountActivity extends BaseActivity implements ILinkAccountView {

    public TextView countryText;
    public EditText accountInput;
    public TextView confirmButton;

    public LinearLayout rightsLayout;
    public LinearLayout roomsLayout;
    public LinearLayout scenesLayout;
    public TextView rightsText;
    public TextView roomsText;
    public TextView scenesText;
    public ImageView roomsArrow;
    public ImageView scenesArrow;

    public long homeId;
    public String familyName;
    // -999 marks a role that is not known yet
    public int role = -999;
    public long memberId;
    /**
     * The role chosen for the new member, from the "memberRole" extra or from onRoleChosen. Only
     * -1 shows the rooms and scenes rows, and values of 1 or more are reported as admin in
     * showLinkSuccess.
     */
    public int memberRole = -999;
    /**
     * Read from the boolean extra "rn". When true, showLinkSuccess also routes a "panelAction"
     * bundle before finishing.
     */
    public boolean linkFromPanel;
    /**
     * Tracks whether the account field has text, so the rights row only changes alpha or resets
     * the role when that state flips.
     */
    public boolean rightsEnabled;
    public LinkAccountPresenter presenter;

    public LinkedAccountActivity() {
        super(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.family_activity_link_account);
        // The presenter must exist before readIntentExtras, which may call queryCurrentMember on
        // it.
        presenter = new LinkAccountPresenter(this, this);
        initToolbar();
        hideTitleBarLine();
        initToolbarAction();
        // initView runs before readIntentExtras and bindListeners because both of those use the
        // view fields. Reading the extras before bindListeners lets its first updateRoleViews show
        // the role passed in.
        initView();
        readIntentExtras();
        bindListeners();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The presenter sees the result first (for example, the country list opened with request
        // code 1), then handleAuthResult, then the base class.
        presenter.onActivityResult(requestCode, resultCode, data);
        handleAuthResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void initView() {
        countryText = (TextView) findViewById(ViewIds.tv_country);
        accountInput = (EditText) findViewById(ViewIds.et);
        rightsLayout = (LinearLayout) findViewById(ViewIds.ll_rights);
        roomsLayout = (LinearLayout) findViewById(ViewIds.ll_rooms);
        scenesLayout = (LinearLayout) findViewById(ViewIds.ll_scenes);
        rightsText = (TextView) findViewById(ViewIds.tv_rights);
        roomsText = (TextView) findViewById(ViewIds.tv_rooms);
        scenesText = (TextView) findViewById(ViewIds.tv_scenes);
        roomsArrow = (ImageView) findViewById(ViewIds.iv_rooms);
        scenesArrow = (ImageView) findViewById(ViewIds.iv_scenes);
    }

    public final void initToolbarAction() {
        setDisplayHomeAsUpEnabled();
        setTitle(StringIds.family_relation_account);

        confirmButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                String account = accountInput.getText().toString();
                // Sends the typed text as it is, together with memberRole and the current
                // authorised room and scene lists.
                presenter.linkAccount(account, memberRole, authRooms, authScenes);
            }
        });
        confirmButton.setText(getString(StringIds.add));
        confirmButton.setAllCaps(false);
        confirmButton.setContentDescription(getString(StringIds.auto_test_relevance_confirm));

        // The button starts disabled and is enabled by afterTextChanged once the field holds text.
        disableConfirmButton();
    }

    public final void disableConfirmButton() {
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(ContextCompat.getColor(this, ColorIds.family_themed_btn_disable_color));
    }

    @SuppressLint("JavaChineseString")
    public final void bindListeners() {
        // The country lookup is asynchronous, and its answer arrives through showLinkDialog.
        presenter.loadCountry();
        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                UmengHelper.trackEvent(LinkedAccountActivity.this, "login_country");
                // Request code 1 ties the picked country back to onActivityResult.
                UrlRouter.execute(UrlRouter.route(LinkedAccountActivity.this, "country_list").requestCode(1));
            }
        });
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = accountInput.getText().toString();
                // Acts only on a change between empty and non-empty. Typing a second character
                // does nothing, but going from "a" to "" dims the row and resets the role.
                if (!TextUtils.isEmpty(account)) {
                    if (!rightsEnabled) {
                        rightsEnabled = true;
                        if (rightsLayout != null) {
                            rightsLayout.setAlpha(1f);
                        }
                    }
                } else {
                    if (rightsEnabled) {
                        rightsEnabled = false;
                        if (rightsLayout != null) {
                            rightsLayout.setAlpha(0.4f);
                        }
                        // When the account is cleared and the role is not 0, the role is reset to
                        // 0 and the role row is redrawn.
                        if (memberRole != 0) {
                            memberRole = 0;
                            updateRoleViews();
                        }
                    }
                }
                // The confirm button's enabled state always follows the field: disabled and greyed
                // when empty, enabled with the primary color otherwise.
                if (TextUtils.isEmpty(account)) {
                    disableConfirmButton();
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(ContextCompat.getColor(LinkedAccountActivity.this, ColorIds.family_themed_primary_color));
                }
            }
        });
        // Sets the starting state: the role label from memberRole, empty room and scene counts,
        // and a dimmed rights row that matches rightsEnabled being false.
        updateRoleViews();
        updateRoomsRow(0);
        updateScenesRow(0);
        rightsLayout.setAlpha(0.4f);
        rightsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Taps on the rights row are ignored while the account field is empty.
                if (!rightsEnabled) {
                    return;
                }
                // Needs a home id and a known role, which come from the intent or later from
                // showLinkedMember. Until both are set, the tap does nothing.
                if (homeId != 0 && role != -999) {
                    String account = accountInput.getText().toString();
                    presenter.openRightSetting(
                            LinkedAccountActivity.this,
                            homeId,
                            memberId,
                            role,
                            memberRole,
                            !TextUtils.isEmpty(account)
                    );
                }
            }
        });

        roomsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (homeId != 0 && role != -999) {
                    openRoomPick(homeId, 0);
                }
            }
        });

        scenesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (homeId != 0 && role != -999) {
                    openScenePick(homeId, 0);
                }
            }
        });
    }

    public final void readIntentExtras() {
        // Missing extras fall back to 0 for the ids and -999 for the role, which keeps the row
        // click guards closed.
        homeId = getIntent().getLongExtra("homeId", 0);
        familyName = getIntent().getStringExtra("familyName");
        // A null name becomes "", so confirmLink treats a missing name and an empty one the same
        // way.
        familyName = familyName == null ? "" : familyName;
        memberId = getIntent().getLongExtra("memberId", 0);
        role = getIntent().getIntExtra("role", -999);
        if (role == -999) {
            // Role was not passed in, ask the presenter for the current member
            presenter.queryCurrentMember();
        }

        memberRole = getIntent().getIntExtra("memberRole", -999);
        linkFromPanel = getIntent().getBooleanExtra("rn", false);
    }

    @Override
    public void showLinkDialog(String countryCode, String country, boolean isSameURL) {
        // For example, a countryCode of "A" and a country of "B" show as "A+B".
        countryText.setText(countryCode + "+" + country);
    }

    @Override
    public void showErrorMessage(String userNickname) {
        String account = accountInput.getText().toString();
        // The format fills the resource with the nickname first and the typed account second. The
        // result goes to the help-center route as "hdMsg".
        String msg = String.format(getString(StringIds.not_share_family_to_user), userNickname, account);
        UrlRouter.execute(UrlRouter.route(LinkedAccountActivity.this, "helpCenter").param("key", "categorie").param("hdMsg", msg));
    }

    @Override
    public void showLinkError(String errorCode, String error) {
        // Two error strings get their own dialogs, and any other error goes to
        // NetworkErrorHandler. In this case errorCode is the dialog text, and its single button
        // does nothing but close the dialog.
        if (TextUtils.equals(error, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialog(this, null, errorCode,
                    getString(StringIds.ty_alert_confirm),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
            return;
        }

        // Here errorCode is the dialog title. The "contact" button leads into confirmLink, and
        // "got it" only closes the dialog.
        if (TextUtils.equals(error, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    this, errorCode, null,
                    getString(StringIds.contact), getString(StringIds.got_it),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            confirmLink();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
            return;
        }

        NetworkErrorHandler.showError(this, error, errorCode);
    }

    public final void confirmLink() {
        // If the family name is unknown it is fetched first, and nothing is opened on this call.
        // The account is read from the input field.
        if (TextUtils.isEmpty(familyName)) {
            presenter.queryFamilyName(homeId);
        } else {
            String account = accountInput.getText().toString();
            if (account == null) {
                account = "";
            }
            // Builds the same message shape as showErrorMessage, but uses the home's name in place
            // of a user nickname.
            String msgHd = String.format(getString(StringIds.not_share_family_to_user), familyName, account);
            UrlRouter.execute(UrlRouter.route(LinkedAccountActivity.this, "helpCenter").param("key", "categorie").param("hdMsg", msgHd));
        }
    }

    @Override
    public void showLinkSuccess(String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        // Examples: memberRole 1 or 2 gives true, while 0, -1 or the unknown marker -999 gives
        // false.
        intent.putExtra("isAdmin", memberRole >= 1);
        intent.putExtra("memberRole", memberRole);
        // A null list is reported as a count of 0.
        intent.putExtra("roomCount", authRooms == null ? 0 : authRooms.size());
        intent.putExtra("sceneCount", authScenes == null ? 0 : authScenes.size());
        if (linkFromPanel) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "linkMember");
            bundle.putLong("memberId", memberId);
            bundle.putString("account", account);
            bundle.putBoolean("isAdmin", memberRole >= 1);
            UrlRouter.execute(UrlRouter.routeWithBundle(this, "panelAction", bundle));
        }
        // Result code 4 is set whether or not the panel route was taken, and the screen then
        // closes.
        setResult(4, intent);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void loadStart() {
        ProgressUtils.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        ProgressUtils.dismissLoading();
    }

    @Override
    public ErrorView createErrorView(Context context, String title, String content) {
        return null;
    }

    @Override
    public void showLinkedMember(MemberBean memberBean) {
        // Once role is set, and homeId is not 0, the rights, rooms and scenes rows accept taps.
        role = memberBean.getRole();
    }

    @Override
    public void showRightMessage(String title1, String title2) {

    }

    @Override
    public void showRightSaveError(String code, String error) {

    }

    @Override
    public void showRightLoadError(int title) {
        // The int is shown as the room count.
        updateRoomsRow(title);
    }

    @Override
    public void setRightSettingTitle(int title) {
        // The int is shown as the scene count.
        updateScenesRow(title);
    }

    @Override
    public void onRoleChosen(BaseDialog dialog, int roleId) {
        memberRole = roleId;
        updateRoleViews();
        // Choosing -1 makes both rows visible through updateRoleViews, then refreshes their counts
        // from the current lists, or shows 0 when a list is null.
        if (memberRole == -1) {
            if (authScenes != null) {
                updateScenesRow(authScenes.size());
            } else {
                updateScenesRow(0);
            }
            if (authRooms != null) {
                updateRoomsRow(authRooms.size());
            } else {
                updateRoomsRow(0);
            }
        }
        // The dialog is dismissed only after the views reflect the new role.
        dialog.dismiss();
    }

    @Override
    public void onRoomsLoaded(List<RoomAuthBean> rooms) {
        // Only the number of rooms is shown, not their names.
        updateRoomsRow(rooms.size());
    }

    @Override
    public void onScenesLoaded(List<String> scenes) {
        updateScenesRow(scenes.size());
    }

    public final void updateRoleViews() {
        rightsText.setText(RoleNames.getRoleName(memberRole));
        // Both rows use the same test written two ways, so they are visible only for role -1.
        roomsLayout.setVisibility(memberRole == -1 ? View.VISIBLE : View.GONE);
        scenesLayout.setVisibility(memberRole != -1 ? View.GONE : View.VISIBLE);
    }

    public void updateRoomsRow(int count) {
        // A count of 0 shows blank text rather than "0".
        roomsText.setText(count == 0 ? "" : String.valueOf(count));
        if (count == 0) {
            // With zero, the row shows arrowIcons[1] untinted in a 22dp square. With one or more,
            // it shows arrowIcons[0] tinted with the arrow color in an 8x14dp box.
            roomsArrow.setImageDrawable(IconResolver.getDrawable(this, arrowIcons[1], true));
            roomsArrow.setColorFilter(null);
        } else {
            roomsArrow.setImageResource(arrowIcons[0]);
            roomsArrow.setColorFilter(ContextCompat.getColor(this, ColorIds.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
        }
        int strokeWidth = DimensionUtils.dpToPx(8.0f);
        int circleSize = DimensionUtils.dpToPx(14.0f);
        int size = DimensionUtils.dpToPx(22.0f);
        // The cast requires the arrow's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)roomsArrow.getLayoutParams();
        params.width = count == 0 ? size : strokeWidth;
        params.height = count == 0 ? size : circleSize;
        roomsArrow.setLayoutParams(params);
    }

    public void updateScenesRow(int count) {
        // Mirrors updateRoomsRow for the scenes row: blank text and the larger untinted icon at
        // zero, otherwise the count and the small tinted arrow.
        scenesText.setText(count == 0 ? "" : String.valueOf(count));
        if (count == 0) {
            scenesArrow.setImageDrawable(IconResolver.getDrawable(this, arrowIcons[1], true));
            scenesArrow.setColorFilter(null);
        } else {
            scenesArrow.setImageResource(arrowIcons[0]);
            scenesArrow.setColorFilter(ContextCompat.getColor(this, ColorIds.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
        }
        int strokeWidth = DimensionUtils.dpToPx(8.0f);
        int circleSize = DimensionUtils.dpToPx(14.0f);
        int size = DimensionUtils.dpToPx(22.0f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)scenesArrow.getLayoutParams();
        params.width = count == 0 ? size : strokeWidth;
        params.height = count == 0 ? size : circleSize;
        scenesArrow.setLayoutParams(params);
    }

    @Override
    public String getPageName() {
        return "LinkedAccountActivity";
    }


}
