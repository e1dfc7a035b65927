/*
 * Collects a new family member's name, account, country and role and hands them to
 * AddMemberPresenter for saving. onCreate builds the toolbar Save button and binds the form views,
 * then creates the presenter from the launching intent and applies its initial role. The presenter
 * reports back through this class's IAddMemberView callbacks: errors, country text, role, room and
 * scene selections, loading state and the saved member. Text watchers push the trimmed name and
 * account into the presenter as the user types, and only the name decides whether Save is enabled.
 * Taps on the role, room, scene and country rows go through onClick to the presenter or to the
 * inherited pickRooms and pickScenes.
 */
package com.tuya.smart.familymember.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.view.IAddMemberView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.ColorIds;
import unnamed.IconResolver;
import unnamed.DimenIds;
import unnamed.ViewDialog;
import unnamed.ViewIds;
import unnamed.BaseFamilyActivity;
import unnamed.LayoutIds;
import unnamed.StringIds;
import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.AddMemberPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.PickDialog;
import unnamed.RoleTextResolver;

/**
 * 添加成员页
 *
 */
public class AddMemberActivity extends BaseFamilyActivity implements IAddMemberView, View.OnClickListener {
    /**
     * Arrow icons beside the scene and room rows. updateSceneSelection and updateRoomSelection
     * swap their drawable, tint and size depending on whether anything is selected.
     */
    public ImageView sceneArrow;
    public ImageView roomArrow;
    public TextView countryNameView;
    public TextView sceneCountView;
    public TextView roomCountView;
    public TextView roleView;
    public EditText memberNameInput;
    public EditText accountInput;
    public View rolePickView;
    public View scenePickView;
    public View roomPickView;
    /**
     * Created in onCreate after initSaveButton and initView have run, so it is null during both.
     * The Save click listener checks for that.
     */
    public AddMemberPresenter presenter;
    /**
     * Set from setDisplayRightRedSave in initSaveButton. It starts disabled and is enabled only
     * while the trimmed member name is non-empty.
     */
    public TextView saveButton;

    public AddMemberActivity() {
        super(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.family_activity_add_member);
        initToolbar();
        // The Save button is built before initView, so disableSaveButton runs before any form view
        // exists.
        initSaveButton();
        setDisplayHomeAsCancel();
        if (mToolBar != null) {
            mToolBar.findViewById(ViewIds.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    onBackPressed();
                }
            });
        }
        setTitle(StringIds.add_member);
        initView();
        // The presenter reads its starting state from the launching intent. It must exist before
        // onRoleSelected below, which asks it for the role and forwards the current room and scene
        // selections.
        presenter = new AddMemberPresenter(this, this, getIntent());
        // A null dialog is allowed here because onRoleSelected only dismisses a non-null one. This
        // call also sets the first visibility of the room and scene rows.
        onRoleSelected(null, presenter.getRole());
        // Dims the role row to 40% opacity. It relies on initView having bound rolePickView.
        setProgress(0.4f);
    }

    @Override
    public void setProgress(float alpha) {
        rolePickView.setAlpha(alpha);
    }

    @Override
    public void showNameError(String s) {
        // The name error is shown on the name field without changing its text.
        memberNameInput.setError(s);
    }

    @Override
    public void showAccountError(String errorMsg, String errorCode) {
        // The error code picks the dialog. For a different-country account, the confirm button
        // runs checkAccountAndSubmit. For a non-smart-home-version user, a one-button confirm does
        // nothing further. Any other code shows errorMsg in a plain message dialog.
        if (TextUtils.equals(errorCode, "USER_DIFFIENT_COUNTRY_URL")) {
            FamilyDialogUtils.showDialogForActivity(this, errorMsg, null, getString(StringIds.contact), getString(StringIds.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    checkAccountAndSubmit();
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else if (TextUtils.equals(errorCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            FamilyDialogUtils.showConfirmDialogTextThreeForActivity(this, null, errorMsg, getString(StringIds.ty_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            FamilyDialogUtils.showMessageDialogForActivity(this, errorMsg, null);
        }
    }

    @Override
    public void showToast(String account) {
        // No toast is shown here. The method routes to the help center with a message built from
        // the given account and the presenter's current country.
        UrlRouter.execute(UrlRouter.makeBuilder(AddMemberActivity.this, "helpCenter")
                .putString("key", "categorie")
                .putString("hdMsg", String.format(getString(StringIds.not_share_family_to_user), account, presenter.getCurrentCountry())));
    }

    @Override
    public void onRoleSelected(PickDialog pickDialog, int role) {
        // The presenter is told first, along with the current scene and room selections, before
        // the label and row visibility change.
        presenter.updateRole(role, selectedScenes, selectedRooms);
        roleView.setText(RoleTextResolver.getRoleText(role));
        if (pickDialog != null)
            pickDialog.dismiss();
        // Only role -1 shows the room and scene pickers and redraws both from the current
        // selections. Every other role hides them.
        if (role == -1) {
            roomPickView.setVisibility(View.VISIBLE);
            scenePickView.setVisibility(View.VISIBLE);
            updateRoomSelection(selectedRooms);
            updateSceneSelection(selectedScenes);
        } else {
            roomPickView.setVisibility(View.GONE);
            scenePickView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRoomSelection(List<RoomAuthBean> roomBeanList) {
        // A non-empty list shows its count (3 rooms gives "3") and the tinted arrow at 8 by 14 dp.
        // A null or empty list clears the count and shows the default icon untinted at 22 by 22
        // dp. The edited params are set back at the end so the size change takes effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roomArrow.getLayoutParams();
        if (roomBeanList != null && roomBeanList.size() > 0) {
            roomCountView.setText("" + roomBeanList.size());
            roomArrow.setImageResource(R.drawable.family_arrow);
            roomArrow.setColorFilter(ContextCompat.getColor(this, ColorIds.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
            params.width = getResources().getDimensionPixelSize(DimenIds.dp_8);
            params.height = getResources().getDimensionPixelSize(DimenIds.dp_14);
        } else {
            roomArrow.setImageDrawable(IconResolver.getDefaultIcon(this));
            roomArrow.setColorFilter(null);
            roomCountView.setText("");
            params.height = getResources().getDimensionPixelSize(DimenIds.dp_22);
            params.width = getResources().getDimensionPixelSize(DimenIds.dp_22);
        }
        roomArrow.setLayoutParams(params);
    }

    @Override
    public void updateSceneSelection(List<String> sceneList) {
        // Same two layouts as updateRoomSelection, keyed on the scene list.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sceneArrow.getLayoutParams();
        if (sceneList != null && sceneList.size() > 0) {
            sceneCountView.setText("" + sceneList.size());
            sceneArrow.setImageResource(R.drawable.family_arrow);
            params.width = getResources().getDimensionPixelSize(DimenIds.dp_8);
            params.height = getResources().getDimensionPixelSize(DimenIds.dp_14);
            sceneArrow.setColorFilter(ContextCompat.getColor(this, ColorIds.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
        } else {
            sceneArrow.setImageDrawable(IconResolver.getDefaultIcon(this));
            sceneArrow.setColorFilter(null);
            sceneCountView.setText("");
            params.width = getResources().getDimensionPixelSize(DimenIds.dp_22);
            params.height = getResources().getDimensionPixelSize(DimenIds.dp_22);
        }
        sceneArrow.setLayoutParams(params);
    }

    /**
     * Disabling also greys the text with the themed disable color, and enableSaveButton restores
     * the primary color. Both need saveButton to have been set by initSaveButton.
     */
    public final void disableSaveButton() {
        saveButton.setEnabled(false);
        saveButton.setTextColor(ContextCompat.getColor(this, ColorIds.family_themed_btn_disable_color));
    }

    public final void enableSaveButton() {
        saveButton.setEnabled(true);
        saveButton.setTextColor(ContextCompat.getColor(this, ColorIds.family_themed_primary_color));
    }

    public final void checkAccountAndSubmit() {
        // An empty account country leads to presenter.handleContact for the current home.
        // Otherwise the help center opens with the same message that showToast builds.
        String account = presenter.getAccountCountry();
        if (TextUtils.isEmpty(account))
            presenter.handleContact(presenter.getHomeId());
        else
            UrlRouter.execute(UrlRouter.makeBuilder(AddMemberActivity.this, "helpCenter")
                    .putString("key", "categorie")
                    .putString("hdMsg", String.format(getString(StringIds.not_share_family_to_user), account, presenter.getCurrentCountry())));
    }

    public final void initSaveButton() {
        saveButton = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // A tap before the presenter exists is ignored. Otherwise the presenter builds the
                // member from what the watchers stored and saves it with the inherited room and
                // scene selections.
                if (presenter != null) {
                    MemberBean member = presenter.buildMember();
                    presenter.saveMember(member, selectedRooms, selectedScenes);
                }
            }
        });
        saveButton.setText(getString(StringIds.save));
        saveButton.setAllCaps(false);
        saveButton.setContentDescription(getString(StringIds.auto_test_toolbar_menu));
        // Save starts disabled because the name field starts empty.
        disableSaveButton();
    }

    public void updateSaveButtonState(String content) {
        // Receives trimmed text, so a name made only of spaces keeps Save disabled.
        if (TextUtils.isEmpty(content))
            disableSaveButton();
        else
            enableSaveButton();
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    public final void initView() {
        sceneArrow = (ImageView) findViewById(ViewIds.iv_pick_scene);
        roomArrow = (ImageView) findViewById(ViewIds.iv_pick_room);
        roomCountView = (TextView) findViewById(ViewIds.tv_pick_room);
        sceneCountView = (TextView) findViewById(ViewIds.tv_pick_scene);
        roleView = (TextView) findViewById(ViewIds.tv_addfamily_setRole);
        roleView.setOnClickListener(this);
        countryNameView = (TextView) findViewById(ViewIds.tv_country_name);
        countryNameView.setOnClickListener(this);
        rolePickView = findViewById(ViewIds.rl_pick_role);
        memberNameInput = (EditText) findViewById(ViewIds.et_member_name);
        roomPickView = findViewById(ViewIds.rl_pick_room);
        roomPickView.setOnClickListener(this);
        scenePickView = findViewById(ViewIds.rl_pick_scene);
        scenePickView.setOnClickListener(this);
        // Each edit stores the trimmed name in the presenter and re-evaluates the Save button.
        memberNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString().trim();
                presenter.setMemberName(content);
                updateSaveButtonState(content);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        accountInput = (EditText) findViewById(ViewIds.et_account);
        // The account only reaches the presenter. It has no effect on whether Save is enabled.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString().trim();
                presenter.setAccount(content);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    @Override
    public void loadFinish() {
        ProgressUtils.dismissLoading();
    }

    @Override
    public void loadStart() {
        ProgressUtils.showLoading(this, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first, then the inherited handleActivityResult, then the
        // framework.
        if (presenter != null)
            presenter.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ViewDialog createDialogView(Context ctx, String title, String message) {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the activity is also finished through ActivityUtils
        // with argument 4, the same call made after a member is added.
        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == ViewIds.tv_country_name) {
            presenter.chooseCountry();
        } else if (view.getId() == ViewIds.tv_addfamily_setRole) {
            presenter.chooseRole();
        } else if (view.getId() == ViewIds.rl_pick_room) {
            pickRooms(presenter.getHomeId(), 0);
        } else if (view.getId() == ViewIds.rl_pick_scene) {
            pickScenes(presenter.getHomeId(), 0);
        }
    }

    @Override
    public void showMemberInfo(MemberBean memberBean) {
        // The panel notification is built from presenter.getAddedMember(), not from the memberBean
        // argument, and is sent only when the presenter asks for it. The activity finishes in both
        // cases.
        if (presenter.shouldNotifyPanel()) {
            MemberBean memberInfo = presenter.getAddedMember();
            Bundle bundle = new Bundle();
            bundle.putString("action", "createFamilyMember");
            bundle.putLong("homeId", memberInfo.getHomeId());
            bundle.putString("nickName", memberInfo.getMemberName());
            bundle.putBoolean("admin", memberInfo.isAdmin());
            bundle.putLong("memberId", memberInfo.getMemberId());
            bundle.putString("headPic", memberInfo.getHeadUrl());
            bundle.putString("account", memberInfo.getAccount());
            UrlRouter.execute(UrlRouter.makeBuilderWithBundle(this, "panelAction", bundle));
        }
        ActivityUtils.finishActivity(this, 4);
    }

    @Override
    public void showConfirmDialog(String ctn, String phoneCode, boolean shouldHideUid) {
        // Only the country name is shown; phoneCode and shouldHideUid are not used here.
        countryNameView.setText(ctn);
    }
}
