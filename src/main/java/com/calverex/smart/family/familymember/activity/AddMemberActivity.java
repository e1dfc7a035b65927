/*
 * Collects a member account and an optional remark, lets the user pick a role, and submits them
 * through AddMemberPresenter, which reports back through the IAddMemberView callbacks below. Text
 * watchers push each trimmed input into the presenter as it changes, and the account text alone
 * decides whether the save button is enabled. The role menu comes from the inherited
 * showRightSettings, which is fed with the list held by InviteMemberRoleViewModel. Each pick
 * returns through onRoleChanged into presenter.setRole. Once the presenter reports the added
 * member, showMemberDetail may open a panel for that member and then closes the page.
 */
package com.calverex.smart.family.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.familymember.presenter.AddMemberPresenter;
import com.calverex.smart.family.familymember.view.IAddMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 邀請成員
 */
@SuppressLint("ThingCheckDestroy")
public class AddMemberActivity extends BaseRightSettingActivity implements IAddMemberView, View.OnClickListener {

    private EditText accountInput;
    private EditText remarkInput;
    private TextView saveButton;
    private TextView nameText;
    private TextView subtitleText;
    private ImageView avatarImage;
    private ImageView iconImage;
    private TextView statusText;
    private TextView roleText;
    private View overlayView;
    private View roleHintView;
    private View roleClearView;
    /**
     * Created in onCreate. Only the save click and onActivityResult check it for null; every other
     * method dereferences it directly and so must run after onCreate.
     */
    AddMemberPresenter presenter;
    private InviteMemberRoleViewModel roleViewModel;

    /**
     * Passes 0 as the adapter style that the base class hands to FamilyRightAdapter when it builds
     * the role menu.
     */
    public AddMemberActivity() {
        super(0);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.h);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    /**
     * Returning null makes the base class build the role dialog with no cancel or confirm buttons,
     * so a tapped role takes effect at once through onRoleChanged.
     */
    @Override
    protected IFooterManager createFooterManager(Context context, String title, String button) {
        return null;
    }

    private void initSaveAction() {
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The member is built from the account, remark and role already pushed into
                    // the presenter by the watchers and onRoleChanged, then sent with the
                    // inherited roomAuthList and footerLabels.
                    MemberBean memberBean = presenter.buildMember();
                    presenter.addMember(memberBean, roomAuthList, footerLabels);
                }
            }
        });
        saveButton.setText(getString(R.string.L1));
        saveButton.setAllCaps(false);
        // The button stays disabled until the account field holds non-blank text; see
        // updateSaveButton.
        disableSaveButton();
    }

    private void disableSaveButton() {
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.a));
    }

    private void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.d));
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initSystemBarColor() {
        // The last argument is true only when ThingTheme does not judge the chosen status bar
        // color as dark.
        int statusBarColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setStatusBarColor(this, statusBarColor, true, !ThingTheme.INSTANCE.isDarkColor(statusBarColor));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the default handling in super runs.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then ActivityUtils.applyTransition with 4; the toolbar back
        // button also goes through this path.
        super.onBackPressed();
        ActivityUtils.applyTransition(this, 4);
    }

    @Override
    public void showAccountStatus(String status, String userAccount, boolean valid) {
        statusText.setText(status);
    }

    @Override
    public void showNameAndAccount(String name, String countryCode) {
        // countryCode is compared with fixed marker strings, and each marker picks a different
        // dialog with name as its text.
        if (TextUtils.equals(countryCode, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmCancelDialog(this, name, null,
                    getString(R.string.q), getString(R.string.Q0), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Only the confirm button of this dialog leads anywhere, into the
                            // help-center flow of onHelpClick.
                            onHelpClick();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else if (TextUtils.equals(countryCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            // Confirm-only dialog whose listener does nothing, so it just shows the message.
            FamilyDialogUtils.showConfirmDialog(this, null, name, getString(R.string.V1), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            // Any other countryCode, including null, shows a plain tip dialog.
            FamilyDialogUtils.showTipDialog(this, name, null);
        }
    }

    @Override
    public void showTip(String url) {
        // Builds the help-center message from the given url and presenter.getAccount(). It reads presenter
        // without a null check, so it assumes onCreate has already run.
        String content = String.format(getString(R.string.n1), url, presenter.getAccount());
        UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").c("key", "categorie").c("hdMsg", content));
    }

    @Override
    protected void onRoleChanged(ThingCommonDialog menuDialog, int selectedRole, @Nullable CustomRole customRole) {
        // The presenter is updated first, so a save right after a role change uses the new role.
        presenter.setRole(selectedRole, customRole);
        // update role name, show role in ui
        roleText.setText(FamilyRightUtils.getRoleName(this, selectedRole, customRole));
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        // Both views are hidden after every role change, including the first call from onCreate.
        roleHintView.setVisibility(View.GONE);
        roleClearView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.a2) {
            presenter.openCountryList();
        } else if (v.getId() == R.id.V1) {
            // The role menu uses whatever list roleViewModel holds when the role text is tapped.
            presenter.showRoleMenu(roleViewModel.getHomeRoleList());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        initToolbar();
        // saveButton has to exist before initView attaches the account watcher, because that
        // watcher calls updateSaveButton.
        initSaveAction();
        setDisplayHomeAsCancel();
        if (mToolBar != null) {
            View back = mToolBar.findViewById(R.id.Y1);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // The views are wired before the presenter exists; the watchers only read presenter once
        // the text changes.
        initView();

        //Initialize Presenter
        presenter = new AddMemberPresenter(this, this, getIntent());
        roleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        // The home id has to be set before loadRoles is called.
        roleViewModel.setHomeId(presenter.getHomeId());
        roleViewModel.loadRoles();
        // Shows the presenter's starting role in roleText and hides the hint views; menuDialog is
        // null here, so no dialog is dismissed.
        onRoleChanged(null, presenter.getRole(), presenter.n);
        showRadius(0.4f);
    }

    private void onHelpClick() {
        String hdName = presenter.getHomeName();
        // When the home name is empty it is only requested from the presenter, and this call does
        // not reach the help center.
        if (TextUtils.isEmpty(hdName)) {
            presenter.loadHomeName(presenter.getHomeId());
        } else {
            String content = String.format(getString(R.string.n1), hdName, presenter.getAccount());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").c("key", "categorie").c("hdMsg", content));
        }

    }

    @Override
    public void hideRightsLoading() {
        ProgressUtils.dismiss();
    }

    @Override
    public void showRightsError() {
        ProgressUtils.dismiss();
    }

    private void initView() {
        avatarImage = findViewById(R.id.n0);
        iconImage = findViewById(R.id.m0);
        nameText = findViewById(R.id.x2);
        subtitleText = findViewById(R.id.y2);
        roleText = findViewById(R.id.V1);
        roleText.setOnClickListener(this);
        statusText = findViewById(R.id.a2);

        statusText.setOnClickListener(this);

        overlayView = findViewById(R.id.e1);
        accountInput = findViewById(R.id.B);
        roleHintView = findViewById(R.id.f1);
        roleHintView.setOnClickListener(this);
        roleClearView = findViewById(R.id.g1);
        roleClearView.setOnClickListener(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed before use, so "  bob " reaches the presenter as "bob".
                String content = s.toString().trim();
                presenter.setAccount(content);
                updateSaveButton(content);
            }
        });
        remarkInput = findViewById(R.id.y);
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                presenter.setMemberName(content);
            }
        });
    }

    /**
     * Decides on the trimmed account alone: "" (for example from typing only spaces) disables
     * save, and "a" enables it.
     */
    public void updateSaveButton(String uid) {
        if (TextUtils.isEmpty(uid)) {
            disableSaveButton();
        } else {
            enableSaveButton();
        }

    }

    @Override
    public void showRadius(float alpha) {
        overlayView.setAlpha(alpha);

    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMemberDetail(MemberBean memberBean) {
        // Opens the panel with the new member's details only when presenter.isMemberAdded() holds; either way
        // it then calls ActivityUtils.finishActivity with 4.
        if (presenter.isMemberAdded()) {
            // The parameter is replaced by the presenter's stored added member.
            memberBean = presenter.getAddedMember();
            Bundle bundle = new Bundle();
            bundle.putString("action", "createFamilyMember");
            bundle.putLong("homeId", memberBean.getHomeId());
            bundle.putString("nickName", memberBean.getMemberName());
            bundle.putBoolean("admin", memberBean.isAdmin());
            bundle.putLong("memberId", memberBean.getMemberId());
            bundle.putString("headPic", memberBean.getHeadUrl());
            bundle.putString("account", memberBean.getAccount());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "panelAction", bundle));
        }
        ActivityUtils.finishActivity(this, 4);
    }
}
