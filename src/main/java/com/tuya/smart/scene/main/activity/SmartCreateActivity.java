/*
 * Drives a two-page wizard for creating a smart scene: page 0 picks a condition, page 1 picks an
 * action, and a bottom drawer lists existing manual and automatic scenes as templates. Clicks from
 * SmartCreateAdapter go to the presenter, which works on the scene under edit held by
 * SmartSceneManager and calls back through ISmartCreateView. showConditionPage trims that scene's
 * conditions to one, labels it in the progress view and moves to page 1; showActionPage refreshes
 * the template drawer and opens it. onPageSelected keeps the conditions in line with the page:
 * returning to page 0 clears them, while page 1 normalises them. Entity type 99 marks the manual
 * condition, which restricts the actions offered.
 */
package com.tuya.smart.scene.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.utils.OnItemExposeListener;
import com.tuya.smart.scene.base.widget.ClickableSlidingDrawer;
import com.tuya.smart.scene.base.widget.CustomScrollViewPager;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.main.adapter.SceneItemAdapter;
import com.tuya.smart.scene.main.adapter.SmartCreateAdapter;
import com.tuya.smart.scene.main.view.ISmartCreateView;
import com.tuya.smart.scene.widget.SmartProgressView;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import androidx.core.content.ContextCompat;
import unnamed.SmartSceneManager;
import unnamed.SceneTrackParams;
import unnamed.ViewPagerScroller;
import unnamed.SmartCreatePresenter;
import com.calverex.utilscore.thingpermission.ThingPermission;
import unnamed.ShadowUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;
import unnamed.SceneDateUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.LayoutUtils;
import unnamed.LinearDividerDecoration;
import unnamed.SmartCreatePadStyleAdapter;

/**
 * 智能场景创建页面。
 *
 * @see SmartCreateAdapter
 */
public class SmartCreateActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        SmartCreateAdapter.OnConditionAndActionClickListener, ISmartCreateView {

    private static final String PAGE_NAME = SmartCreateActivity.class.getName();
    private SmartProgressView progressView;
    private CustomScrollViewPager viewPager;
    private SmartCreateAdapter createAdapter;
    private SmartCreatePresenter presenter;
    private ClickableSlidingDrawer slidingDrawer;
    private SceneItemAdapter recommendAdapter;
    private ImageView templateHintIcon;
    private StatService statService;
    private View maskView;
    /**
     * Flat list behind the template drawer, rebuilt by refreshSceneList. A name-only header bean
     * precedes each non-empty group, and the exposure listener indexes this list by row position.
     */
    private List<SmartSceneBean> sceneItems = new ArrayList<>();
    private List<SmartSceneBean> manualScenes;
    private List<SmartSceneBean> autoScenes;
    /**
     * Mirrors the ViewPager page from onPageSelected; onBackPressed reads it to choose between
     * going back a page and leaving.
     */
    private int currentPage = 0;
    private SceneTrackParams exposureHelper;
    /**
     * IDs already reported as exposed, so each template is counted at most once while this
     * activity lives.
     */
    private List<String> exposedIds = new ArrayList<>();

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_create_smart);
        setStatusBarColor(R.color.ty_theme_color_b1);
        initToolbar();
        hideTitleBarLine();
        initViews();
        // initPresenter relies on progressView found in initViews. initSlidingDrawer runs last and
        // creates the template adapter before refreshSceneList fills it.
        initPresenter();
        initSlidingDrawer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 is the one passed to the permission page in onPositionChangeClick. Only
        // an explicit granted flag continues to the position condition (type 10); a missing or
        // false result does nothing.
        if (requestCode == 16) {
            if (data != null) {
                boolean isGranted = data.getBooleanExtra("location_permission_granted", false);
                if (isGranted) {
                    presenter.selectCondition(10);
                }
            }
        }
    }

    private void setStatusBarColor(int color) {
        int color1 = ContextCompat.getColor(this, color);
        // The last flag asks for dark status-bar icons when the colour is not dark. onDestroy
        // calls this again with the B2 theme colour.
        SceneDateUtils.setStatusBarColor(this, color1, false, !ThingTheme.INSTANCE.isDarkColor(color1));
    }

    private void initViews() {
        statService = (StatService) MicroServiceManager.getInstance().findService(StatService.class.getName());

        setDisplayHomeAsUpEnabled();
        setTitle(R.string.scene_create_smart);

        ((ViewGroup) mToolBar.getParent()).setBackgroundColor(Color.TRANSPARENT);

        progressView = findViewById(R.id.spv_smart_progress);

        viewPager = findViewById(R.id.vp_smart);
        createAdapter = new SmartCreateAdapter(this);
        viewPager.setAdapter(createAdapter);
        viewPager.addOnPageChangeListener(this);
        // Swiping starts locked, so leaving page 0 happens only through setCurrentItem;
        // onPageSelected unlocks swiping on page 1 and locks it again on page 0.
        viewPager.setScrollable(false);

        createAdapter.setClickListener(this);

        maskView = findViewById(R.id.fl_grey);
        templateHintIcon = findViewById(R.id.iv_create_template_hint);

        // 通过反射替换 ViewPager 的 Scroller，以控制翻页动画时长
        try {
            // ViewPager keeps its Scroller in the private field mScroller. Replacing it makes page
            // changes animate over 400 ms with an accelerating curve. If the field cannot be found
            // or set, the exception is printed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setDuration(400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPresenter() {
        // Puts the progress view back to its first-step colours before the presenter is created.
        progressView.resetColors();
        presenter = new SmartCreatePresenter(this, this);
    }

    private void initSlidingDrawer() {
        slidingDrawer = findViewById(R.id.slidingdrawer);

        int normalColor = ContextCompat.getColor(this, R.color.ty_theme_color_b3);
        int shadowRadius = getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3);
        int shadowColor = ContextCompat.getColor(this, R.color.scene_shadow_color);
        int shadowSpace = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        int shadowAngle = getResources().getDimensionPixelOffset(R.dimen.dp_0);
        int shadowDistance = getResources().getDimensionPixelOffset(R.dimen.dp_1);

        // Gives the drawer its background colour and drop shadow, using theme dimensions for
        // radius, spacing, angle and offset.
        ShadowUtils.setShadow(slidingDrawer, normalColor, shadowRadius, shadowColor, shadowSpace, shadowAngle, shadowDistance);

        View handle = findViewById(R.id.handle);
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                slidingDrawer.animateToggle();
            }
        });

        slidingDrawer.setOnStatusChangeListener(new ClickableSlidingDrawer.OnStatusChangeListener() {
            @Override
            public void onOpened() {
                // 平板打开抽屉之后不遮罩当前页面
                if (!LayoutUtils.isPad()) {
                    dimMask();
                }
                templateHintIcon.setImageResource(R.drawable.scene_ic_template_bottom_sheet_down);

                // Asks the exposure helper to check the rows on screen now that the drawer has
                // opened.
                if (exposureHelper != null) {
                    exposureHelper.handleCurrentVisibleItems();
                }
            }

            @Override
            public void onClosed() {
                templateHintIcon.setImageResource(R.drawable.scene_ic_template_bottom_sheet_up);
                clearMask();
            }

            @Override
            public void onScrollStarted() {

            }

            @Override
            public void onScrollEnded() {
                // Any scroll end removes the dim, whichever way the drawer moved.
                clearMask();
            }
        });

        // Sets the closed height to 61 dp, converted to pixels.
        slidingDrawer.setClosedPostionHeight(Utils.dp2px(this, 61.0f));

        initRecommendList();
        refreshSceneList();
    }

    private void initRecommendList() {
        RecyclerView recommendList = findViewById(R.id.rv_scene_create_template);

        LinearDividerDecoration dividerDecoration = new LinearDividerDecoration(this, LinearLayout.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.scene_api_recommend_divider);
        dividerDecoration.setDrawable(drawable);
        recommendList.addItemDecoration(dividerDecoration);

        recommendAdapter = new SceneItemAdapter();
        recommendAdapter.setRecommendClickListener(new SceneItemAdapter.RecommendClickListener() {
            @Override
            public void onRecommendClick(SmartSceneBean sceneBean, int position) {
                if (null != statService) {
                    // A template tap is reported with the "template" source and value "1", closes
                    // the drawer and passes the scene to presenter.selectTemplate.
                    statService.event("ty_DGAMBUjLcsbTE5Z2SotRO0co5LUVv46D",
                            SceneTrackParams.buildParams("template", "1", sceneBean));
                }
                slidingDrawer.animateClose();
                presenter.selectTemplate(sceneBean);
            }
        });
        recommendList.setAdapter(recommendAdapter);

        exposureHelper = new SceneTrackParams();
        exposureHelper.setRecyclerItemExposeListener(recommendList, new OnItemExposeListener() {
            @Override
            public void onItemViewVisible(boolean isExpose, int position) {
                // position is used directly as an index into sceneItems, the list given to
                // recommendAdapter. Items without an id are skipped. An id is recorded only after
                // its event is sent, so nothing is marked when the stats service is missing.
                if (!sceneItems.isEmpty()) {
                    SmartSceneBean sceneBean = sceneItems.get(position);
                    if (!exposedIds.contains(sceneBean.getId())) {
                        if (null != statService && sceneBean.getId() != null) {
                            statService.event("ty_U5U1YkbqxAznAzEStOsi2bVQ3rXS8e37",
                                    SceneTrackParams.buildParams("template", "1", sceneBean));
                            exposedIds.add(sceneBean.getId());
                        }
                    }
                }
            }
        });
    }

    private void dimMask() {
        maskView.setBackgroundColor(ThingTheme.INSTANCE.B1().getN8());
    }

    private void clearMask() {
        maskView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void updateConditionAdapter() {
        // Normalises the edited scene's conditions on entering page 1 and decides whether the
        // message action is allowed. With no conditions, a type 99 placeholder is added and
        // messaging is disabled; if the list is null, the placeholder goes into a new local list.
        // With two or more conditions, only the first entry is dropped. The first entry's type
        // then decides: 99 disables messaging, any other type enables it. Example: [timer, device]
        // becomes [device], and messaging is enabled.
        List<SceneCondition> conditions = SmartSceneManager.getInstance().getEditScene().getConditions();
        if (null == conditions || conditions.isEmpty()) {
            SceneCondition voiceCondition = new SceneCondition();
            voiceCondition.setEntityType(99);
            if (null == conditions) {
                conditions = new ArrayList<>();
            }
            conditions.add(voiceCondition);
            createAdapter.setMessageDisabled(true);
        } else {
            if (conditions.size() > 1) {
                conditions.remove(0);
            }
            if (conditions.get(0).getEntityType() == 99) {
                createAdapter.setMessageDisabled(true);
            } else {
                createAdapter.setMessageDisabled(false);
            }
        }
    }

    /**
     * 回到第一页时清空已选条件并禁止滑动。
     */
    @Override
    public void onPageSelected(int position) {
        // Page 0 means the user is choosing a condition again. The progress colours reset, the
        // chosen conditions are cleared in place, and swiping is locked. Any other page re-checks
        // the conditions and allows swiping.
        currentPage = position;
        if (position == 0) {
            progressView.resetColors();
            List<SceneCondition> conditions = SmartSceneManager.getInstance().getEditScene().getConditions();
            if (null != conditions) {
                conditions.clear();
            }
            viewPager.setScrollable(false);
        } else {
            updateConditionAdapter();
            viewPager.setScrollable(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showTouchLimitTip() {
        // A single-button notice with an empty title and no cancel text. It differs from
        // showAutoLimitTip only in its message.
        FamilyDialogUtils.showBooleanConfirmDialog(this, "", getString(R.string.ty_scene_touch_max_count_limit),
                getString(R.string.ty_smart_scene_pop_know), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void showAutoLimitTip() {
        FamilyDialogUtils.showBooleanConfirmDialog(this, "", getString(R.string.ty_scene_auto_max_count_limit),
                getString(R.string.ty_smart_scene_pop_know), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
    }


    /**
     * 显示已选条件，并切换到动作页。
     */
    @Override
    public void showConditionPage() {
        // The loop trims conditions to one. It always removes the first entry, so the last entry
        // is the one kept.
        List<SceneCondition> conditions = SmartSceneManager.getInstance().getEditScene().getConditions();
        if (null != conditions && !conditions.isEmpty()) {
            int size = conditions.size();
            for (int i = 0; i < size -1; i++) {
                conditions.remove(0);
            }
            SceneCondition condition = conditions.get(0);
            // A non-manual condition is first labelled with its display expression, or with its
            // entity name when that is empty; the type checks below then override it. The manual
            // condition (type 99) shows the fixed execute label instead and switches pages after
            // 100 ms rather than 300 ms.
            if (condition.getEntityType() != 99) {
                String content;
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    content = condition.getEntityName();
                } else {
                    content = condition.getExprDisplay();
                }

                if (condition.getEntityType() == 10) {
                    List<Object> listExprs = condition.getExpr();
                    if (null != listExprs && listExprs.size() > 0) {
                        // For a position condition, the first expression is read as a string list
                        // whose third entry is the direction: "enter" gives the arrive text and
                        // anything else the leave text. The entity name is appended whenever the
                        // expression list is non-empty, even when that entry is missing.
                        List<String> mapExprs = (List<String>) listExprs.get(0);
                        if (null != mapExprs && mapExprs.size() > 2) {
                            String exprKey = mapExprs.get(2);
                            if (TextUtils.equals(exprKey, "enter")) {
                                content = getString(R.string.ty_geofence_arrive_desc);
                            } else {
                                content = getString(R.string.ty_geofence_leave_desc);
                            }
                        }
                        content += " " + condition.getEntityName();
                    }
                } else if (condition.getEntityType() == 6) {
                    // In 12-hour mode the "time" value is split at ":" and rewritten. 13 gives
                    // hour 1 with the PM label, 12 stays 12 with PM, 0 becomes 12 with AM, and 9
                    // stays 9 with AM. A parse failure inside the try keeps the earlier label.
                    // Either way, the timer label and a colon are put in front.
                    if (SceneDateUtils.is12HourFormat(this)) {
                        List<Object> listExprs = condition.getExpr();
                        if (null != listExprs && listExprs.size() > 0) {
                            Map<String, String> mapExpr = (Map<String, String>) listExprs.get(0);
                            String exprHour = mapExpr.get("time");
                            String[] array = exprHour.split(":");
                            try {
                                Integer hour = Integer.valueOf(array[0]);
                                Integer minute = Integer.valueOf(array[1]);
                                if (hour >= 12) {
                                    hour = hour !=12 ?  hour -12 : 12;
                                    content = getString(R.string.timer_pm) + " " + hour + ":" + SceneDateUtils.formatTwoDigits(minute);
                                } else {
                                    hour = hour.equals(  0) ? 12 : hour;
                                    content = getString(R.string.timer_am) + " "  + hour + ":" + SceneDateUtils.formatTwoDigits(minute);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    content = getString(R.string.timer) + ":" + content;
                } else if (condition.getEntityType() == 9) {
                    content = getString(R.string.scene_recognize_face);
                } else if (condition.getEntityType() == 11) {
                    content = getString(R.string.ty_scene_member_back_home);
                }

                progressView.setSelectAction(content);

                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(1);
                    }
                }, 300);
            } else {
                progressView.setSelectAction(getString(R.string.scene_click_execute));
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(1);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void updateOptions(boolean hasFace, boolean hasMember) {
        createAdapter.updateOptionVisibility(hasFace, hasMember);
    }

    /**
     * 刷新模板列表，有数据时展开抽屉。
     */
    @Override
    public void showActionPage() {
        // The drawer opens only when there is at least one template row; refreshSceneList hides it
        // entirely when both scene lists are empty.
        refreshSceneList();
        if (!sceneItems.isEmpty()) {
            slidingDrawer.animateOpen();
        }
    }

    private void refreshSceneList() {
        // Both lists must be non-null because isEmpty is called on them. Example: 2 manual and 1
        // automatic scene give five rows: manual header, M1, M2, automatic header, A1. When both
        // lists are empty the drawer is hidden and sceneItems keeps its previous rows.
        manualScenes = SmartSceneManager.getInstance().getManualScenes();
        autoScenes = SmartSceneManager.getInstance().getAutoScenes();
        if (manualScenes.isEmpty() && autoScenes.isEmpty()) {
            slidingDrawer.setVisibility(View.GONE);
        } else {
            slidingDrawer.setVisibility(View.VISIBLE);
            sceneItems.clear();
            //手动场景
            if (!manualScenes.isEmpty()) {
                SmartSceneBean manualSceneBean = new SmartSceneBean();
                manualSceneBean.setName(getString(R.string.scene_ui_one_click_excute));
                sceneItems.add(manualSceneBean);
            }
            sceneItems.addAll(manualScenes);
            //智能场景
            if (!autoScenes.isEmpty()) {
                SmartSceneBean smartSceneBean = new SmartSceneBean();
                smartSceneBean.setName(getString(R.string.ty_automatic));
                sceneItems.add(smartSceneBean);
            }
            sceneItems.addAll(autoScenes);
            recommendAdapter.setItems(sceneItems);
        }
    }

    @Override
    public void onConditionExecuteClick() {
        presenter.selectConditionExecute();
    }

    @Override
    public void onWeatherChangeClick() {
        // Each condition button passes its entity type to the presenter: weather 3, position 10,
        // timer 6, device status 1, face 9, family home 11. These are the same numbers that
        // showConditionPage checks when building labels.
        presenter.selectCondition(3);
    }

    @Override
    public void onPositionChangeClick() {
        // If fine location is already granted, the position condition is chosen at once. Otherwise
        // the permission page opens with request code 16, and onActivityResult continues from
        // there.
        boolean hasPermission = ThingPermission.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        if (hasPermission) {
            presenter.selectCondition(10);
        } else {
            String url = "request_permission_activity";
            Bundle bundle = new Bundle();
            UrlRouter.execute(UrlRouter.makeBuilder(this, url, bundle, 16));
        }
    }

    @Override
    public void onTimerClick() {
        presenter.selectCondition(6);
    }


    @Override
    public void onDeviceStatusChangeClick() {
        presenter.selectCondition(1);
    }

    @Override
    public void onExecuteDeviceClick() {
        presenter.selectAction("dpIssue");
    }

    @Override
    public void onExecuteSceneClick() {
        //手动场景，获取条件列表
        List<SceneCondition> conditions = SmartSceneManager.getInstance().getEditScene().getConditions();
        // When the first condition is the manual type 99, only "ruleTrigger" is requested; a
        // missing condition or any other type requests "ruleEnable".
        if (null != conditions && !conditions.isEmpty()
                && conditions.get(0).getEntityType() == 99) {
            //如果条件是手动场景，只能选择手动场景动作
            presenter.selectAction("ruleTrigger");
        } else {
            presenter.selectAction("ruleEnable");
        }
    }

    @Override
    public void onSendMessageClick() {
        List<SceneCondition> conditions = SmartSceneManager.getInstance().getEditScene().getConditions();
        // A manual first condition cannot be followed by a message, so a warning toast is shown
        // and the presenter is not called.
        if (null != conditions && !conditions.isEmpty() && conditions.get(0).getEntityType()
                == 99) {
            //如果条件是手动场景，不能选择消息动作，弹出提示框
            ThingToast.showToastIcon(SmartCreateActivity.this,
                    getString(R.string.scene_manual_not_support_message),
                    ToastIcon.ATTENTION);
        } else {
            presenter.selectAction("appPushTrigger");
        }
    }


    @Override
    public void onDelayClick() {
        presenter.selectAction("delay");
    }

    @Override
    public void onFaceDetectClick() {
        presenter.selectCondition(9);
    }

    @Override
    public void onFamilyGoHomeClick() {
        presenter.selectCondition(11);
    }

    @Override
    public void onDestroy() {
        // The presenter is released after the superclass teardown, and the status bar is then set
        // to the B2 theme colour.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }

        setStatusBarColor(R.color.ty_theme_color_b2);
    }

    @Override
    public void onBackPressed() {
        // On page 1, Back closes the drawer and animates to page 0, whose onPageSelected clears
        // the chosen conditions. Only on page 0 does Back leave the activity.
        if (currentPage != 0) {
            slidingDrawer.animateClose();
            viewPager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new SmartCreatePadStyleAdapter();
    }
}
