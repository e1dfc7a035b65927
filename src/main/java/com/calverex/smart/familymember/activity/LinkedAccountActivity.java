/*
 * Screen for linking an account to a home member: the user picks a country code, types an account,
 * chooses a role and, for role -1, room and scene rights, then saves. onCreate creates the
 * presenter, the toolbar save button and the views, then reads the intent extras and wires the
 * listeners, in that order, because each later step uses what an earlier one created. The account
 * text drives shared state: hasAccount enables the role panel and the save button, while role and
 * homeId gate the role, room and scene taps. Save passes the account, memberRole and the inherited
 * room and scene selections to the presenter, and the view callbacks below either show errors or
 * return the result to the caller and close the screen.
 */
package com.calverex.smart.familymember.activity;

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

import androidx.core.content.ContextCompat;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.base.utils.SizeUtils;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.presenter.LinkAccountPresenter;
import com.calverex.smart.familymember.presenter.RightSettingPresenter;
import com.calverex.smart.familymember.view.ILinkAccountView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.UmengHelper;

import java.util.List;

@SuppressLint({"ThingCheckDestroy"})
public class LinkedAccountActivity extends BaseRightSettingActivity implements ILinkAccountView {
    private TextView countryCodeText;
    private EditText accountInput;
    private LinearLayout submitLayout;
    private LinearLayout roomRow;
    private LinearLayout sceneRow;
    private TextView roleText;
    private TextView roomCountText;
    private TextView sceneCountText;
    private ImageView roomIcon;
    private ImageView sceneIcon;
    private LinkAccountPresenter presenter;
    private TextView saveButton;
    private long memberId;
    private long homeId;
    // -999 marks a role that is not known yet
    private int role = -999;
    private String familyName;
    // Role chosen for the account being linked, changed by the permission dialog and reset to 0
    // when the account field is cleared. Value -1 shows the room and scene rows, and values of 1
    // or more are reported as admin.
    private int memberRole = -999;
    // Mirrors whether the account field is non-empty, so the text watcher can react only when the
    // field turns empty or non-empty.
    private boolean hasAccount;
    private boolean openPanelOnResult;

    public LinkedAccountActivity() {
        super(1);
    }

    // Used both at setup and whenever the account field becomes empty, so the button is never
    // enabled without an account.
    private void disableSaveButton() {
        this.saveButton.setEnabled(false);
        this.saveButton.setTextColor(ContextCompat.getColor(this, R.color.a));
    }

    // With no family name yet, this only asks the presenter for the home name and opens nothing.
    // Otherwise it opens the help center with a message built from the family name and the typed
    // account.
    private void openHelpCenter() {
        if (TextUtils.isEmpty(this.familyName)) {
            this.presenter.requestHomeName(this.homeId);
        } else {
            String accountText = this.accountInput.getText().toString();
            // Format arguments are family name, then the account typed in the input field.
            String helpMessage = String.format(getString(R.string.H0), this.familyName, accountText);
            UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").putString("key", "categorie").putString("hdMsg", helpMessage));
        }
    }

    // Must run after the presenter exists, because a missing "role" extra triggers
    // requestCurrentMember. A missing "familyName" extra becomes "" so later isEmpty checks stay
    // valid.
    private void readIntentExtras() {
        this.homeId = getIntent().getLongExtra("homeId", 0L);
        this.familyName = getIntent().getStringExtra("familyName");
        String str = this.familyName;
        if (str == null) {
            str = "";
        }
        this.familyName = str;
        this.memberId = getIntent().getLongExtra("memberId", 0L);
        this.role = getIntent().getIntExtra("role", -999);
        if (this.role == -999) {
            this.presenter.requestCurrentMember();
        }
        this.memberRole = getIntent().getIntExtra("memberRole", -999);
        this.openPanelOnResult = getIntent().getBooleanExtra("rn", false);
    }

    private void initView() {
        this.countryCodeText = (TextView) findViewById(R.id.A0);
        this.accountInput = (EditText) findViewById(R.id.f);
        this.submitLayout = (LinearLayout) findViewById(R.id.N);
        this.roomRow = (LinearLayout) findViewById(R.id.O);
        this.sceneRow = (LinearLayout) findViewById(R.id.P);
        this.roleText = (TextView) findViewById(R.id.Y0);
        this.roomCountText = (TextView) findViewById(R.id.c1);
        this.sceneCountText = (TextView) findViewById(R.id.e1);
        this.roomIcon = (ImageView) findViewById(R.id.H);
        this.sceneIcon = (ImageView) findViewById(R.id.J);
    }

    // Needs the toolbar from initToolbar. The button is created disabled and is turned on only by
    // the account text watcher in bindListeners.
    private void setupSaveButton() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.k0);
        this.saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                String account = LinkedAccountActivity.this.accountInput.getText().toString();
                // roomAuths and sceneIds are inherited from the base activity and hold what the
                // room and scene pickers returned; either may still be null here.
                LinkedAccountActivity.this.presenter.linkAccount(account, LinkedAccountActivity.this.memberRole, LinkedAccountActivity.this.roomAuths, LinkedAccountActivity.this.sceneIds);
            }
        });
        this.saveButton.setText(getString(R.string.d));
        this.saveButton.setAllCaps(false);
        this.saveButton.setContentDescription(getString(R.string.q));
        disableSaveButton();
    }

    @SuppressLint({"JavaChineseString"})
    private void bindListeners() {
        // The country code arrives later through showConfirmDialog, which writes it into
        // countryCodeText.
        this.presenter.requestCountryCode();
        this.countryCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                UmengHelper.onEvent(LinkedAccountActivity.this, "login_country");
                // Request code 1 identifies the country list result in onActivityResult, which the
                // presenter handles first.
                UrlRouter.execute(UrlRouter.makeBuilder(LinkedAccountActivity.this, "country_list").setRequestCode(1));
            }
        });
        this.accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String accountText = LinkedAccountActivity.this.accountInput.getText().toString();
                if (!TextUtils.isEmpty(accountText)) {
                    if (!LinkedAccountActivity.this.hasAccount) {
                        LinkedAccountActivity.this.hasAccount = true;
                        if (LinkedAccountActivity.this.submitLayout != null) {
                            LinkedAccountActivity.this.submitLayout.setAlpha(1.0f);
                        }
                    }
                } else if (LinkedAccountActivity.this.hasAccount) {
                    LinkedAccountActivity.this.hasAccount = false;
                    if (LinkedAccountActivity.this.submitLayout != null) {
                        LinkedAccountActivity.this.submitLayout.setAlpha(0.4f);
                    }
                    // Clearing the account drops the role back to 0.
                    if (LinkedAccountActivity.this.memberRole != 0) {
                        LinkedAccountActivity.this.memberRole = 0;
                        LinkedAccountActivity.this.refreshRoleView();
                    }
                }
                if (TextUtils.isEmpty(accountText)) {
                    LinkedAccountActivity.this.disableSaveButton();
                } else {
                    LinkedAccountActivity.this.saveButton.setEnabled(true);
                    LinkedAccountActivity.this.saveButton.setTextColor(ContextCompat.getColor(LinkedAccountActivity.this, R.color.f));
                }
            }
        });
        // Sets the initial state before any input: role label and row visibility from memberRole,
        // both counts at 0 with their empty icons, and the panel dimmed to 0.4 to match hasAccount
        // being false.
        refreshRoleView();
        updateRoomCount(0);
        updateSceneCount(0);
        this.submitLayout.setAlpha(0.4f);
        this.submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // All three conditions must hold: an account is typed, a home id was passed, and
                // the caller's role is known. Otherwise the tap is ignored without any feedback.
                if (LinkedAccountActivity.this.hasAccount && LinkedAccountActivity.this.homeId != 0 && LinkedAccountActivity.this.role != -999) {
                    String account = LinkedAccountActivity.this.accountInput.getText().toString();
                    RightSettingPresenter rightPresenter = LinkedAccountActivity.this.presenter;
                    rightPresenter.showRightSettingDialog(LinkedAccountActivity.this, LinkedAccountActivity.this.homeId,
                            LinkedAccountActivity.this.memberId, LinkedAccountActivity.this.role,
                            LinkedAccountActivity.this.memberRole, !TextUtils.isEmpty(account));
                }
            }
        });
        this.roomRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (LinkedAccountActivity.this.homeId != 0 && LinkedAccountActivity.this.role != -999) {
                    LinkedAccountActivity linkedAccountActivity = LinkedAccountActivity.this;
                    // The second argument 0 is passed through unchanged to the inherited picker
                    // launcher.
                    linkedAccountActivity.openRoomPicker(linkedAccountActivity.homeId, 0);
                }
            }
        });
        this.sceneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                if (LinkedAccountActivity.this.homeId != 0 && LinkedAccountActivity.this.role != -999) {
                    LinkedAccountActivity linkedAccountActivity = LinkedAccountActivity.this;
                    linkedAccountActivity.openScenePicker(linkedAccountActivity.homeId, 0);
                }
            }
        });
    }

    // Called whenever memberRole changes, from the dialog or after the account field is cleared,
    // so the label and rows stay in step with it.
    private void refreshRoleView() {
        this.roleText.setText(FamilyRightUtils.getRoleName(this.memberRole));
        // The rows appear only for role -1.
        this.roomRow.setVisibility(this.memberRole == -1 ? View.VISIBLE : View.GONE);
        LinearLayout linearLayout = this.sceneRow;
        // 8 is View.GONE and 0 is View.VISIBLE, so the scene row follows the same rule as the room
        // row.
        int i = 8;
        if (this.memberRole == -1) {
            i = 0;
        }
        linearLayout.setVisibility(i);
    }

    @Override
    protected void updateRoomsView(List<RoomAuthBean> list) {
        updateRoomCount(list.size());
    }

    @Override
    protected void updateScenesView(List<String> list) {
        updateSceneCount(list.size());
    }

    @Override
    public void showHelpCenterWithMessage(String message) {
        String helpMessage = String.format(getString(R.string.H0), new Object[]{message, this.accountInput.getText().toString()});
        UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").putString("key", "categorie").putString("hdMsg", helpMessage));
    }

    @Override
    public void showLinkedMember(MemberBean member) {
        // Fills in the role that readIntentExtras could not find in the extras, which unlocks the
        // role, room and scene rows.
        this.role = member.getRole();
    }

    @Override
    protected void onPermissionChanged(CustomDialog dialog, int selectedPosition) {
        this.memberRole = selectedPosition;
        refreshRoleView();
        if (this.memberRole == -1) {
            List<String> list = this.sceneIds;
            if (list != null) {
                updateSceneCount(list.size());
            } else {
                updateSceneCount(0);
            }
            List<RoomAuthBean> list2 = this.roomAuths;
            if (list2 != null) {
                updateRoomCount(list2.size());
            } else {
                updateRoomCount(0);
            }
        }
        dialog.dismiss();
    }

    @Override
    public void setRightType(int type) {
        // The value received here is shown as the room count, and setRightCount below shows its
        // value as the scene count.
        updateRoomCount(type);
    }

    @Override
    public void setRightCount(int auth) {
        updateSceneCount(auth);
    }

    @Override
    public void showLinkError(String account) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("account", account);
        boolean z = true;
        resultIntent.putExtra("isAdmin", this.memberRole >= 1);
        resultIntent.putExtra("memberRole", this.memberRole);
        List<RoomAuthBean> list = this.roomAuths;
        int i = 0;
        resultIntent.putExtra("roomCount", list != null ? list.size() : 0);
        List<String> list2 = this.sceneIds;
        if (list2 != null) {
            i = list2.size();
        }
        resultIntent.putExtra("sceneCount", i);
        // Set from the "rn" extra. The panel action also receives the member id.
        if (this.openPanelOnResult) {
            Bundle panelArgs = new Bundle();
            panelArgs.putString("action", "linkMember");
            panelArgs.putLong("memberId", this.memberId);
            panelArgs.putString("account", account);
            // z starts true, so isAdmin in the panel bundle matches the intent extra: true only
            // when memberRole is 1 or more.
            if (this.memberRole < 1) {
                z = false;
            }
            panelArgs.putBoolean("isAdmin", z);
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(this, "panelAction", panelArgs));
        }
        setResult(4, resultIntent);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void showUnlinkError(String errorMsg, String errorCode) {
        if (TextUtils.equals(errorCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showSingleButtonDialog(this, null, errorMsg, getString(R.string.T0), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else if (TextUtils.equals(errorCode, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, errorMsg, null, getString(R.string.D), getString(R.string.u0), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    LinkedAccountActivity.this.openHelpCenter();
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            NetworkErrorHandler.showErrorTip(this, errorCode, errorMsg);
        }
    }

    @Override
    public void showRightError(String errorCode, String errorMsg) {
    }

    @Override
    public void showRightToast(String errorCode, String errorMsg) {
    }

    @Override
    public void stopRefreshing() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void clearState() {
        ProgressUtils.showLoading(this, "");
    }

    @Override
    public void showConfirmDialog(String countryCode, String panelId, boolean isPhone) {
        TextView textView = this.countryCodeText;
        textView.setText(countryCode + "+" + panelId);
    }

    @Override
    protected IFooterManager createFooterManager(Context context, String title, String message) {
        return null;
    }

    @Override
    protected String getPageName() {
        return "LinkedAccountActivity";
    }

    // A count of 0 shows no number and the tinted second icon at 22dp square. Any other count
    // shows the number and the first icon tinted with color b at 8dp wide by 14dp high. For
    // example, 3 gives text "3" and an 8x14dp icon.
    public void updateRoomCount(int roomCount) {
        String str = "";
        this.roomCountText.setText(roomCount == 0 ? str : String.valueOf(roomCount));
        if (roomCount == 0) {
            this.roomIcon.setImageDrawable(ThemeAdaptUtils.getTintDrawable(this, this.permissionIcons[1], true));
            this.roomIcon.setColorFilter(null);
        } else {
            this.roomIcon.setImageResource(this.permissionIcons[0]);
            ImageView imageView = this.roomIcon;
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.b), mode);
        }
        int dashSize = SizeUtils.dp2px(8.0f);
        int normalSize = SizeUtils.dp2px(14.0f);
        int largeSize = SizeUtils.dp2px(22.0f);
        LinearLayout.LayoutParams roomParams = (LinearLayout.LayoutParams) this.roomIcon.getLayoutParams();
        roomParams.width = roomCount == 0 ? largeSize : dashSize;
        roomParams.height = roomCount == 0 ? largeSize : normalSize;
        this.roomIcon.setLayoutParams(roomParams);
    }

    // Same rules as updateRoomCount, applied to the scene text and icon.
    public void updateSceneCount(int sceneCount) {
        String str = "";
        this.sceneCountText.setText(sceneCount == 0 ? str : String.valueOf(sceneCount));
        if (sceneCount == 0) {
            this.sceneIcon.setImageDrawable(ThemeAdaptUtils.getTintDrawable(this, this.permissionIcons[1], true));
            this.sceneIcon.setColorFilter(null);
        } else {
            this.sceneIcon.setImageResource(this.permissionIcons[0]);
            ImageView imageView = this.sceneIcon;
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.b), mode);
        }
        int dashSize = SizeUtils.dp2px(8.0f);
        int normalSize = SizeUtils.dp2px(14.0f);
        int largeSize = SizeUtils.dp2px(22.0f);
        LinearLayout.LayoutParams sceneParams = (LinearLayout.LayoutParams) this.sceneIcon.getLayoutParams();
        sceneParams.width = sceneCount == 0 ? largeSize : dashSize;
        sceneParams.height = sceneCount == 0 ? largeSize : normalSize;
        this.sceneIcon.setLayoutParams(sceneParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
        handlePickerResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the presenter must exist before readIntentExtras, and the views
        // and save button must exist before bindListeners attaches listeners that use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        this.presenter = new LinkAccountPresenter(this, this);
        initToolbar();
        hideTitleBarLine();
        setupSaveButton();
        initView();
        readIntentExtras();
        bindListeners();
    }
}
