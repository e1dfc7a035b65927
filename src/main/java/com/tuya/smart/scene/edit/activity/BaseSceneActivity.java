/*
 * Edit screen for one scene, run in one of four modes (manual or smart, add or edit) that
 * subclasses pick by overriding getType() and by creating mPresenter in initPresenter(). onCreate
 * binds the views, hides the parts that do not belong to the mode, wires the lists and listeners,
 * then asks the presenter to load data; the presenter answers through the ISceneEditView callbacks
 * here (task and condition lists, name, cover, tips, validation dialogs). User actions go to the
 * presenter, while reordering writes straight into the shared scene bean held by
 * SceneDataModelManager. The hasClickOnce flag keeps a pending save from being started twice until
 * the presenter reports back.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.edit.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneDeviceTaskAdapter;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.condition.adapter.SceneConditionAdapter;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.imagetext.ImageTextView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.stencil.utils.UmengHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.MicroContext;
import unnamed.TimeRangeFormatter;
import unnamed.ScenePresenter;
import unnamed.SwipeMenuClickInfo;
import unnamed.SwipeMenuItemBuilder;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;

public abstract class BaseSceneActivity extends BaseActivity implements ISceneEditView {
    /**
     * Mode values returned by getType(); the two MANUAL values select the manual layout and scene
     * kind 0, and every other value is handled as a smart scene.
     */
    protected static final int MANUAL_ADD = 0;
    protected static final int MANUAL_EDIT = 1;
    protected static final int SMART_ADD = 2;
    protected static final int SMART_EDIT = 3;

    /**
     * Smart-scene header card with its background, name, switch and cover picker; the manual modes
     * hide the whole card.
     */
    private CardView mSmartSceneTitle;
    protected SimpleDraweeView mSmartSceneBg;
    protected ImageTextView mSmartSceneName;
    protected SwitchButton mSmartSceneSwitch;
    private ImageView mIv_smart_cover;

    /**
     * Condition section: the match-type selector, the add row and tip that both start adding a
     * condition, and the swipeable condition list with its divider.
     */
    private TextView mTv_condition_selector;
    protected ImageView mAddCondition;
    private RelativeLayout mRl_add_condition;
    protected TextView mConditionTip;
    protected View mConditionLine;
    protected SwipeMenuRecyclerView mConditionList;

    /**
     * Manual-scene header views; showSmartAdd and showSmartEdit hide them, along with the gray
     * backing view.
     */
    protected SimpleDraweeView mManualBg;
    protected ImageTextView mManualName;
    private ImageView mIvManualCover;
    private View mManaul_gray_bg;
    private ScrollView mScrollview;



    /**
     * Action section; mActionAdapter is created in initActionAdapter and refilled by
     * updateTaskList and by the drag listener when a drag ends.
     */
    protected SceneDeviceTaskAdapter mActionAdapter;
    protected ImageView mAddAction;
    private RelativeLayout mRl_add_action;
    protected TextView mActionTip;
    protected View mActionLine;
    protected SwipeMenuRecyclerView mActionList;
    private TextView mTv_update_tips;

    /**
     * Show-on-home card, hidden in both smart modes; its switch state is pushed to the presenter
     * on click and set back through isTop().
     */
    private CardView mShowHome;
    protected SwitchButton mShowHomeSwitch;

    private TextView mTvDelete;
    private TextView mTvManualTips;
    private TextView mTvSmartTips;
    private RelativeLayout mRlCondition;
    private RelativeLayout mRlTask;
    /**
     * Effective-period card, hidden in both manual modes; its text is filled by
     * updateEffectivePeriod().
     */
    protected CardView mEffectivePeriod;
    private TextView mTv_smart_local;
    private TextView mTv_manual_local;
    protected TextView mTvEffectivePeriodSetting;
    /**
     * Last cover path received from displaySceneImage or updateCover, handed to the presenter
     * through getBgUrl().
     */
    private String mBgUrl;


    /**
     * Created by the subclass in initPresenter() and released in onDestroy(), where the field is
     * nulled.
     */
    protected ScenePresenter mPresenter;
    /**
     * Looked up by class name at creation and may be null, which is why every analytics call here
     * checks it first.
     */
    private StatService statService;
    /**
     * True while a save started from this screen is pending. Every save path checks it before
     * calling saveScene, so repeated taps start only one save; it goes back to false when the
     * presenter shows a toast, asks for a name, or opens a validation dialog.
     */
    private boolean hasClickOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_base_scene);
        // The stat service must exist before the listeners fire, since they all report through it.
        statService = (StatService) MicroContext.getInstance().getService(StatService.class.getName());
        initToolbar();
        hideTitleBarLine();
        // The presenter is created before the listeners and adapters are wired, and before
        // loadData below uses it.
        initPresenter();
        initMenu();
        // findView must run before initView, which changes the visibility and padding of the views
        // bound here.
        findView();
        initView();
        initListener();
        initConditionAdapter();
        initActionAdapter();
        // Loading starts only after both adapters exist, because the update callbacks it can
        // trigger write into mConditionAdapter and mActionAdapter.
        mPresenter.loadData();
        setListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the navigation bar is made transparent; older versions keep the
            // default.
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Subclasses must assign mPresenter here; onCreate calls mPresenter.loadData() right after the
     * wiring steps.
     */
    protected abstract void initPresenter();

    /**
     * Adds the up arrow and the toolbar save menu, and clears the toolbar background.
     */
    protected void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_scene_edit, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The save menu starts saveScene only while no save is pending, but the save
                // analytics event is logged on every tap.
                if (hasClickOnce == false) {
                    hasClickOnce = true;
                    mPresenter.saveScene();
                }
                UmengHelper.event(getApplicationContext(), "ty_event_scene_save");
                return true;
            }
        });
        mToolBar.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Binds every view field to the shared layout; all four modes inflate the same layout and
     * differ only in which parts initView hides.
     */
    private void findView() {
        mSmartSceneTitle = (CardView) findViewById(R.id.smart_scene_title);
        mSmartSceneBg = (SimpleDraweeView) this.findViewById(R.id.smart_scene_bg);
        mSmartSceneName = (ImageTextView) this.findViewById(R.id.smart_scene_name);
        mSmartSceneSwitch = (SwitchButton) this.findViewById(R.id.smart_scene_switch);
        mIv_smart_cover = (ImageView) this.findViewById(R.id.iv_smart_cover);
        mTv_condition_selector = (TextView) this.findViewById(R.id.tv_condition_selector);
        mAddCondition = (ImageView) this.findViewById(R.id.add_condition);
        // Both add icons are tinted with the primary button colour so they match the theme.
        mAddCondition.setColorFilter(getResources().getColor(R.color.primary_button_bg_color));
        mRl_add_condition = (RelativeLayout) this.findViewById(R.id.rl_add_condition);
        mConditionTip = (TextView) this.findViewById(R.id.condition_tip);
        mConditionLine = (View) this.findViewById(R.id.condition_line);
        mConditionList = (SwipeMenuRecyclerView) this.findViewById(R.id.condition_list);

        mManualBg = (SimpleDraweeView) this.findViewById(R.id.manual_scene_bg);
        mManualName = (ImageTextView) this.findViewById(R.id.manual_scene_name);
        mIvManualCover = (ImageView) this.findViewById(R.id.iv_manual_cover);
        mManaul_gray_bg = this.findViewById(R.id.manaul_gray_bg);
        mAddAction = (ImageView) this.findViewById(R.id.add_action);
        mAddAction.setColorFilter(getResources().getColor(R.color.primary_button_bg_color));
        mRl_add_action = (RelativeLayout) this.findViewById(R.id.rl_add_action);
        mActionTip = (TextView) this.findViewById(R.id.action_tip);
        mActionLine = (View) this.findViewById(R.id.action_line);
        mActionList = (SwipeMenuRecyclerView) this.findViewById(R.id.action_list);
        mTv_update_tips = (TextView) this.findViewById(R.id.tv_update_tips);
        mShowHome = (CardView) this.findViewById(R.id.show_home);
        mShowHomeSwitch = (SwitchButton) this.findViewById(R.id.show_home_switch);
        mTvDelete = (TextView) this.findViewById(R.id.tv_delete);
        mTvManualTips = (TextView) this.findViewById(R.id.tv_manual_tips);
        mTvSmartTips = (TextView) this.findViewById(R.id.tv_smart_tips);
        mRlCondition = (RelativeLayout) this.findViewById(R.id.rl_condition);
        mRlTask = (RelativeLayout) this.findViewById(R.id.rl_task);
        mTv_smart_local = (TextView) this.findViewById(R.id.tv_smart_local);
        mTv_manual_local = (TextView) this.findViewById(R.id.tv_manual_local);
        mEffectivePeriod = (CardView) this.findViewById(R.id.effective_period);
        mTvEffectivePeriodSetting = (TextView) this.findViewById(R.id.tv_effective_period_setting);
        mScrollview = (ScrollView) this.findViewById(R.id.scrollview);
    }

    /**
     * Base mode is MANUAL_ADD; subclasses override this, and it is read on almost every click and
     * callback, so it should return a fixed value.
     */
    protected int getType() {
        return MANUAL_ADD;
    }


    /**
     * Chooses the toolbar title and hides the views that do not belong to the mode; a value
     * outside the four constants matches no case and leaves the full layout and default title.
     */
    protected void initView() {
        switch (getType()) {
            case MANUAL_ADD:
                setTitle(R.string.ty_smart_setting);
                showManualAdd();
                break;
            case MANUAL_EDIT:
                setTitle(R.string.edit);
                showManualEdit();
                break;
            case SMART_ADD:
                setTitle(R.string.ty_smart_setting);
                showSmartAdd();
                break;
            case SMART_EDIT:
                setTitle(R.string.edit);
                showSmartEdit();
                break;
        }
        // Scrolls back to the top after the visibility changes, because hiding sections can leave
        // the scroll view partway down.
        mScrollview.smoothScrollTo(0, 0);
    }

    /**
     * Wires the name editors, the cover pickers, the show-on-home switch and the condition-type
     * selector; each logs an analytics event when the stat service exists.
     */
    private void initListener() {
        mManualName.setOnImageClickListener(new ImageTextView.ImageClickListener() {
            @Override
            public void onImageClick(String name, String[] splits, int index) {
                if (statService != null) {
                    statService.event("4GJIWBWQiQNzDIhEIamlx");
                }
                // The dialog is pre-filled with the current name, except when that name is the
                // ty_edit_scene placeholder, in which case it opens blank so the placeholder is
                // not edited as if it were a real name.
                FamilyDialogUtils.showInputDialog(BaseSceneActivity.this, getString(R.string.ty_update_name), "", getString(R.string.ty_input_name), TextUtils.equals(mManualName.getImageText(), getString(R.string.ty_edit_scene)) ? "" : mManualName.getImageText(), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String miniName) {
                        // Empty names are rejected: a notice explains why, nothing is written to
                        // the views, and false is returned to the dialog helper.
                        if (TextUtils.isEmpty(miniName)) {
                            FamilyDialogUtils.showConfirmDialog(BaseSceneActivity.this, getString(R.string.scene_name_not_empty), "", new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {

                                }
                            });
                            return false;
                        }
                        mManualName.setImageText(miniName);
                        // The tip text is built by plain replacement of "%s" with the quoted name,
                        // so a name of Home yields the template with "Home" in place of %s.
                        mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + miniName + "\""));
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        mIvManualCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("4z13IiLXDrWpy10iFBDST");
                }
                // Both cover icons go to the same presenter call; the chosen picture comes back
                // through updateCover.
                mPresenter.changeCover();
            }
        });
        mSmartSceneName.setOnImageClickListener(new ImageTextView.ImageClickListener() {
            @Override
            public void onImageClick(String name, String[] splits, int index) {
                if (statService != null) {
                    statService.event("42t4UfIKmitcAZMEKpuRQ");
                }
                FamilyDialogUtils.showInputDialog(BaseSceneActivity.this, getString(R.string.ty_update_name), "", getString(R.string.ty_input_name), TextUtils.equals(mSmartSceneName.getImageText(), getString(R.string.ty_edit_scene)) ? "" : mSmartSceneName.getImageText(), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String s) {
                        if (TextUtils.isEmpty(s)) {
                            FamilyDialogUtils.showConfirmDialog(BaseSceneActivity.this, getString(R.string.scene_name_not_empty), "", new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {

                                }
                            });
                            return false;
                        }
                        mSmartSceneName.setImageText(s);
                        mTvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + s + "\""));
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        mIv_smart_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("4txHyLsvjGMFKAv92lgQC");
                }
                mPresenter.changeCover();
            }
        });

        mShowHomeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("48Q0dcOvjmHKXZLizsqcY");
                }
                // The switch state read at click time is what the presenter stores as the
                // show-on-home flag.
                boolean isCheck = mShowHomeSwitch.isChecked();
                mPresenter.setShowHome(isCheck);
            }
        });
        mTv_condition_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two choices are listed in a fixed order: index 0 is the all-conditions
                // option and index 1 the any-condition option, mapped to types 2 and 1 below to
                // match updateConditionType.
                FamilyDialogUtils.showSingleChooseDialog(BaseSceneActivity.this, getString(R.string.scene_condition_type), "",
                        new String[]{getString(R.string.scene_condition_type_and), getString(R.string.scene_condition_type_or)}, new FamilyDialogUtils.SingleChooseListener() {
                            @Override
                            public void onChoose(int index) {
                                // condition type 2: all conditions must match, 1: any condition matches
                                if (index == 0) {
                                    if (statService != null) {
                                        statService.event("4MZhFBLuaGyQcpnWFBSwP");
                                    }
                                    mPresenter.setConditionType(2);
                                } else if (index == 1) {
                                    if (statService != null) {
                                        statService.event("4se0csIYqDvL1DxvgL3VI");
                                    }
                                    mPresenter.setConditionType(1);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
    }

    @Override
    public void showEditNameDialog(boolean isManual) {
        hasClickOnce = false;
        if (isManual) {
            FamilyDialogUtils.showInputDialog(this, getString(R.string.ty_update_name), "", getString(R.string.ty_input_name), TextUtils.equals(mManualName.getImageText(), getString(R.string.ty_edit_scene)) ? "" : mManualName.getImageText(), new FamilyDialogUtils.SaveListener() {
                @Override
                public boolean onSave(String miniName) {
                    if (TextUtils.isEmpty(miniName)) {
                        FamilyDialogUtils.showConfirmDialog(BaseSceneActivity.this, getString(R.string.scene_name_not_empty), "", new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {

                            }
                        });
                        return false;
                    }
                    mManualName.setImageText(miniName);
                    mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + miniName + "\""));
                    // In the add mode the accepted name immediately starts the save again, setting
                    // the guard; in the edit mode the name is only shown and saving waits for the
                    // user.
                    if(getType()==MANUAL_ADD){
                        hasClickOnce = true;
                        mPresenter.saveScene();
                    }
                    return true;
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            FamilyDialogUtils.showInputDialog(this, getString(R.string.ty_update_name), "", getString(R.string.ty_input_name), TextUtils.equals(mSmartSceneName.getImageText(), getString(R.string.ty_edit_scene)) ? "" : mSmartSceneName.getImageText(), new FamilyDialogUtils.SaveListener() {
                @Override
                public boolean onSave(String miniName) {
                    if (TextUtils.isEmpty(miniName)) {
                        FamilyDialogUtils.showConfirmDialog(BaseSceneActivity.this, getString(R.string.scene_name_not_empty), "", new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {

                            }
                        });
                        return false;
                    }
                    mSmartSceneName.setImageText(miniName);
                    mTvSmartTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + miniName + "\""));
                    // Same retry rule for smart scenes: only SMART_ADD saves right away after a
                    // name is accepted.
                    if(getType()==SMART_ADD){
                        hasClickOnce = true;
                        mPresenter.saveScene();
                    }
                    return true;
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Conditions get the shared swipe-to-delete menu but no drag support; tapping a row hands the
     * condition and its adapter position to the presenter for editing.
     */
    private void initConditionAdapter() {
        mConditionAdapter = new SceneConditionAdapter(this);
        mConditionList.setSwipeMenuItemClickListener(mMenuItemConditionClickListener);
        mConditionList.setSwipeMenuCreator(mSwipeMenuCreator);
        mConditionList.setAdapter(mConditionAdapter);
        mConditionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.initRecycler(mConditionList);
        mConditionAdapter.setItemClickListener(new SceneConditionAdapter.OnSceneConditionItemClickListener() {
            @Override
            public void onItemClick(SceneCondition condition, int position) {
                mPresenter.editCondition(condition, position);
            }
        });
    }

    private void initActionAdapter() {
        // Only the action list allows long-press dragging; the move and state listeners below keep
        // the shared scene bean in step with the dragged order.
        mActionList.setLongPressDragEnabled(true);
        mActionList.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mActionList.setSwipeMenuCreator(mSwipeMenuCreator);
        mActionList.setOnItemStateChangedListener(mDragItemSateChangeListener);
        mActionList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Rows of different view types cannot swap, so returning false refuses the move.
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getSmartSceneBean();
                // The swap is applied to the shared scene bean's action list only when both
                // positions are inside it; for example, with 3 actions a move from 1 to 2 swaps,
                // while a position of 3 or more skips the swap and keeps Collections.swap from
                // throwing.
                if (sceneBean != null && sceneBean.getActions() != null && sceneBean.getActions().size() > Math.max(fromPosition, toPosition)) {
                    Collections.swap(sceneBean.getActions(), fromPosition, toPosition);
                }
                // Only the row animation moves here; the adapter's own data is reloaded from the
                // scene bean when the drag ends, in mDragItemSateChangeListener.
                mActionAdapter.notifyItemMoved(fromPosition, toPosition);
                // The order is handed to the presenter after every single step of a drag, not once
                // at the end.
                mPresenter.saveActionOrder();
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
                L.i("HHHH", viewHolder.toString());
            }
        });
        mActionAdapter = new SceneDeviceTaskAdapter(this);
        mActionList.setAdapter(mActionAdapter);
        mActionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.initRecycler(mActionList);
        mActionAdapter.setItemClickListener(new SceneDeviceTaskAdapter.OnSceneTaskItemClickListener() {
            @Override
            public void onItemClick(SceneAction task, int position) {
                // Group actions carry a group id as the entity id, which must parse as a long; a
                // group that is unknown or has no devices shows a toast and is not opened.
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                    if (groupBean == null || groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty()) {
                        ToastUtil.showToast(getApplicationContext(), R.string.group_no_device);
                        return;
                    }
                }
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                // An offline ZigBee sub-device cannot be edited, so a toast is shown instead of
                // opening the task.
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                    Toast.makeText(getApplicationContext(), R.string.scene_zigbee_offline, Toast.LENGTH_SHORT).show();
                } else {
                    // 0: manual scene, 1: smart scene
                    if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                        mPresenter.openTask(task, 0, position);
                    } else {
                        mPresenter.openTask(task, 1, position);
                    }
                }
            }
        });
    }

    /**
     * Click wiring for the add rows, delete button and effective-period card; the tip texts act as
     * second targets for the same add actions.
     */
    private void setListener() {
        mRl_add_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("42QSz8eYDiJoQavgHOwjD");
                }
                mPresenter.addCondition();
            }
        });

        mConditionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statService != null) {
                    statService.event("42QSz8eYDiJoQavgHOwjD");
                }
                mPresenter.addCondition();
            }
        });
        mRl_add_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event depends on the scene kind, and addAction receives the same
                // kind code that openTask uses, 0 for manual and 1 for smart.
                if ((getType() == SMART_ADD || getType() == SMART_EDIT) && statService != null) {
                    statService.event("4lv1hVttYrkNwo0xiaFOK");
                } else if ((getType() == MANUAL_ADD || getType() == MANUAL_EDIT) && statService != null) {
                    statService.event("4T2ZmIoUCTvxdfjncDSg1");
                }
                UmengHelper.event(getApplicationContext(), "ty_event_add_work");
                if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                    mPresenter.addAction(0);
                } else {
                    mPresenter.addAction(1);
                }
            }
        });
        mActionTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((getType() == SMART_ADD || getType() == SMART_EDIT) && statService != null) {
                    statService.event("4lv1hVttYrkNwo0xiaFOK");
                } else if ((getType() == MANUAL_ADD || getType() == MANUAL_EDIT) && statService != null) {
                    statService.event("4T2ZmIoUCTvxdfjncDSg1");
                }
                UmengHelper.event(getApplicationContext(), "ty_event_add_work");
                if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
                    mPresenter.addAction(0);
                } else {
                    mPresenter.addAction(1);
                }
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation puts getSceneName() in quotes, so a placeholder name appears as
                // an empty pair of quotes; the button is hidden in both add modes by showManualAdd
                // and showSmartAdd.
                FamilyDialogUtils.showConfirmAndCancelDialog(BaseSceneActivity.this, getString(R.string.ty_sure_delete_scene).replace("%s", "\"" + getSceneName() + "\""), getString(R.string.ty_delete_scene_tips), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                // Only the two edit modes log a delete event, but deleteScene runs
                                // after any confirmation.
                                if (getType() == SMART_EDIT) {
                                    if (statService != null) {
                                        statService.event("4jqvdOq4Eqj6blCQBhEa6");
                                    }
                                } else if (getType() == MANUAL_EDIT) {
                                    if (statService != null) {
                                        statService.event("428GW0VwesvXd2VIf0BAv");
                                    }
                                }
                                mPresenter.deleteScene();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }
                );
            }
        });
        mEffectivePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.editEffectivePeriod();
            }
        });


    }

    /**
     * Manual add hides the smart header, the empty action list with its divider, the delete button
     * and the effective-period card, and gives the condition block the 16dp bottom padding that
     * updateConditionList also uses for an empty list.
     */
    private void showManualAdd() {
        mSmartSceneTitle.setVisibility(View.GONE);
        mActionLine.setVisibility(View.GONE);
        mActionList.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
        mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), Utils.dpToPx(this, 16.0F));
        mEffectivePeriod.setVisibility(View.GONE);
    }

    /**
     * Manual edit keeps the delete button and the action list, hides the smart header, the action
     * tip and the effective-period card.
     */
    private void showManualEdit() {
        mSmartSceneTitle.setVisibility(View.GONE);
        mActionTip.setVisibility(View.GONE);
        mEffectivePeriod.setVisibility(View.GONE);
    }

    /**
     * Smart add hides every manual header view, the show-on-home card and delete, and starts both
     * the condition and task blocks empty with 16dp bottom padding.
     */
    private void showSmartAdd() {
        mConditionLine.setVisibility(View.GONE);
        mConditionList.setVisibility(View.GONE);
        mManualBg.setVisibility(View.GONE);
        mManualName.setVisibility(View.GONE);
        mActionLine.setVisibility(View.GONE);
        mActionList.setVisibility(View.GONE);
        mShowHome.setVisibility(View.GONE);
        mIvManualCover.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
        mManaul_gray_bg.setVisibility(View.GONE);
        mTvSmartTips.setVisibility(View.GONE);
        mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), Utils.dpToPx(this, 16.0F));
        mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), Utils.dpToPx(this, 16.0F));
    }

    /**
     * Smart edit keeps the lists, the delete button and the smart header, and hides the
     * empty-state tips and all manual-only views.
     */
    private void showSmartEdit() {
        mConditionTip.setVisibility(View.GONE);
        mManualBg.setVisibility(View.GONE);
        mManualName.setVisibility(View.GONE);
        mActionTip.setVisibility(View.GONE);
        mShowHome.setVisibility(View.GONE);
        mIvManualCover.setVisibility(View.GONE);
        mManaul_gray_bg.setVisibility(View.GONE);
        mTvSmartTips.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the user picks save or discard. Save starts saveScene under the
        // guard and leaves the screen open; discard returns RESULT_CANCELED and closes.
        if (mPresenter.isSceneChanged()) {
            FamilyDialogUtils.showCustomButtonDialog(BaseSceneActivity.this, "", getString(R.string.is_save_smart_update), getString(R.string.save), getString(R.string.not_save), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    if (hasClickOnce == false) {
                        if ((getType() == SMART_ADD || getType() == SMART_EDIT) && statService != null) {
                            statService.event("4dKK12y8znX9q3jCvwFoT");
                        } else if ((getType() == MANUAL_ADD || getType() == MANUAL_EDIT) && statService != null) {
                            statService.event("4ZKJYy2aKCnD3dFfZUMOF");
                        }
                        hasClickOnce = true;
                        mPresenter.saveScene();
                    }

                    UmengHelper.event(getApplicationContext(), "ty_event_scene_save");
                }

                @Override
                public void onCancelClick() {
                    if ((getType() == SMART_ADD || getType() == SMART_EDIT) && statService != null) {
                        statService.event("4XXQzOcNSvcNSiyGIV49b");
                    } else if ((getType() == MANUAL_EDIT || getType() == MANUAL_ADD) && statService != null) {
                        statService.event("4B4oY13VplwkBRosMNYUP");
                    }
                    UmengHelper.event(getApplicationContext(), "ty_event_scene_cancel");
                    setResult(Activity.RESULT_CANCELED);
                    // Calling the superclass method from the anonymous listener skips this
                    // override, so closing does not ask about saving a second time.
                    BaseSceneActivity.super.onBackPressed();
                }
            });
        } else {
            setResult(Activity.RESULT_CANCELED);
            BaseSceneActivity.super.onBackPressed();
        }
    }

    /**
     * Receives the scene's actions from the presenter. Device actions, marked by an empty
     * executor, are removed through the iterator from the passed list itself when the device is
     * not in the SDK cache, so the caller's list shrinks too; rule and push actions are never
     * removed.
     */
    @Override
    public void updateTaskList(List<SceneAction> tasks) {
        Iterator<SceneAction> iterator = tasks.iterator();
        final List<SceneAction> localTasks = new ArrayList();
        while (iterator.hasNext()) {
            SceneAction task = iterator.next();
            String entityId = task.getEntityId();
            String executor = task.getActionExecutor();
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(entityId);
            if (!TextUtils.isEmpty(executor)) {
                if (executor.startsWith("rule")) {
                    if (task.getActionDisplayNew() != null && task.getActionDisplayNew().size() > 1) {
                        localTasks.add(task);
                    }
                } else if (TextUtils.equals(executor, "appPushTrigger")) {
                    localTasks.add(task);
                }
            } else {
                // For example, [device A cached, device B missing, rule X] leaves [device A, rule
                // X] in both the caller's list and the adapter.
                if (deviceBean == null) {
                    iterator.remove();
                } else {
                    if (task.getActionDisplayNew() != null && task.getActionDisplayNew().size() > 1) {
                        localTasks.add(task);
                    }
                }
            }
        }
        // The adapter gets its own copy of the filtered list, so later changes to the caller's
        // list do not alter the rows.
        final List<SceneAction> tasks1 = new ArrayList<>();
        tasks1.addAll(tasks);
        // The empty state shows the tip instead of the list and restores 16dp bottom padding; a
        // non-empty list drops that padding to 0 because the list fills the block.
        if (tasks1.size() == 0) {
            mActionTip.setVisibility(View.VISIBLE);
            mActionLine.setVisibility(View.GONE);
            mActionList.setVisibility(View.GONE);
            mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), Utils.dpToPx(this, 16.0F));
        } else {
            mActionTip.setVisibility(View.GONE);
            mActionLine.setVisibility(View.VISIBLE);
            mActionList.setVisibility(View.VISIBLE);
            mActionAdapter.setData(tasks1);
            mActionAdapter.notifyDataSetChanged();
            mRlTask.setPadding(mRlTask.getPaddingLeft(), mRlTask.getPaddingTop(), mRlTask.getPaddingRight(), 0);
        }
    }

    @Override
    public void updateConditionList(List<SceneCondition> conditions) {
        if (conditions == null) {
            conditions = new ArrayList();
        }
        Iterator<SceneCondition> iterator = conditions.iterator();
        while (iterator.hasNext()) {
            SceneCondition condition = iterator.next();
            // entity type 1: device condition
            if (condition.getEntityType() == 1) {
                String entityId = condition.getEntityId();
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean == null) {
                    iterator.remove();
                }
            }
        }
        // The adapter receives even an empty list, so no old conditions remain behind the hidden
        // list; visibility and padding follow the same empty and non-empty rules as the task list.
        if (conditions.size() == 0) {
            mConditionAdapter.setData(conditions);
            mConditionTip.setVisibility(View.VISIBLE);
            mConditionLine.setVisibility(View.GONE);
            mConditionList.setVisibility(View.GONE);
            mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), Utils.dpToPx(this, 16.0F));
        } else {
            mConditionTip.setVisibility(View.GONE);
            mConditionLine.setVisibility(View.VISIBLE);
            mConditionList.setVisibility(View.VISIBLE);
            mConditionAdapter.setData(conditions);
            mConditionAdapter.notifyDataSetChanged();
            mRlCondition.setPadding(mRlCondition.getPaddingLeft(), mRlCondition.getPaddingTop(), mRlCondition.getPaddingRight(), 0);
        }

    }

    @Override
    public void showSceneName(String sceneName) {
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            mManualName.setImageText(sceneName);
            if (!TextUtils.isEmpty(sceneName)) {
                mTvManualTips.setText(getString(R.string.ty_manual_tips).replace("%s", "\"" + sceneName + "\""));
            }
        } else {
            mSmartSceneName.setImageText(sceneName);
        }
    }

    @Override
    public String getSceneName() {
        String name;
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            name = mManualName.getImageText();
        } else {
            name = mSmartSceneName.getImageText();
        }
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, getString(R.string.ty_edit_scene))) {
            return "";
        }
        return name;
    }

    @Override
    public void displaySceneImage(String imagePath) {
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            if (!TextUtils.isEmpty(imagePath)) {
                mBgUrl = imagePath;
                Uri uri = Uri.parse(imagePath);
                mManualBg.setImageURI(uri);
            }

        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                mBgUrl = imagePath;
                Uri uri = Uri.parse(imagePath);
                mSmartSceneBg.setImageURI(uri);
            }
        }
    }



    /**
     * Shared by the condition and action lists: every row of every view type gets one right-side
     * red delete item, as wide as the mg_68 dimension and as tall as the row.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);

            SwipeMenuItemBuilder deleteItem = new SwipeMenuItemBuilder(BaseSceneActivity.this)
                    .setBackground(R.drawable.scene_shape_delete_red)
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuClickInfo menuClickInfo) {
            // The menu is closed before acting so the row is not left open while the presenter
            // updates the list.
            menuClickInfo.closeMenu();
            int direction = menuClickInfo.getDirection();
            final int adapterPosition = menuClickInfo.getPosition();
            int menuPosition = menuClickInfo.getMenuPosition();
            // -1: right-side menu, 1: left-side menu
            if (direction == -1) {
                SceneAction task = mActionAdapter.getBean(adapterPosition);
                String entityId = task.getEntityId();
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(entityId);
                // As with tapping the row, deleting an action of an offline ZigBee sub-device is
                // blocked with a toast.
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                    Toast.makeText(getApplicationContext(), R.string.scene_zigbee_offline, Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.deleteTask(task, adapterPosition);
                }

            } else if (direction == 1) {
                Toast.makeText(getApplicationContext(), "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private SwipeMenuItemClickListener mMenuItemConditionClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuClickInfo menuClickInfo) {
            menuClickInfo.closeMenu();
            int direction = menuClickInfo.getDirection();
            final int adapterPosition = menuClickInfo.getPosition();
            int menuPosition = menuClickInfo.getMenuPosition();
            // -1: right-side menu, 1: left-side menu
            if (direction == -1) {
                // Conditions are deleted by adapter position with no device state check, unlike
                // actions.
                SceneCondition condition = mConditionAdapter.getConditionBean(adapterPosition);
                mPresenter.deleteCondition(condition, adapterPosition);
            } else if (direction == 1) {
                Toast.makeText(getApplicationContext(), "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private SceneConditionAdapter mConditionAdapter;


    /**
     * Highlights the row while it is dragged. When the drag ends it restores the normal background
     * and reloads the adapter from the shared scene bean, which onItemMove has been swapping, so
     * the rows match the saved order.
     */
    private OnItemStateChangedListener mDragItemSateChangeListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setBackgroundResource(R.drawable.scene_bg_drag);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(getApplicationContext(), R.drawable.scene_selector_drag_white));
                List<SceneAction> tasks = SceneDataModelManager.getInstance().getSmartSceneBean().getActions();
                if (tasks != null) {
                    mActionAdapter.setData(tasks);
                    mActionAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void updateCover(String imagePath) {
        mBgUrl = imagePath;
        if(TextUtils.isEmpty(imagePath)) return;
        Uri uri = Uri.parse(imagePath);
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            mManualBg.setImageURI(uri);
        } else {
            mSmartSceneBg.setImageURI(uri);
        }
    }

    @Override
    public void finishActivity() {
        ActivityUtils.back(this);
    }

    @Override
    protected String getPageName() {
        return "BaseSceneActivity";
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the activity's own teardown, and the field is cleared so
        // it is not kept after destruction.
        super.onDestroy();
        mPresenter.onDestroy();
        mPresenter = null;
    }

    @Override
    public String getBgUrl() {
        return mBgUrl;
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        hasClickOnce = false;
    }

    @Override
    public void showToast(int strRes) {
        super.showToast(strRes);
        hasClickOnce = false;
    }

    @Override
    public void isTop(boolean top) {
        mShowHomeSwitch.setCheckedImmediately(top);
    }

    @Override
    public boolean getSwitchTop() {
        return mShowHomeSwitch.isChecked();
    }

    @Override
    public void updateConditionType(int type) {
        // 2: all conditions must match
        if (type == 2) {
            mTv_condition_selector.setText(R.string.scene_condition_type_and);
        } else {
            mTv_condition_selector.setText(R.string.scene_condition_type_or);
        }
    }

    /**
     * Holds the most recent validation dialog; each show call replaces it, so hideLoadingDialog
     * dismisses only the latest one.
     */
    Dialog mDialog = null;

    @Override
    public void showZigbeeValidateView() {
        hasClickOnce=false;
        mDialog = new Dialog(this);
        View contentView = View.inflate(this, R.layout.scene_dialog_zigbee_validate, null);
        TextView tvSceneName = (TextView) contentView.findViewById(R.id.tv_scene_name);
        ImageView ivAnim = (ImageView) contentView.findViewById(R.id.iv_validate_anim);
        String sceneName = "";
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            sceneName = mManualName.getImageText();
        } else {
            sceneName = mSmartSceneName.getImageText();
        }
        ivAnim.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_scene_zigbee_alpha));
        tvSceneName.setText(sceneName);
        mDialog.setContentView(contentView);
        mDialog.show();
        // Touches outside do not close the dialog; it goes away only through hideLoadingDialog or
        // the dialog's own handling.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void showDeleteZigbeeValidateView() {
        hasClickOnce=false;
        mDialog = new Dialog(this);
        View contentView = View.inflate(this, R.layout.scene_dialog_zigbee_validate, null);
        TextView tvDeleting = (TextView) contentView.findViewById(R.id.tv_is_validating);
        tvDeleting.setText(R.string.scene_is_deleting);
        TextView tvSceneName = (TextView) contentView.findViewById(R.id.tv_scene_name);
        ImageView ivAnim = (ImageView) contentView.findViewById(R.id.iv_validate_anim);
        String sceneName = "";
        if (getType() == MANUAL_ADD || getType() == MANUAL_EDIT) {
            sceneName = mManualName.getImageText();
        } else {
            sceneName = mSmartSceneName.getImageText();
        }
        ivAnim.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_scene_zigbee_alpha));
        tvSceneName.setText(sceneName);
        mDialog.setContentView(contentView);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void hideZigbeeView(Map<String, Object> map) {
        hideLoadingDialog();
        Intent intent = new Intent(this, SceneZigbeeValidateActivity.class);
        intent.putExtra("zigbeeTask", (Serializable) map);
        // 20: validating an added scene, 30: validating an edited scene
        if (getType() == MANUAL_ADD || getType() == SMART_ADD) {
            intent.putExtra("type", 20);
        } else {
            intent.putExtra("type", 30);
        }
        ActivityUtils.startActivity(this, intent, 0, false);

    }

    @Override
    public void hideZigbeeViewDelete(Map<String, Object> map) {
        hideLoadingDialog();
        mPresenter.finishZigbeeDelete();
    }

    @Override
    public void showSmartTips() {
        if (getType() == SMART_EDIT || getType() == SMART_ADD) {
            mTv_smart_local.setVisibility(View.VISIBLE);
            mTv_manual_local.setVisibility(View.GONE);
            mTv_smart_local.setText(getString(R.string.scene_local_smart));
        }
        mTv_smart_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyDialogUtils.showConfirmDialog(BaseSceneActivity.this, getString(R.string.scene_local_smart_info), "", new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
            }
        });
    }

    @Override
    public void showManualTips() {
        if (getType() == MANUAL_EDIT || getType() == MANUAL_ADD) {
            mTv_manual_local.setVisibility(View.VISIBLE);
            mTv_smart_local.setVisibility(View.GONE);
            mTv_manual_local.setText(getString(R.string.scene_local_manual));
        }
        mTv_manual_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyDialogUtils.showConfirmDialog(BaseSceneActivity.this, getString(R.string.scene_local_manual_info), "", new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
            }
        });
    }


    @Override
    public void hideLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void updateEffectivePeriod() {
        List<PreCondition> effectivePeriods = SceneDataModelManager.getInstance().getSmartSceneBean().preConditions;
        if (effectivePeriods == null || effectivePeriods.size() <= 0) {

        } else {
            PreConditionExpr preCondition = effectivePeriods.get(0).getExpr();
            if (TextUtils.equals(preCondition.getTimeInterval(), "custom")) {
                mTvEffectivePeriodSetting.setText(preCondition.getStart() + "—" + preCondition.getEnd() + " " + TimeRangeFormatter.format(this, preCondition.getStart(), preCondition.getEnd()));
            } else if (TextUtils.equals(preCondition.getTimeInterval(), "allDay")) {
                mTvEffectivePeriodSetting.setText(getResources().getString(R.string.scene_all_day));
            } else if (TextUtils.equals(preCondition.getTimeInterval(), "daytime")) {
                mTvEffectivePeriodSetting.setText(getResources().getString(R.string.scene_day));
            } else if (TextUtils.equals(preCondition.getTimeInterval(), "night")) {
                mTvEffectivePeriodSetting.setText(getResources().getString(R.string.scene_night));
            }
        }
    }

    @Override
    public void needShowUpdateTips(boolean isExpail) {
        mTv_update_tips.setVisibility(isExpail ? View.VISIBLE : View.GONE);
    }
}
