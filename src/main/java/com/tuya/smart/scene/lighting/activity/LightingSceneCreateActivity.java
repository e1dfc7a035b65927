/*
 * Runs a three-step flow for building a lighting scene: pick a room, give each light device or
 * group in it a colour or a situation, then name the scene and pick an icon. The same screen also
 * edits an existing scene once the presenter calls showConfirmDialog. The activity is the view
 * side of LightingSceneCreatePresenter: it forwards room, device, brightness and save actions to
 * the presenter and gets rooms, device items and per-device scene options back through the
 * ILightingSceneCreateView callbacks. currentStep decides what back navigation undoes,
 * parentRegionId carries the chosen room into every action and save, and currentBean is the item
 * whose options are open in the sliding drawer. A tap on a device item reaches startEditing after
 * a 300 ms delay, which loads options that showSceneData then shows in the drawer pager, restoring
 * the item's earlier choice.
 */
package com.tuya.smart.scene.lighting.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneFunctionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.light.scene.view.adapter.LightSceneRoomAdapter;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneDeviceAdapter;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment;
import com.tuya.smart.scene.lighting.view.ClickableSlidingDrawer;
import com.tuya.smart.scene.lighting.view.ILightingSceneCreateView;
import com.tuya.smart.scene.lighting.view.LightingLinearLayoutManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.SceneIconListManager;
import com.tuya.smart.uispecs.component.progress.SceneLightingProgressView;
import com.calverex.smart.uispecs.component.tab.LightPagerTab;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.smart.api.MicroContext;
import unnamed.ColorRes;
import unnamed.ColorStringUtils;
import unnamed.ContextHelper;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.DeviceColorData;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import unnamed.DimenRes;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.LightingActionItem;
import unnamed.LightingSceneCreatePresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import unnamed.SceneSituationModel;
import unnamed.SituationPagerAdapter;
import unnamed.StatusBarHelper;
import unnamed.StringRes;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.ViewUtils;

/**
 * Marked deprecated. The activity listens to room clicks, device item clicks, button clicks, the
 * scene name text and the brightness bar itself, so all of those callbacks below arrive on this
 * one object and share its fields.
 */
@Deprecated
public class LightingSceneCreateActivity extends BaseActivity implements ILightingSceneCreateView, LightSceneRoomAdapter.OnRoomItemClickListener, View.OnClickListener, LightingSceneDeviceAdapter.OnItemAddClickListener, TextWatcher, SceneLightingProgressView.OnSceneLightingListener {
    /**
     * Holds one LightingActionItem per light device or group in the chosen room. Its item list is
     * the source for brightness values, for the save-state check and for the final saveActions
     * call.
     */
    public LightingSceneDeviceAdapter deviceAdapter;
    /**
     * The selected room's id as a string, set in enterDeviceStep and reset to empty in
     * returnToStepOne. showConfirmDialog overwrites it with the area name. It is attached as
     * parentRegionId to every action, preview and save built here.
     */
    private String parentRegionId;
    private LightingSceneCreatePresenter presenter;
    private RecyclerView roomRecycler;
    private NestedScrollView scrollView;

    /**
     * Brightness captured when a drag on the progress bar starts. onProgressStop compares it with
     * the release position to tell whether the value moved. The starting 80 is only read if a stop
     * arrives before any start.
     */
    private int selectedIndex = 80;
    /**
     * Snapshot of the device items taken when a drag starts, so the whole drag applies to the same
     * items even if the adapter list changes in the meantime.
     */
    private List<LightingActionItem> selectedItems = new ArrayList<>();
    private SceneLightingProgressView progressView;
    private ClickableSlidingDrawer drawer;
    /**
     * The item whose options are loaded into the drawer. startEditing sets it before loading, and
     * saveScene writes the chosen colour or situation back into it, so it must be set before the
     * drawer's save button is used.
     */
    private LightingActionItem currentBean;
    private TextView stepOneBadge;
    private TextView stepTwoBadge;
    private TextView stepThreeBadge;
    private View stepOneView;
    private View stepTwoView;
    private TextView tipText;
    private View stepTwoLayout;
    private ViewPager scenePager;
    private LightPagerTab pagerTab;
    private SituationPagerAdapter pagerAdapter;
    private RecyclerView deviceRecycler;
    private LightSceneRoomAdapter roomAdapter;
    private View greyMask;
    private View cancelFunctionView;
    private View saveView;
    private View stepsContainer;
    private View shadowLine;
    private FrameLayout iconContainer;
    private View finishView;
    private EditText sceneNameEdit;
    private View sceneNameLabel;
    private SimpleDraweeView sceneIconView;
    private View stepOneContainer;
    private View previewView;
    private View nextStepTwoView;
    private View loadingView;
    private View tabMaskView;
    private View sceneNameIconLayout;
    private Dialog iconDialog;
    /**
     * Selected page fragment of the drawer pager. saveScene reads it to decide between building a
     * situation action and a white/colour action.
     */
    private Fragment currentFragment;
    /**
     * 1 = choose room, 2 = choose device settings, 3 = name and icon. onBackPressed steps back one
     * level at a time, and only step 1 can leave the screen.
     */
    int currentStep = 1;
    /**
     * Mirrors the last setBottomBarVisible call. The keyboard listener toggles the brightness bar
     * only while this is true.
     */
    boolean bottomBarVisible;
    /**
     * Icon image URIs, index-aligned with iconNames: position pos in the picker maps to both
     * lists.
     */
    List<String> iconUris;
    private List<String> iconNames;
    private View editSaveButton;
    private View editBottomBar;
    private View previewEditView;
    private View editNameLayout;
    /**
     * URI of the chosen icon. While it is empty, enterStepTwo picks a default.
     */
    private String sceneIconUrl;
    private View finishContainer;
    private View nextStepOneContainer;
    private View nextStepOneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.scene_lighting_activity_scene_create);
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            StatusBarHelper.setStatusBarColor(this, ContextHelper.getColor(this, ColorRes.ty_theme_color_b1), true, false);
        } else {
            StatusBarHelper.setStatusBarColor(this, ContextHelper.getColor(this, ColorRes.ty_theme_color_b1), true, true);
        }
        initToolbar();
        initView();
        initData();
    }

    /**
     * Binds every view and wires the listeners. The step-one next button starts disabled at alpha
     * 0.7 and becomes usable only when showLoading2 is called.
     */
    private void initView() {
        setDisplayHomeAsUpEnabled();
        setTitle(StringRes.ty_light_scene_add);

        scrollView = findViewById(IdRes2.scroll);
        stepsContainer = findViewById(IdRes2.ll_steps);
        stepOneBadge = findViewById(IdRes2.tv_one_step);
        stepTwoBadge = findViewById(IdRes2.tv_two_step);
        stepThreeBadge = findViewById(IdRes2.tv_three_step);
        stepOneView = findViewById(IdRes2.v_step_one);
        stepTwoView = findViewById(IdRes2.v_step_two);
        tipText = findViewById(IdRes2.tv_add_step_tip);

        sceneNameIconLayout = findViewById(IdRes2.ll_add_scene_name_icon);
        editNameLayout = findViewById(IdRes2.ll_edit_name);
        sceneNameLabel = findViewById(IdRes2.tv_set_scene_name);
        iconContainer = findViewById(IdRes2.fl_add_scene_icon);
        iconContainer.setOnClickListener(this);
        sceneIconView = findViewById(IdRes2.iv_sceneIcon);
        sceneNameEdit = findViewById(IdRes2.et_scene_name);
        sceneNameEdit.addTextChangedListener(this);

        roomRecycler = findViewById(IdRes2.rcv_rooms);
        roomRecycler.setLayoutManager(new LinearLayoutManager(this));
        roomRecycler.setFocusable(false);

        nextStepOneContainer = findViewById(IdRes2.fl_next_step_1);
        nextStepOneButton = findViewById(IdRes2.btn_next_step_1);
        nextStepOneButton.setOnClickListener(this);
        nextStepOneButton.setAlpha(0.7f);
        nextStepOneButton.setEnabled(false);
        stepTwoLayout = findViewById(IdRes2.ll_step_2);
        previewView = findViewById(IdRes2.tv_preview);
        previewView.setOnClickListener(this);

        nextStepTwoView = findViewById(IdRes2.btn_next_step_2);
        nextStepTwoView.setOnClickListener(this);
        finishView = findViewById(IdRes2.btn_finish);
        finishContainer = findViewById(IdRes2.fl_btn_finish);
        // The finish button and the edit-save button trigger saves, so they use the single-click
        // wrapper to ignore repeated taps.
        ViewUtils.setOnSingleClickListener(finishView, this);
        deviceRecycler = findViewById(IdRes2.rcv_devices);
        // Custom layout manager, so onTouchHighlight can switch list scrolling off while a control
        // inside an item is being touched.
        deviceRecycler.setLayoutManager(new LightingLinearLayoutManager(this));
        deviceRecycler.setFocusable(false);

        progressView = findViewById(IdRes2.v_lighting_progress);
        progressView.setLightingListener(this);
        drawer = findViewById(IdRes2.slidingdrawer);
        greyMask = findViewById(IdRes2.fl_grey);
        cancelFunctionView = findViewById(IdRes2.tv_cancel_fucntion);
        cancelFunctionView.setOnClickListener(this);
        saveView = findViewById(IdRes2.btn_save);
        saveView.setOnClickListener(this);

        editBottomBar = findViewById(IdRes2.ll_edit_bottom);

        findViewById(IdRes2.tv_delete_edit).setOnClickListener(this);

        previewEditView = findViewById(IdRes2.tv_preview_edit);
        previewEditView.setOnClickListener(this);

        editSaveButton = findViewById(IdRes2.btn_edit_save);
        ViewUtils.setOnSingleClickListener(editSaveButton, this);

        findViewById(IdRes2.handle).setOnClickListener(this);

        loadingView = findViewById(IdRes2.fl_loading);
        tabMaskView = findViewById(IdRes2.v_tab_mask);
        shadowLine = findViewById(IdRes2.view_shadow_line);

        drawer.setOnStatusChangeListener(drawerListener);
        // A closed height of 0 hides the drawer completely when it is not open.
        drawer.setClosedPostionHeight(0);

        pagerTab = findViewById(IdRes2.pt_scene);
        scenePager = findViewById(IdRes2.vp_scene);
        pagerAdapter = new SituationPagerAdapter(getSupportFragmentManager());
        scenePager.setAdapter(pagerAdapter);
        // Keeps up to ten pages alive on each side, so the fragments reached through getFragments
        // in onPageSelected and showSceneData stay attached.
        scenePager.setOffscreenPageLimit(10);
        pagerTab.setViewPager(scenePager);
        scenePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On every page change, all situation selections are cleared and save is disabled,
                // so a choice never carries over from the previous tab.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof LightingSituationFragment) {
                        ((LightingSituationFragment) fragment).clearSelection();
                        setViewEnabledAlpha(false, saveView);
                    }
                }
                // Treats the order of getFragments as page order. The size check avoids an index
                // error when fewer fragments than pages are attached.
                if (fragments.size() > position) {
                    currentFragment = fragments.get(position);
                    // A white/colour page turns save back on only if it already yields data with
                    // an executor property map.
                    if (currentFragment instanceof LightingWhiteColorFragment) {
                        DeviceColorData data = ((LightingWhiteColorFragment) currentFragment).buildSceneData();
                        if (data != null && data.getExecutorProperty() != null) {
                            setViewEnabledAlpha(true, saveView);
                        }
                    } else if (currentFragment instanceof LightingSituationFragment) {
                        // Moving to a situation page resets the white/colour page, so only one
                        // kind of setting is pending at a time.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof LightingWhiteColorFragment) {
                                ((LightingWhiteColorFragment) fragment).resetViews();
                                setViewEnabledAlpha(false, saveView);
                            }
                        }

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each time the finish container lays out while the name field is visible, the scroll view
        // is adjusted and focus goes to the name field.
        finishContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (editNameLayout.getVisibility() == View.VISIBLE) {
                    scrollView.t(130);
                    sceneNameEdit.requestFocus();
                }
            }
        });

        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            iconContainer.setBackground(getResources().getDrawable(R.drawable.dev_icon_bg_dark));
        } else {
            iconContainer.setBackground(getResources().getDrawable(R.drawable.dev_icon_bg_light));
        }
        // Global layout listener that detects the soft keyboard. onDestroy removes it.
        stepsContainer.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Receives the delayed item taps posted by scheduleSelect. The message object is the
     * LightingActionItem to open. onDestroy destroys the handler.
     */
    SafeHandler handler = new SafeHandler(this, new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LightingActionItem obj = (LightingActionItem) msg.obj;
            startEditing(obj);
            return false;
        }
    });

    /**
     * The presenter is created first because the adapters and callbacks below call into it. Rooms
     * from loadRooms arrive later through showRooms.
     */
    private void initData() {
        presenter = new LightingSceneCreatePresenter(this, this);
        LightSceneCacheDataManager.getInstance().loadSceneIcons();
        roomAdapter = new LightSceneRoomAdapter(this);
        roomRecycler.setAdapter(roomAdapter);
        // Adds a 10 dp gap between room cards.
        roomRecycler.addItemDecoration(new LightSceneRoomAdapter.SpaceItemDecoration(this, Utils.dp2px(this, 10)));
        presenter.loadRooms();
        roomAdapter.setItemClickListener(this);
        deviceAdapter = new LightingSceneDeviceAdapter(this);
        deviceAdapter.setItemAddClickListener(this);
        deviceRecycler.setAdapter(deviceAdapter);
        deviceRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item keeps a zero top offset. Every later item gets -8 dp, so
                // neighbouring device cards overlap slightly.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = Utils.dp2px(LightingSceneCreateActivity.this, -8);
                }

            }
        });
    }

    /**
     * Compares the root view's height with the bottom of the visible window frame. Example: root
     * 2400 px and frame bottom 1500 px give keypadHeight 900, above the 120 dp limit (360 px at
     * density 3), so the brightness bar is hidden while typing.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (bottomBarVisible) {
                Rect r = new Rect();
                stepsContainer.getWindowVisibleDisplayFrame(r);
                int screenHeight = stepsContainer.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > Utils.dp2px(MicroContext.getApplication(), 120)) {
                    // keyboard is opened
                    progressView.setVisibility(View.GONE);
                    shadowLine.setVisibility(View.VISIBLE);
                } else {
                    // keyboard is closed
                    progressView.setVisibility(View.VISIBLE);
                    shadowLine.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Opening the drawer dims the grey mask to half-opaque black. Closing it makes the mask
     * transparent again.
     */
    private ClickableSlidingDrawer.OnStatusChangeListener drawerListener = new ClickableSlidingDrawer.OnStatusChangeListener() {
        @Override
        public void onScrollStarted() {
        }

        @Override
        public void onScrollEnded() {
            //no ops
        }

        @Override
        public void onOpened() {
            dimMaskView();
        }

        @Override
        public void onClosed() {
            clearMaskView();
        }
    };

    @Override
    public void onProgressStop(int selectPosition) {
        if (selectedItems != null && selectedItems.size() > 0 && selectedIndex != selectPosition) {
            presenter.stopPreview();
            presenter.changeBrightness(selectedIndex, selectPosition);
        }
    }

    @Override
    public void onProgressChanged(int brightness) {
        if (selectedItems != null && selectedItems.size() > 0) {
            deviceAdapter.applyBrightnessProgress(selectedItems, selectedIndex, brightness);
        }

    }

    @Override
    public String getPageName() {
        return LightingSceneCreateActivity.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isOpened()) {
            drawer.close();
        } else {
            switch (currentStep) {
                case 1:
                    if (presenter.hasChanges()) {
                        showQuitDialog();
                    } else {
                        super.onBackPressed();
                    }
                    break;
                case 2:
                    currentStep = 1;
                    returnToStepOne();
                    break;
                case 3:
                    currentStep = 2;
                    returnToStepTwo();
                    break;
                default:
                    if (presenter.hasChanges()) {
                        showQuitDialog();
                    }
            }
        }


    }

    /**
     * Confirm calls the superclass onBackPressed directly, which skips this class's step handling
     * and closes the activity. Cancel leaves the user where they were.
     */
    private void showQuitDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(StringRes.ty_light_scene_edit_quit_tip), getString(StringRes.ty_light_scene_edit_quit_tip_detail),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        LightingSceneCreateActivity.super.onBackPressed();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Restores the step-2 badge number and colours and hides the name and icon section. It
     * recomputes the bottom bar from the items' colour data and hides the keyboard that the name
     * field may have opened.
     */
    private void returnToStepTwo() {
        stepTwoBadge.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        stepTwoBadge.setText("2");
        stepThreeBadge.setTextColor(getResources().getColor(ColorRes.ty_theme_color_b1_n4));
        stepThreeBadge.setBackgroundResource(R.drawable.scene_lighting_circle);
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepTwoView.setBackgroundColor(getResources().getColor(ColorRes.ty_theme_color_b1_n7));
        deviceRecycler.setVisibility(View.VISIBLE);
        sceneNameIconLayout.setVisibility(View.GONE);
        sceneNameEdit.clearFocus();
        finishContainer.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        updateSaveState();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(sceneNameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the bottom bar once at least one item has colour data. Items that carry only situation
     * data do not count here.
     */
    private void updateSaveState() {
        boolean canSave = false;
        for (LightingActionItem item : deviceAdapter.getItemList()) {
            if (item.getColorData() != null) {
                canSave = true;
                break;
            }
        }
        setBottomBarVisible(canSave);
    }

    /**
     * Clears the room id and the presenter's selection, so the next room choice starts fresh, and
     * hides the device list and bottom bar.
     */
    private void returnToStepOne() {
        parentRegionId = "";
        nextStepOneButton.setVisibility(View.VISIBLE);
        nextStepOneContainer.setVisibility(View.VISIBLE);
        roomRecycler.setVisibility(View.VISIBLE);
        deviceRecycler.setVisibility(View.GONE);
        setBottomBarVisible(false);
        stepTwoLayout.setVisibility(View.GONE);
        stepOneBadge.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        stepOneBadge.setText("1");
        stepTwoBadge.setTextColor(getResources().getColor(ColorRes.ty_theme_color_b1_n4));
        stepTwoBadge.setBackgroundResource(R.drawable.scene_lighting_circle);
        stepOneView.setBackgroundColor(getResources().getColor(ColorRes.ty_theme_color_b1_n7));
        tipText.setText(StringRes.ty_light_scene_add_area_tip);
        presenter.resetSelection();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == IdRes2.btn_next_step_1) {
            // If no room is checked, the click does nothing and currentStep stays 1.
            RoomCheckBean room = roomAdapter.getCheckedRoom();
            if (room != null) {
                enterDeviceStep(room);
                currentStep = 2;
            }
        } else if (v.getId() == IdRes2.btn_next_step_2) {
            enterStepTwo();
            currentStep = 3;
        } else if (v.getId() == IdRes2.handle) {
            drawer.close();
        } else if (v.getId() == IdRes2.tv_cancel_fucntion) {
            //取消
            drawer.close();
        } else if (v.getId() == IdRes2.btn_save) {
            //保存
            drawer.close();
            saveScene();
        } else if (v.getId() == IdRes2.fl_add_scene_icon) {
            if (presenter.isEditMode()) {
                // Reports a different statistics event in edit mode than in create mode before
                // opening the picker.
                ThingStatUtil.reportEvent("ty_JTcHLmniMVKMZgAwaif2JUDCs0USMFED");
            } else {
                ThingStatUtil.reportEvent("ty_2Dmt1Oqs2AxoADRBXCPEMW9B6liGXAdW");
            }

            showIconPicker();
        } else if (v.getId() == IdRes2.btn_finish) {
            saveSceneName();
        } else if(v.getId() == IdRes2.tv_delete_edit) {
            ThingStatUtil.reportEvent("ty_4LzB5y9kqd2lvhvYV6EkgwhQkC4VoXR3");

            // Sends the delete request to the presenter. The confirmation dialogs in
            // showDeviceList and hideLoading are what call presenter.deleteScene.
            presenter.requestDelete();
        } else if(v.getId() == IdRes2.tv_preview_edit || v.getId() == IdRes2.tv_preview) {
            if(v.getId() == IdRes2.tv_preview_edit) {
                ThingStatUtil.reportEvent("ty_lybqWPZaOUd9TmA5DDCbWPIGkIcAVTSw");
            } else {

                ThingStatUtil.reportEvent("ty_Il9za4joVJ9Bj8yKUfIdGDDY9l9n8sz3");
            }

            // Both preview buttons preview the whole scene for the current room id; only the
            // reported event differs.
            presenter.previewScene(parentRegionId);
        } else if(v.getId() == IdRes2.btn_edit_save) {
            saveSceneName();
        }

    }

    /**
     * Fills the icon lists from the cache manager on first use; initData starts that load with
     * loadSceneIcons. Picking an icon stops any preview, shows its URI and passes the name at the
     * same index to the presenter.
     */
    private void showIconPicker() {
        if (iconNames == null || iconNames.isEmpty()) {
            iconNames = LightSceneCacheDataManager.getInstance().getDefaultIconList();
        }
        if (iconUris == null || iconUris.isEmpty()) {
            iconUris = LightSceneCacheDataManager.getInstance().getClickIconList();
        }
        SceneIconListManager sceneIconListManager = new SceneIconListManager(this, getString(StringRes.ty_light_scene_icon_select), iconNames, iconUris, sceneIconUrl, new SceneIconListManager.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                presenter.stopPreview();
                sceneIconUrl = iconUris.get(pos);
                sceneIconView.setImageURI(Uri.parse(sceneIconUrl));
                presenter.setSceneIcon(iconNames.get(pos));
                iconDialog.dismiss();
            }
        });
        // The built dialog is kept in iconDialog so the item click above can dismiss it.
        iconDialog = ((FamilyDialog.Builder) null)
                .newInstance()
                .setContentManager(sceneIconListManager)
                .setCancelable(Boolean.TRUE)
                .setCanceledOnTouchOutside(true)
                .build().show(this);
    }

    /**
     * Moves the screen to step 3 (onClick then sets currentStep to 3). It marks step 2 finished,
     * hides the device list and bottom bar, and shows the name and icon section with the finish
     * button.
     */
    private void enterStepTwo() {
        stepTwoBadge.setBackgroundResource(R.drawable.scene_lighting_step_finished);
        stepTwoBadge.setText("");
        stepThreeBadge.setTextColor(0xffffffff);
        stepThreeBadge.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        stepTwoView.setBackgroundColor(getResources().getColor(ColorRes.uispecs_lighting_main_color));
        deviceRecycler.setVisibility(View.GONE);
        setBottomBarVisible(false);
        stepTwoLayout.setVisibility(View.GONE);
        sceneNameIconLayout.setVisibility(View.VISIBLE);
        finishContainer.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        if (iconNames == null || iconNames.isEmpty()) {
            iconNames = LightSceneCacheDataManager.getInstance().getDefaultIconList();
        }
        if (iconUris == null || iconUris.isEmpty()) {
            iconUris = LightSceneCacheDataManager.getInstance().getClickIconList();
        }
        // With no icon chosen yet, it takes the first URI and, separately, the first name that
        // contains the substring "dianji" as the default. The two loops match by content, not by
        // index. If no entry matches, nothing is set.
        if (TextUtils.isEmpty(sceneIconUrl)) {
            for (String iconUri : iconUris) {
                if (iconUri.contains("dianji")) {
                    sceneIconUrl = iconUri;
                    sceneIconView.setImageURI(Uri.parse(iconUri));
                    break;
                }
            }

            for (String iconName : iconNames) {
                if (iconName.contains("dianji")) {
                    presenter.setSceneIcon(iconName);
                    break;
                }
            }
        }


        // The name is reset to the default string each time step 3 is entered, replacing anything
        // typed before. Setting the text also runs afterTextChanged, which updates the save and
        // finish buttons.
        sceneNameEdit.setText(StringRes.ty_light_scene_default_name);
        sceneNameEdit.setSelection(sceneNameEdit.getText().length());
        sceneNameEdit.clearFocus();
    }

    /**
     * Stores the room id as a string and loads that room's items from presenter.getRoomItems into
     * the device list. The drawer's save button stays disabled until a setting is chosen.
     */
    private void enterDeviceStep(RoomCheckBean room) {
        setViewEnabledAlpha(false, saveView);
        parentRegionId = room.getRoomBean().getRoomId() + "";
        nextStepOneButton.setVisibility(View.GONE);
        nextStepOneContainer.setVisibility(View.GONE);

        roomRecycler.setVisibility(View.GONE);
        deviceRecycler.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.VISIBLE);

        stepOneBadge.setBackgroundResource(R.drawable.scene_lighting_step_finished);
        stepOneBadge.setText("");
        stepTwoBadge.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        stepTwoBadge.setTextColor(0xffffffff);
        stepOneView.setBackgroundColor(getResources().getColor(ColorRes.uispecs_lighting_main_color));
        tipText.setText(StringRes.ty_light_scene_add_device_tip);

        deviceAdapter.updateItems(presenter.getRoomItems(room));
        refreshEditButtons();

    }

    /**
     * Called through the view interface. It turns on the step-one next button at full alpha.
     */
    @Override
    public void showLoading2() {
        nextStepOneButton.setAlpha(1.0f);
        nextStepOneButton.setEnabled(true);
    }

    private void dimMaskView() {
        greyMask.setBackgroundColor(0x7f000000);
    }


    @Override
    public void onRoomClick(RoomCheckBean roomBean) {
        if (!(roomBean.getRoomBean().getDeviceList().isEmpty() && roomBean.getRoomBean().getGroupList().isEmpty())) {
            roomAdapter.selectRoom(roomBean);
        }
    }

    @Override
    public void onAddClick(LightingActionItem bean) {
        presenter.stopPreview();
        if (null != bean.getSituationData() || null != bean.getColorData()) {
            bean.setSituationData(null);
            bean.setColorData(null);
            deviceAdapter.notifyDataSetChanged();
            notifySelectedEntity(bean);
            updateSaveState();
        } else {
            setViewEnabledAlpha(false, saveView);
            scheduleSelect(bean);
        }

    }

    @Override
    public void onEditClick(LightingActionItem item) {
        presenter.stopPreview();
        if (item.getColorData() != null || item.getSituationData() != null) {
            scheduleSelect(item);
        }
    }

    /**
     * Hides the keyboard first. The 300 ms delay lets it close before startEditing opens the
     * drawer and shows loading.
     */
    private void scheduleSelect(LightingActionItem item) {
        StatusBarHelper.hideKeyboard(this);
        Message message = handler.obtainMessage();
        message.obj = item;
        handler.sendMessageDelayed(message, 300);
    }

    @Override
    public DeviceBean getDeviceBean() {
        return currentBean != null && currentBean.getDeviceBean() != null ? currentBean.getDeviceBean() : null;
    }

    @Override
    public GroupBean getGroupBean() {
        return currentBean != null && currentBean.getGroupBean() != null ? currentBean.getGroupBean() : null;
    }

    @Override
    public void showRooms(List<RoomCheckBean> roomList) {
        roomAdapter.setRooms(roomList);
    }

    @Override
    public void showDevices(List<LightingActionItem> itemList) {
        deviceAdapter.updateItems(itemList);
        refreshEditButtons();
        updateSaveState();
    }

    @Override
    public void showSceneData(List<ThingLightSceneSituationBean> situationList, List<ThingLightSceneFunctionBean> functionList) {
        pagerAdapter = new SituationPagerAdapter(getSupportFragmentManager());
        String selectedName = presenter.getSceneStateDp(currentBean);

        boolean isWhiteCol = currentBean.isWhiteColor();
        pagerAdapter.setData(isWhiteCol, selectedName, situationList, functionList);
        scenePager.setAdapter(pagerAdapter);
        pagerTab.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();

        scenePager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    L.i("onFragmentActivityCreated", getSupportFragmentManager().getFragments().size() + "");
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    if (fragments.size() > 0) {
                        for (int i = 0; i < fragments.size(); i++) {
                            // Without a function list every page is a situation page, so page i
                            // maps to situation i. With functions, page 0 is the white/colour page
                            // and page i maps to situation i-1. Example: pages [white, A, B] make
                            // page 2 use situationList.get(1).
                            if (functionList == null || functionList.isEmpty()) {
                                syncSituationFragment(fragments, i, i, situationList);
                                continue;
                            }

                            if (i == 0) {
                                if (fragments.get(i) instanceof LightingWhiteColorFragment) {
                                    // The white/colour page gets the item's saved colour data, so
                                    // an earlier colour choice reappears.
                                    if (currentBean != null) {
                                        ((LightingWhiteColorFragment) fragments.get(i)).applySceneData(currentBean.getColorData());
                                    }
                                }
                            } else {
                                syncSituationFragment(fragments, i, i - 1, situationList);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // After 500 ms the loading mask is removed whether or not the sync found anything.
        scenePager.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSceneEnabled(true);
            }
        }, 500);

    }

    /**
     * Runs only when the fragment is a situation page and the open item has saved situation data.
     * It searches group listPos for an entry with the same id or name. On the first match it jumps
     * to that page without animation, marks the entry selected and enables save.
     */
    private void syncSituationFragment(List<Fragment> fragments, int position, int listPos, List<ThingLightSceneSituationBean> situationList) {
        if (fragments.get(position) instanceof LightingSituationFragment) {
            if (currentBean != null && currentBean.getSituationData() != null) {
                ThingLightSceneSituationDataBean situationDataBean = currentBean.getSituationData();
                ThingLightSceneSituationBean situationBean = situationList.get(listPos);

                for (ThingLightSceneSituationDataBean dataBean : situationBean.getData()) {
                    if (dataBean.getSituationId() == situationDataBean.getSituationId() || TextUtils.equals(dataBean.getName(), situationDataBean.getName())) {
                        scenePager.setCurrentItem(position, false);
                        ((LightingSituationFragment) fragments.get(position)).selectSituation(currentBean.getSituationData(), situationBean);
                        setViewEnabledAlpha(true, saveView);
                        break;
                    }
                }

            }
        }
    }

    @Override
    public void setSceneEnabled(boolean isSelected) {
        ProgressUtils.hideLoading();
        if (isSelected) {
            loadingView.setVisibility(View.GONE);
            tabMaskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConfirmDialog(String sceneName, String icon, String areaName) {
        setTitle(StringRes.ty_light_scene_edit);
        this.parentRegionId = areaName;
        this.sceneIconUrl = icon;
        tipText.setVisibility(View.GONE);
        sceneIconView.setImageURI(icon);

        stepsContainer.setVisibility(View.GONE);
        sceneNameEdit.setText(sceneName);
        sceneNameEdit.setSelection(sceneNameEdit.getText().length());
        sceneNameEdit.clearFocus();
        roomRecycler.setVisibility(View.GONE);
        deviceRecycler.setVisibility(View.VISIBLE);

        nextStepOneButton.setVisibility(View.GONE);
        nextStepOneContainer.setVisibility(View.GONE);

        sceneNameIconLayout.setVisibility(View.VISIBLE);
        finishContainer.setVisibility(View.GONE);
        sceneNameLabel.setVisibility(View.GONE);
        editBottomBar.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) deviceRecycler.getLayoutParams();
        containerLayoutParams.topMargin = getResources().getDimensionPixelSize(DimenRes.dp_10);
        deviceRecycler.setLayoutParams(containerLayoutParams);

        editNameLayout.setBackgroundResource(R.drawable.scene_item_room_bg_12);
        LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) editNameLayout.getLayoutParams();
        nameLayoutParams.leftMargin = getResources().getDimensionPixelSize(DimenRes.dp_13);
        nameLayoutParams.rightMargin = getResources().getDimensionPixelSize(DimenRes.dp_13);
        nameLayoutParams.topMargin = getResources().getDimensionPixelSize(DimenRes.dp_27);
        nameLayoutParams.bottomMargin = getResources().getDimensionPixelSize(DimenRes.dp_0);
        editNameLayout.setLayoutParams(nameLayoutParams);

    }

    @Override
    public String getSceneName() {
        return parentRegionId;
    }

    @Override
    public void showSaveSuccess() {
        ToastUtil.showToast(getApplicationContext(), StringRes.ty_del_scene_succ);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onChanged(SceneSituationModel sceneSituationModel) {

    }

    @Override
    public void showDeviceList() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(StringRes.ty_light_scene_manage_delete_tips), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                presenter.deleteScene();
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    public void showFunctionPanel() {
        presenter.saveActions(parentRegionId, deviceAdapter.getItemList());
    }

    @Override
    public void onItemChanged(LightingActionItem item) {
        currentBean = item;
        progressView.setProgress(presenter.getBrightness(deviceAdapter.getItemList()));
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        setViewEnabledAlpha(enabled, saveView);
    }

    /**
     * Shared look for buttons: enabled means alpha 1.0, disabled means alpha 0.7.
     */
    public void setViewEnabledAlpha(boolean enabled, View view) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.7f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (presenter != null) {
            presenter.stopPreview();
        }
        if (TextUtils.isEmpty(s.toString())) {
            saveView.setAlpha(0.7f);
            editSaveButton.setAlpha(0.7f);
            saveView.setEnabled(false);
            editSaveButton.setEnabled(false);
            finishView.setAlpha(0.7f);
            finishView.setEnabled(false);
        } else {
            saveView.setAlpha(1f);
            editSaveButton.setAlpha(1f);
            saveView.setEnabled(true);
            editSaveButton.setEnabled(true);
            finishView.setAlpha(1f);
            finishView.setEnabled(true);
        }
    }

    @Override
    public void onTouchHighlight(boolean selected) {
        presenter.stopPreview();
        LightingLinearLayoutManager deviceLayoutManager = (LightingLinearLayoutManager) deviceRecycler.getLayoutManager();
        deviceLayoutManager.setScrollEnabled(!selected);
    }


    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        tabMaskView.setVisibility(View.VISIBLE);
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(StringRes.ty_light_scene_manage_delete_tips), getString(StringRes.ty_light_scene_manage_delete_scene_tips_detail), new
                FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.deleteScene();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.destroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        stepsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Passes the name field's current text and the room id to presenter.saveScene.
     */
    private void saveSceneName() {
        String name = sceneNameEdit.getText().toString();
        presenter.saveScene(name, parentRegionId);
    }

    private void clearMaskView() {
        greyMask.setBackgroundColor(getResources().getColor(ColorRes.transparent));
    }

    /**
     * Sets currentBean before loading, because showSceneData and saveScene read it. A group is
     * loaded when present; otherwise the device is loaded.
     */
    private void startEditing(LightingActionItem item) {
        currentBean = item;
        drawer.close();
        showLoading();
        if (item.getGroupBean() != null) {
            presenter.loadGroupScene(item.getGroupBean());
        } else {
            presenter.loadDeviceScene(item.getDeviceBean());
        }
    }

    @Override
    public void refreshEditButtons() {

        if (TextUtils.isEmpty(sceneNameEdit.getText().toString())) {
            editSaveButton.setEnabled(false);
            editSaveButton.setAlpha(0.7f);
        } else {
            editSaveButton.setEnabled(true);
            editSaveButton.setAlpha(1f);
        }

        if (presenter.isEditMode()) {
            previewEditView.setEnabled(true);
            previewEditView.setAlpha(1f);
        }
    }

    @Override
    public void onProgressStart() {
        selectedItems = new ArrayList<>(deviceAdapter.getItemList());
        selectedIndex = presenter.getBrightness(selectedItems);
        progressView.syncProgress(selectedIndex);
    }

    private void disableSaveAndStart(LightingActionItem item) {
        setViewEnabledAlpha(false, saveView);
        startEditing(item);
    }

    @Override
    public void onRgbcwAddClick(LightingActionItem item) {
        if (item.getColorData() != null) {
            item.setSituationData(null);
            DeviceColorData data = item.getColorData();
            Map<String, Object> color = data.getExecutorProperty() != null ? data.getExecutorProperty() : new HashMap<>();
            String mixRgbcwValue = String.valueOf(color.get("mix_rgbcw"));
            boolean isColorRepertoire = ColorStringUtils.hasRgb(mixRgbcwValue);
            if (isColorRepertoire) {
                data = RgbToColorRepertoire(item);
                boolean canAdd = hasMixColorMode(data);
                if (canAdd) {
                    addActionToScene(item, data);
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    // The colour is cleared before and after addActionToScene, so the item ends
                    // with no colour data even though addActionToScene stores data in it.
                    // notifySelectedEntity then removes the action.
                    item.setColorData(null);
                    addActionToScene(item, data);
                    item.setColorData(null);
                    deviceAdapter.notifyDataSetChanged();
                    notifySelectedEntity(item);
                }
                updateSaveState();
            } else {
                disableSaveAndStart(item);
            }
        } else {
            disableSaveAndStart(item);
        }
    }

    /**
     * Builds one action. A group gives the group id and executor "lightGroup"; a device gives its
     * devId and "lightDevice". It attaches the colour data's maps and the room id, sends the
     * action through presenter.updateAction and refreshes brightness through onItemChanged.
     */
    private void addActionToScene(LightingActionItem item, DeviceColorData data) {
        ThingLightSceneActionBean actionBean = new ThingLightSceneActionBean();

        int type;
        if (item.getGroupBean() != null) {
            actionBean.setEntityId(item.getGroupBean().getId() + "");
            actionBean.setEntityName(item.getGroupBean().getName());
            actionBean.setActionExecutor("lightGroup");
            type = 3;
        } else {
            actionBean.setEntityId(item.getDeviceBean().getDevId());
            actionBean.setEntityName(item.getDeviceBean().getName());
            actionBean.setActionExecutor("lightDevice");
            type = 1;
        }
        item.setSituationData(null);
        item.setColorData(data);
        actionBean.setExecutorProperty(data.getExecutorProperty());
        actionBean.setExtraProperty(data.getExtraProperty());
        actionBean.getExtraProperty().put("parentRegionId", parentRegionId);
        List<ThingLightSceneActionBean> actions = new ArrayList<>();
        actions.add(actionBean);
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setActions(actions);
        previewBean.setParentRegionId(parentRegionId);
        previewBean.setType(type);
        presenter.updateAction(actionBean);
        onItemChanged(item);
    }

    @Override
    public void onMixAddClick(LightingActionItem item) {
        if (item.getColorData() != null) {
            item.setSituationData(null);
            DeviceColorData data = item.getColorData();
            Map<String, Object> color = data.getExecutorProperty() != null ? data.getExecutorProperty() : new HashMap<>();
            String mixRgbcwValue = String.valueOf(color.get("mix_rgbcw"));
            boolean isWhiteRepertoire = ColorStringUtils.hasWhite(mixRgbcwValue);
            if (isWhiteRepertoire) {
                data = ColorRepertoireToRgb(item);
                boolean canAdd = hasMixColorMode(data);
                if (canAdd) {
                    addActionToScene(item, data);
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    item.setColorData(null);
                    addActionToScene(item, data);
                    item.setColorData(null);
                    deviceAdapter.notifyDataSetChanged();
                    notifySelectedEntity(item);
                }
                updateSaveState();
            } else {
                disableSaveAndStart(item);
            }
        } else {
            disableSaveAndStart(item);
        }
    }

    /**
     * True when mix_rgbcw still holds a white or an RGB part. Example: stripping RGB from a value
     * with both parts leaves white, so it returns true. Stripping it from an RGB-only value leaves
     * neither, so it returns false.
     */
    public boolean hasMixColorMode(DeviceColorData data) {
        String mix_rgbcw = String.valueOf(data.getExecutorProperty().get("mix_rgbcw"));
        boolean hasWhite;
        boolean hasRgb;
        hasWhite = ColorStringUtils.hasWhite(mix_rgbcw);
        hasRgb = ColorStringUtils.hasRgb(mix_rgbcw);
        return hasWhite || hasRgb;
    }

    /**
     * Changes the item's own colour data in place and returns the same object. It drops the
     * white_rgba extra and strips white from mix_rgbcw. The item's scene state dp is then set to
     * whether any part remains. If mix_rgbcw is missing or empty, only the extra is removed.
     */
    private DeviceColorData ColorRepertoireToRgb(LightingActionItem item) {
        DeviceColorData data;
        data = item.getColorData();
        data.getExtraProperty().remove("white_rgba");
        if (data.getExecutorProperty().containsKey("mix_rgbcw")
                && !TextUtils.isEmpty(String.valueOf(data.getExecutorProperty().get("mix_rgbcw")))) {
            String mixRgbcw = String.valueOf(data.getExecutorProperty().get("mix_rgbcw"));
            mixRgbcw = ColorStringUtils.stripWhite(false, mixRgbcw);
            data.getExecutorProperty().put("mix_rgbcw", mixRgbcw);
            boolean hasWhite;
            boolean hasRgb;
            hasWhite = ColorStringUtils.hasWhite(mixRgbcw);
            hasRgb = ColorStringUtils.hasRgb(mixRgbcw);
            String sceneStateDp = presenter.getSceneStateDp(item);
            data.getExecutorProperty().put(sceneStateDp, hasWhite || hasRgb);
        }
        return data;
    }

    /**
     * Same steps as ColorRepertoireToRgb with the roles swapped: drops the color_rgba extra and
     * strips the RGB part from mix_rgbcw.
     */
    private DeviceColorData RgbToColorRepertoire(LightingActionItem item) {
        DeviceColorData data;
        data = item.getColorData();
        data.getExtraProperty().remove("color_rgba");
        if (data.getExecutorProperty().containsKey("mix_rgbcw")
                && !TextUtils.isEmpty(String.valueOf(data.getExecutorProperty().get("mix_rgbcw")))) {
            String mixRgbcw = String.valueOf(data.getExecutorProperty().get("mix_rgbcw"));
            mixRgbcw = ColorStringUtils.stripRgb(false, mixRgbcw);
            data.getExecutorProperty().put("mix_rgbcw", mixRgbcw);
            boolean hasWhite;
            boolean hasRgb;
            hasWhite = ColorStringUtils.hasWhite(mixRgbcw);
            hasRgb = ColorStringUtils.hasRgb(mixRgbcw);
            String sceneStateDp = presenter.getSceneStateDp(item);
            data.getExecutorProperty().put(sceneStateDp, hasWhite || hasRgb);
        }
        return data;
    }

    /**
     * Run by the drawer's save button. It takes the pager's current fragment, or the first
     * attached fragment as a fallback, and turns its selection into an action for currentBean.
     */
    private void saveScene() {
        currentFragment = pagerAdapter.getCurrentFragment();
        if (currentFragment == null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments.size() > 0) {
                currentFragment = fragments.get(0);
            }
        }
        ThingLightSceneActionBean actionBean = new ThingLightSceneActionBean();

        int type;
        if (currentBean.getGroupBean() != null) {
            actionBean.setEntityId(currentBean.getGroupBean().getId() + "");
            actionBean.setEntityName(currentBean.getGroupBean().getName());
            actionBean.setActionExecutor("lightGroup");
            type = 3;
        } else {
            actionBean.setEntityId(currentBean.getDeviceBean().getDevId());
            actionBean.setEntityName(currentBean.getDeviceBean().getName());
            actionBean.setActionExecutor("lightDevice");
            type = 1;
        }

        // For a situation, the colour is cleared and the situation stored. The executor map sets
        // the state dp to true and work_mode to "scene", and maps the situation's dp code to its
        // scene data. The extras record the situation id, room, cell background and name.
        if (currentFragment instanceof LightingSituationFragment) {
            currentBean.setColorData(null);

            ThingLightSceneSituationDataBean bean = ((LightingSituationFragment) currentFragment).getSelectedSituation();
            currentBean.setSituationData(bean);
            Map<String, Object> actionMap = new HashMap<>();
            Map<String, Object> extraMap = new HashMap<>();
            actionMap.put(presenter.getSceneStateDp(currentBean), true);
            actionMap.put("work_mode", "scene");
            actionMap.put(bean.getDpCode(), bean.getSceneData());
            actionBean.setExecutorProperty(actionMap);
            extraMap.put("sceneId", bean.getSituationId());
            extraMap.put("parentRegionId", parentRegionId);
            extraMap.put("selectCellBackground", bean.getSelectCellBackground());
            extraMap.put("sceneName", bean.getName());
            actionBean.setExtraProperty(extraMap);

        } else if (currentFragment instanceof LightingWhiteColorFragment) {
            currentBean.setSituationData(null);
            // For white/colour, the fragment's maps are shallow-copied into a new DeviceColorData,
            // so later changes in the fragment do not alter the saved item. Null data stops the
            // save: only the situation has been cleared, and nothing is sent.
            DeviceColorData colorData = ((LightingWhiteColorFragment) currentFragment).buildSceneData();
            DeviceColorData data = new DeviceColorData();
            if (colorData == null) {
                return;
            } else {
                data.setMode(colorData.getMode());
                data.setExtraProperty(new HashMap<>(colorData.getExtraProperty()));
                data.setExecutorProperty(new HashMap<>(colorData.getExecutorProperty()));
            }
            currentBean.setColorData(data);
            actionBean.setExecutorProperty(data.getExecutorProperty());
            actionBean.setExtraProperty(data.getExtraProperty());
            actionBean.getExtraProperty().put("parentRegionId", parentRegionId);
        }


        // Previews the single action on the lights, then records it with the presenter. The
        // adapter refresh and updateSaveState show the new setting.
        List<ThingLightSceneActionBean> actions = new ArrayList<>();
        actions.add(actionBean);
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setActions(actions);
        previewBean.setParentRegionId(parentRegionId);
        previewBean.setType(type);
        presenter.previewAction(previewBean);
        presenter.updateAction(actionBean);
        deviceAdapter.notifyDataSetChanged();
        updateSaveState();

    }

    /**
     * Removes the item's action from the presenter using the same id form addActionToScene uses:
     * the group id as a string, or the device id.
     */
    private void notifySelectedEntity(LightingActionItem item) {
        if (item.getGroupBean() != null) {
            presenter.removeAction(item.getGroupBean().getId() + "");
        } else {
            presenter.removeAction(item.getDeviceBean().getDevId());
        }
    }


    /**
     * A visible bar shows the brightness control and hides the shadow line; a hidden bar does the
     * reverse. The device list's bottom margin grows from 80 dp to 120 dp so the last items are
     * not covered by the control.
     */
    private void setBottomBarVisible(boolean visible) {
        bottomBarVisible = visible;

        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        shadowLine.setVisibility(visible ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) deviceRecycler.getLayoutParams();
        linearLayoutParams.bottomMargin = getResources().getDimensionPixelSize(visible ? DimenRes.dp_120 : DimenRes.dp_80);
        deviceRecycler.setLayoutParams(linearLayoutParams);

    }
}
