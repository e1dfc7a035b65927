/*
 * Collects an account to link to a family member, lets the user pick that member's role, and hands
 * the result back to the calling screen. onCreate creates the presenter, builds the title bar,
 * binds views, reads intent extras and then wires listeners; that order matters because
 * readIntentExtras may call the presenter and initListeners touches the bound views. Typing in the
 * account field flips hasAccount, which enables the save button and undims the role selector. Save
 * passes the account, memberRole and custom role id to the presenter. The presenter answers
 * through the ILinkAccountView callbacks: success finishes with result code 4, and failures open
 * the help center, a dialog or an error tip.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.familymember.presenter.LinkAccountPresenter;
import com.calverex.smart.family.familymember.view.ILinkAccountView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.UmengHelper;

import java.util.List;

@SuppressLint("ThingCheckDestroy")
public class LinkedAccountActivity extends BaseRightSettingActivity implements ILinkAccountView {

    private LinkAccountPresenter presenter;
    private TextView countryText;
    /**
     * Whether the account field was non-empty at the last text change; only a change of this flag
     * alters the selector's alpha or resets the role.
     */
    private boolean hasAccount;
    private TextView saveButton;
    private EditText accountInput;
    private LinearLayout confirmLayout;
    /**
     * Comes from the "role" extra, or later from showLinkedMember when that extra is absent; -999
     * means unknown and keeps the role dialog from opening.
     */
    private int role = -999;
    private List<CustomRole> homeRoles;
    private TextView roleText;
    /**
     * Role to assign to the linked account. It is sent on save, shown in roleText, replaced by
     * onRoleChanged and reset to 0 when the account field is cleared.
     */
    private int memberRole = -999;
    @Nullable
    private CustomRole customRole;
    private long homeId;
    private String familyName;
    private long memberId;
    /**
     * Read from the "rn" extra; when true, a successful link also routes a "panelAction" bundle
     * before finishing.
     */
    private boolean needPanelAction;

    public LinkedAccountActivity() {
        super(1);
    }

    private void initView() {
        countryText = findViewById(R.id.Z1);
        accountInput = findViewById(R.id.x);
        confirmLayout = findViewById(R.id.x0);
        roleText = findViewById(R.id.C2);
    }

    /**
     * Called during setup and whenever the account field becomes empty, so an empty account can't
     * be submitted.
     */
    private void disableSaveButton() {
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this, R.color.a));
    }

    private void contactSupport() {
        // With no family name yet, the name is requested instead of building the message. The
        // account is the one typed in the input field.
        if (TextUtils.isEmpty(familyName)) {
            presenter.requestHomeName(homeId);
        } else {
            String account = accountInput.getText().toString();
            String message = String.format(getString(R.string.n1), familyName, account);
            UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").c("key", "categorie").c("hdMsg", message));
        }
    }

    /**
     * Returns a boxed Long so that "no custom role" reaches the presenter as null rather than as a
     * number.
     */
    private Long getCustomRoleId() {
        return this.customRole != null ? this.customRole.getRoleId() : null;
    }

    /**
     * Must run after the presenter exists, because a missing "role" extra triggers a presenter
     * request. Missing extras leave homeId at 0, which blocks the role dialog, and turn familyName
     * into "", which makes contactSupport ask for the home name. Empty JSON extras leave
     * customRole and homeRoles null.
     */
    private void readIntentExtras() {
        homeId = getIntent().getLongExtra("homeId", 0L);
        familyName = getIntent().getStringExtra("familyName");
        if (familyName == null) {
            familyName = "";
        }
        memberId = getIntent().getLongExtra("memberId", 0L);
        role = getIntent().getIntExtra("role", -999);
        if (role == -999) {
            // The fetched member arrives later in showLinkedMember, which fills in role.
            presenter.requestCurrentMember();
        }
        memberRole = getIntent().getIntExtra("memberRole", -999);
        needPanelAction = getIntent().getBooleanExtra("rn", false);
        String customRoleJson = getIntent().getStringExtra("customRoleJson");
        if (!TextUtils.isEmpty(customRoleJson)) {
            customRole = JSON.parseObject(customRoleJson, CustomRole.class);
        }
        String homeRoleListJson = getIntent().getStringExtra("homeRoleListJson");
        if (!TextUtils.isEmpty(homeRoleListJson)) {
            homeRoles = JSON.parseArray(homeRoleListJson, CustomRole.class);
        }
    }

    private void initTitleBar() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.F0);
        // The click reads the field at click time rather than a cached value; the button is
        // enabled only while the field is non-empty.
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getText().toString();
                presenter.linkAccount(account, memberRole, getCustomRoleId());
            }
        });
        saveButton.setText(getString(R.string.f));
        saveButton.setAllCaps(false);
        // Starts disabled because the account field starts empty.
        disableSaveButton();
    }

    @SuppressLint("JavaChineseString")
    private void initListeners() {
        presenter.loadCountry();

        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.event(LinkedAccountActivity.this, "login_country");
                UrlRouter.execute(UrlRouter.makeBuilder(LinkedAccountActivity.this, "country_list").d(1));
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
                String linkAccount = accountInput.getText().toString();
                if (!TextUtils.isEmpty(linkAccount)) {
                    if (!hasAccount) {
                        hasAccount = true;
                        if (confirmLayout != null) {
                            confirmLayout.setAlpha(1.0f);
                        }
                    }
                } else if (hasAccount) {
                    hasAccount = false;
                    if (confirmLayout != null) {
                        confirmLayout.setAlpha(0.4f);
                    }
                    if (memberRole != 0) {
                        memberRole = 0;
                        updateRoleText();
                    }
                }
                if (TextUtils.isEmpty(linkAccount)) {
                    disableSaveButton();
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(ContextCompat.getColor(LinkedAccountActivity.this, R.color.d));
                }
            }
        });

        // Shows the label for the memberRole read from the intent before any user input.
        updateRoleText();

        onLoadingChanged(0);
        onRefreshChanged(0);

        // Starts dimmed to match hasAccount being false.
        confirmLayout.setAlpha(0.4f);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only once an account is typed, a home id was supplied and the
                // role is known.
                if (!hasAccount) {
                    return;
                }
                if (homeId == 0 || role == -999) {
                    return;
                }
                // The user's choice returns through onRoleChanged, which stores it and dismisses
                // the dialog.
                presenter.showRoleDialog(LinkedAccountActivity.this, role, memberRole,
                        getCustomRoleId(), homeRoles);
            }
        });
    }

    private void updateRoleText() {
        roleText.setText(FamilyRightUtils.getRoleName(this, memberRole, customRole));
    }

    public void onLoadingChanged(int loadingState) {
    }

    public void onRefreshChanged(int refreshState) {
    }

    @Override
    protected IFooterManager createFooterManager(Context context, String textLeft, String textRight) {
        return null;
    }

    @Override
    public void showLinkError(String error) {
        String linkAccount = accountInput.getText().toString();
        String message = String.format(getString(R.string.n1), error, linkAccount);
        UrlRouter.execute(UrlRouter.makeBuilder(this, "helpCenter").c("key", "categorie").c("hdMsg", message));
    }

    @Override
    protected void onRoleChanged(ThingCommonDialog dialog, int role, @Nullable CustomRole customRole) {
        memberRole = role;
        this.customRole = customRole;
        updateRoleText();
        dialog.dismiss();
    }

    @Override
    public void showLinkedAccount(String account) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("account", account);
        resultIntent.putExtra("isAdmin", memberRole >= 1);
        resultIntent.putExtra("memberRole", memberRole);
        resultIntent.putExtra("roomCount", roomAuthList != null ? roomAuthList.size() : 0);
        resultIntent.putExtra("sceneCount", footerLabels != null ? footerLabels.size() : 0);
        resultIntent.putExtra("customRoleJson", JSON.toJSONString(customRole));
        if (needPanelAction) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "linkMember");
            bundle.putLong("memberId", memberId);
            bundle.putString("account", account);
            bundle.putBoolean("isAdmin", memberRole >= 1);
            UrlRouter.execute(UrlRouter.makeBuilder(this, "panelAction", bundle));
        }
        setResult(4, resultIntent);
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected String getPageName() {
        return "LinkedAccountActivity";
    }

    @Override
    public void showUnlinkResult(String message, String errorCode) {
        if (TextUtils.equals(errorCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialog(this, null, message, getString(R.string.V1), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else if (TextUtils.equals(errorCode, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmCancelDialog(this, message, null, getString(R.string.q), getString(R.string.Q0), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    contactSupport();
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            NetworkErrorHandler.showErrorTip(this, errorCode, message);
        }
    }

    @Override
    public void showRightsError() {
        ProgressUtils.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class handles it.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);
        presenter = new LinkAccountPresenter(this, this);
        initToolbar();
        hideTitleBarLine();
        initTitleBar();
        initView();
        readIntentExtras();
        initListeners();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void showLinkedMember(MemberBean member) {
        this.role = member.getRole();
    }

    @Override
    public void hideRightsLoading() {
        ProgressUtils.dismiss();
    }

    @Override
    public void showLinkStatus(String callingCode, String account, boolean linked) {
        countryText.setText(callingCode + "+" + account);
    }
}
