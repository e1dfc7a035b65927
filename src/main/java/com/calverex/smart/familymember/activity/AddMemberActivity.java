/*
 * Screen for adding a family member: it collects a name, an account, a role, a permission level
 * and, for custom permission, room and scene grants, then hands them to AddMemberPresenter to
 * save. onCreate builds the toolbar and save button, binds the views, creates the presenter from
 * the launching intent and applies the presenter's default permission, so the room and scene rows
 * start shown or hidden to match. Text edits and row clicks go to the presenter, which answers
 * through the IAddMemberView callbacks below. Picker results arrive through onActivityResult and
 * the base class's handlePickerResult, which fills the shared roomAuths and sceneIds lists that
 * the save click sends along.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.presenter.AddMemberPresenter;
import com.calverex.smart.familymember.view.IAddMemberView;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

@SuppressLint("ThingCheckDestroy")
public class AddMemberActivity extends BaseRightSettingActivity implements IAddMemberView, View.OnClickListener {
    private View sceneLayout;
    private View roomLayout;
    private TextView roleText;
    private TextView permissionText;
    private TextView sceneCountText;
    private TextView roomCountText;
    private ImageView sceneIcon;
    private ImageView roomIcon;
    private EditText accountInput;

    private EditText nameInput;
    private View maskView;
    private TextView saveButton;
    /**
     * Created in onCreate after initView; the save click checks it for null, the other handlers
     * use it directly.
     */
    AddMemberPresenter presenter;

    /**
     * Passes menu type 0 to the base class, which hands it to FamilyRightAdapter when the
     * permission dialog is built.
     */
    public AddMemberActivity() {
        super(0);
    }

    /**
     * The disabled state also greys the text with color a, so the button looks inactive as well as
     * ignoring taps.
     */
    private void disableSaveButton() {
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this,  R.color.a));
    }

    private void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setTextColor(ContextCompat.getColor(this,  R.color.f));
    }

    /**
     * Runs when the user confirms the country-mismatch prompt. With no destination country code
     * from the presenter it adds the member to the current home directly. Otherwise it fills the
     * H0 template with the country code and the entered account and opens the help center with
     * that text, the same way showCountryHelp does.
     */
    private void confirmCountryAction() {
        String bizCc = presenter.getDestCountryCode();
        if (TextUtils.isEmpty(bizCc)) {
            presenter.addMemberToHome(presenter.getHomeId());
        } else {
            String url = String.format(
                    getString(R.string.H0), bizCc,
                    presenter.getInputAccount());
            UrlRouter.execute(
                    UrlRouter.makeBuilder(this, "helpCenter")
                            .putString("key", "categorie")
                            .putString("hdMsg", url)
            );
        }
    }

    /**
     * The save click reads the presenter's MemberBean and passes the current roomAuths and
     * sceneIds. Either list can still be null if no picker has returned a result.
     */
    private void initSaveButton() {
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (presenter != null) {
                    MemberBean bean = presenter.getMemberBean();

                    presenter.saveMember(bean, roomAuths, sceneIds);
                }
            }

        });
        saveButton.setText(getString(R.string.N0));
        saveButton.setAllCaps(false);
        saveButton.setContentDescription(getString(R.string.y));

        // Starts disabled because the name field starts empty; the name watcher enables it later.
        disableSaveButton();
    }

    private void initView() {
        sceneIcon = findViewById(R.id.E);
        roomIcon = findViewById(R.id.D);
        roomCountText = findViewById(R.id.U0);
        sceneCountText = findViewById(R.id.V0);
        permissionText = findViewById(R.id.w0);
        permissionText.setOnClickListener(this);

        roleText = findViewById(R.id.B0);
        roleText.setOnClickListener(this);

        maskView = findViewById(R.id.d0);
        nameInput = findViewById(R.id.i);
        roomLayout = findViewById(R.id.e0);
        roomLayout.setOnClickListener(this);

        sceneLayout = findViewById(R.id.f0);
        sceneLayout.setOnClickListener(this);

        // Only the name decides whether saving is allowed: the text is trimmed first, so a name of
        // "  " becomes "" and keeps the button disabled, while " Ann " enables it.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString().trim();

                presenter.onNameChanged(account);
                updateSaveState(account);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        accountInput = findViewById(R.id.g);
        // The account text is only forwarded to the presenter and does not affect the save button.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString().trim();

                presenter.onAccountChanged(account);
            }
        });
    }

    /**
     * Called once the member is saved. The bean argument is not read; the panel notification is
     * built from presenter.getSavedMember() and sent only when the presenter asks for it. The
     * screen is then finished with exit animation 4 in either case.
     */
    @Override
    public void showMemberInfo(MemberBean bean) {
        if (presenter.needNotifyPanel()) {
            MemberBean MemberBean = presenter.getSavedMember();
            Bundle bundle = new Bundle();
            bundle.putString("action", "createFamilyMember");
            bundle.putLong("homeId", MemberBean.getHomeId());
            bundle.putString("nickName", MemberBean.getMemberName());
            bundle.putBoolean("admin", MemberBean.isAdmin());
            bundle.putLong("memberId", MemberBean.getMemberId());
            bundle.putString("headPic", MemberBean.getHeadUrl());
            bundle.putString("account", MemberBean.getAccount());

            UrlRouter.execute(UrlRouter.makeBundleBuilder(this, "panelAction", bundle));
        }

        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    protected void onPermissionChanged(CustomDialog dlg, int permissionType) {
        // The presenter is told first, with the current scene and room lists, before the label and
        // the rows change.
        presenter.updateRight(permissionType, sceneIds, roomAuths);

        permissionText.setText(FamilyRightUtils.getRightName(permissionType));

        // dlg is null on the first call from onCreate, when no dialog is open yet.
        if (dlg != null) {
            dlg.dismiss();
        }

        // -1 is the custom permission type set by the base dialog. Only then are the room and
        // scene rows shown and refreshed from the current lists; any other type hides them.
        if (permissionType == -1) {
            roomLayout.setVisibility(View.VISIBLE);
            sceneLayout.setVisibility(View.VISIBLE);

            updateRoomsView(roomAuths);
            updateScenesView(sceneIds);
        } else {
            roomLayout.setVisibility(View.GONE);
            sceneLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showErrorMessage(String error) {
        FamilyDialogUtils.showTipDialog(this, error, null);
    }

    /**
     * With a non-empty list it shows the count, for example "3" for three rooms, and a tinted
     * drawable b sized c by a. With a null or empty list it shows the themed arrow, clears the
     * tint and the count, and uses the square size b.
     */
    @Override
    protected void updateRoomsView(List<RoomAuthBean> auths) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) roomIcon.getLayoutParams();
        if (auths != null && auths.size() > 0) {
            roomCountText.setText("" + auths.size());
            roomIcon.setImageResource(R.drawable.b);
            roomIcon.setColorFilter(ContextCompat.getColor(this,  R.color.b), PorterDuff.Mode.SRC_IN);
            lp.width = getResources().getDimensionPixelSize(R.dimen.c);
            lp.height = getResources().getDimensionPixelSize(R.dimen.a);
        } else {
            roomIcon.setImageDrawable(ThemeAdaptUtils.getArrowDrawable(this));
            roomIcon.setColorFilter(null);
            roomCountText.setText("");
            lp.width = lp.height = getResources().getDimensionPixelSize(R.dimen.b);
        }
        // Required because the width and height were changed on the existing params object and
        // must be applied again to take effect.
        roomIcon.setLayoutParams(lp);
    }

    /**
     * Same display rules as updateRoomsView, applied to the scene row: count and tinted icon for a
     * non-empty list, untinted arrow otherwise.
     */
    @Override
    protected void updateScenesView(List<String> ids) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sceneIcon.getLayoutParams();
        if (ids != null && ids.size() > 0) {
            sceneCountText.setText("" + ids.size());
            sceneIcon.setImageResource(R.drawable.b);
            lp.width = getResources().getDimensionPixelSize(R.dimen.c);
            lp.height = getResources().getDimensionPixelSize(R.dimen.a);
            sceneIcon.setColorFilter(ContextCompat.getColor(this,  R.color.b), PorterDuff.Mode.SRC_IN);
        } else {
            sceneIcon.setImageDrawable(ThemeAdaptUtils.getArrowDrawable(this));
            sceneIcon.setColorFilter(null);
            sceneCountText.setText("");
            lp.width = lp.height = getResources().getDimensionPixelSize(R.dimen.b);
        }
        sceneIcon.setLayoutParams(lp);
    }

    @Override
    public void showCountryHelp(String destBizCc) {
        String url = String.format(
                getString(R.string.H0), destBizCc,
                presenter.getInputAccount());
        UrlRouter.execute(
                UrlRouter.makeBuilder(this, "helpCenter")
                        .putString("key", "categorie")
                        .putString("hdMsg", url)
        );
    }

    /**
     * Public so the name watcher and any other caller share one rule: empty text disables saving,
     * anything else enables it.
     */
    public void updateSaveState(String text) {
        if (TextUtils.isEmpty(text)) {
            disableSaveButton();
        } else {
            enableSaveButton();
        }
    }

    @Override
    public void stopRefreshing() {
        ProgressUtils.hideLoading();
    }

    /**
     * Shows the shared loading indicator with an empty message; stopRefreshing hides it again.
     */
    @Override
    public void clearState() {
        ProgressUtils.showLoading(this, "");
    }


    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showConfirmDialog(String promptLabel, String adminId, boolean showCode) {
        roleText.setText(promptLabel);
    }

    /**
     * Chooses the dialog by the error code. A country mismatch gets a confirm and cancel dialog
     * whose confirm runs confirmCountryAction. The unsupported-version code gets a single-button
     * dialog that takes no action. Every other code gets a plain tip dialog.
     */
    @Override
    public void showPrompt(String content, String errorMsg) {
        if (TextUtils.equals(errorMsg, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                           content,
                           null,
                           getString(R.string.D),
                           getString(R.string.u0),
                           new FamilyDialogUtils.ConfirmAndCancelListener() {
                               @Override
                               public void onConfirmClick() {
                                   confirmCountryAction();
                               }

                               @Override
                               public void onCancelClick() {
                               }
                           });
        } else if (TextUtils.equals(errorMsg, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialog(this,
                           null,
                            content,
                           getString(R.string.T0),
                           new FamilyDialogUtils.ConfirmAndCancelListener() {
                               @Override
                               public void onConfirmClick() {
                               }

                               @Override
                               public void onCancelClick() {
                               }
                           });
        } else {
            FamilyDialogUtils.showTipDialog(this, content, null);
        }
    }


    /**
     * The progress value becomes the mask view's alpha; onCreate sets it to 0.4.
     */
    @Override
    public void setProgress(float value) {
        this.maskView.setAlpha(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first; handlePickerResult then updates the room and
        // scene lists and their rows for the picker request codes.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }

        handlePickerResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed() so it applies to the finishing
        // screen.
        ActivityUtils.overrideExitAnimation(this, 4);
    }

    /**
     * Returning null means the permission dialog is built without a footer, so a choice takes
     * effect as soon as a list item is tapped.
     */
    @Override
    protected IFooterManager createFooterManager(Context context, String text1, String text2) {
        return null;
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.B0) {
            presenter.onRoleClick();
        } else if (view.getId() == R.id.w0) {
            presenter.onRightClick();
        } else if (view.getId() == R.id.e0) {
            // Member id 0 is passed because the member does not exist yet; the home id comes from
            // the presenter.
            openRoomPicker(presenter.getHomeId(), 0L);
        } else if (view.getId() == R.id.f0) {
            openScenePicker(presenter.getHomeId(), 0L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        initToolbar();
        initSaveButton();
        setDisplayHomeAsCancel();
        // The toolbar's z0 view gets its own click handler so it behaves like the back key,
        // including the exit animation.
        ViewGroup toolBar = mToolBar;
        if (toolBar != null) {
            toolBar.findViewById(R.id.z0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            ViewTrackerAgent.onClick(clickedView);
                            onBackPressed();
                        }
                    });
        }
        setTitle(R.string.f);
        initView();
        // The presenter must exist before the default permission is applied just below, because
        // onPermissionChanged calls it.
        presenter = new AddMemberPresenter(this, this, getIntent());

        int permissionType = presenter.getDefaultRight();

        onPermissionChanged(null, permissionType);

        setProgress(0.4f);
    }
}
