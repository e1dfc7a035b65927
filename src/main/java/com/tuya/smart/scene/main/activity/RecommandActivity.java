/*
 * Shows one recommended scene: a header with title, subtitle, star grade and a theme color, lists
 * of its conditions and tasks, and controls to add the scene or mark it as uninteresting. onCreate
 * builds the views and both adapters, then attaches listeners, then creates the
 * RecommandPresenter, which fills the screen through the IRecommandView callbacks
 * (showRecommendInfo, showConditionsAndTasks and the dialog methods). Clicks on add, uninterest
 * and list items are all passed to that presenter. Adding is refused for non-admin members of the
 * current home and while either list still shows a placeholder.
 */
package com.tuya.smart.scene.main.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.main.adapter.RecommandTaskAdapter;
import com.tuya.smart.scene.main.view.IRecommandView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.R;
import unnamed.RecommandPresenter;
import unnamed.StatusBarUtils2;
import com.calverex.smart.utils.ToastUtil;
import unnamed.RecommandConditionAdapter;

public class RecommandActivity extends BaseActivity implements IRecommandView {

    private SimpleDraweeView headerImage;
    private TextView titleView;
    private TextView subtitleView;
    private TextView gradeView;
    private ImageView starImage1;
    private ImageView starImage2;
    private ImageView starImage3;
    private ImageView starImage4;
    private ImageView starImage5;
    private TextView addButton;
    private TextView conditionTitle;
    private RecyclerView conditionList;
    private TextView taskTitle;
    private RecyclerView taskList;
    private ImageView arrowImage;
    private LinearLayout uninterestLayout;
    private LinearLayout topLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private View coverView;
    private List<ImageView> starImages;
    private RecommandTaskAdapter taskAdapter;
    private RecommandConditionAdapter conditionAdapter;

    private RecommandPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_recommand);

        // initViews must run before initListeners, because the listeners are set on the toolbar,
        // button and adapters that initViews creates; swapping the two calls would hit null
        // fields.
        initViews();
        initListeners();
        initPresenter();
    }

    private void initListeners() {
        toolbar.setNavigationIcon(R.drawable.scene_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin role is read from the current home on every click rather than cached;
                // a null home bean skips the member dialog and falls through to the placeholder
                // check.
                HomeBean currentHome = ThingHomeSdk.newHomeInstance(MicroContext.getCurrentHomeId()).getHomeBean();
                if (currentHome != null && !currentHome.isAdmin()) {
                    // 需要管理员操作
                    FamilyDialogUtils.showConfirmDialog(RecommandActivity.this
                            , getString(R.string.ty_member_not_operate)
                            , getString(R.string.ty_contact_manager), getString(R.string.got_it),
                            null);
                } else if (conditionAdapter.isPlaceholderShown() || taskAdapter.isPlaceholderShown()) {
                    // A placeholder row in either adapter blocks the add, so the presenter's
                    // addScene is reached only when both lists are fully populated.
                    ToastUtil.showToast(getApplicationContext(), R.string.scene_need_add_all_devices);
                } else {
                    presenter.addScene();
                }
            }
        });
        uninterestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.markUninterested();
            }
        });
        // Both adapters take the same RecommandTaskAdapter.RecommandListener type, so condition
        // and task item clicks reach one presenter method, told apart only by the type string.
        conditionAdapter.setRecommandListener(new RecommandTaskAdapter.RecommandListener() {
            @Override
            public void onItemClick(String type) {
                presenter.handleItemClick(type);
            }
        });
        taskAdapter.setRecommandListener(new RecommandTaskAdapter.RecommandListener() {
            @Override
            public void onItemClick(String type) {
                presenter.handleItemClick(type);
            }
        });
    }

    private void initPresenter() {
        presenter = new RecommandPresenter(this, this);
    }

    private void initViews() {

        toolbar = findViewById(R.id.action_bar_layout);
        setSupportActionBar(toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // Both title colors are transparent, so the collapsing toolbar shows no title text whether
        // expanded or collapsed; only the scrim color set in showRecommendInfo becomes visible.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.transparent));

        headerImage = findViewById(R.id.sdv_bg);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        gradeView = findViewById(R.id.tv_grade);
        starImage1 = findViewById(R.id.star_1);
        starImage2 = findViewById(R.id.star_2);
        starImage3 = findViewById(R.id.star_3);
        starImage4 = findViewById(R.id.star_4);
        starImage5 = findViewById(R.id.star_5);
        addButton = findViewById(R.id.tv_add);
        conditionTitle = findViewById(R.id.tv_condition);
        conditionList = findViewById(R.id.rv_condition);
        taskTitle = findViewById(R.id.tv_task);
        taskList = findViewById(R.id.rv_task);
        arrowImage = findViewById(R.id.iv_arrow);
        uninterestLayout = findViewById(R.id.ll_uninterest);
        topLayout = findViewById(R.id.ll_top);
        coverView = findViewById(R.id.view_cover);
        // The list order is star_1 to star_5, so index i in showRecommendInfo lights star i+1.
        starImages = new ArrayList<>();
        starImages.add(starImage1);
        starImages.add(starImage2);
        starImages.add(starImage3);
        starImages.add(starImage4);
        starImages.add(starImage5);

        conditionAdapter = new RecommandConditionAdapter(this);
        conditionList.setLayoutManager(new LinearLayoutManager(this));
        conditionList.setAdapter(conditionAdapter);
        // The 20 dp gap between rows is converted to pixels for this screen's density before the
        // decoration gets it.
        conditionList.addItemDecoration(new RecommandTaskAdapter.ItemSpaceDecoration(this, Utils.dp2px(this, 20.0F)));

        taskAdapter = new RecommandTaskAdapter(this);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setAdapter(taskAdapter);
        taskList.addItemDecoration(new RecommandTaskAdapter.ItemSpaceDecoration(this, Utils.dp2px(this, 20.0F)));

        // Must run after both title views are found, since the layout listener reads their widths.
        initTitleWidth();
        // 根据管理员权限是否显示“不感兴趣”
        HomeBean currentHome = ThingHomeSdk.newHomeInstance(MicroContext.getCurrentHomeId()).getHomeBean();
        // Same rule as the add button: non-admin members cannot mark a recommendation as
        // uninteresting, while a null home bean leaves the option visible.
        if (currentHome != null && !currentHome.isAdmin()) {
            uninterestLayout.setVisibility(View.GONE);
        } else {
            uninterestLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置条件和操作标题相同的宽度
     */
    private void initTitleWidth() {
        // Waits for the first layout pass so real widths exist, then gives both titles the wider
        // one; for widths 80 px and 120 px both become 120 px. The listener removes itself, so the
        // relayout caused by setWidth does not call it again.
        conditionTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = Math.max(conditionTitle.getWidth(), taskTitle.getWidth());
                conditionTitle.setWidth(width);
                taskTitle.setWidth(width);
                // 移除Layout完成监听
                conditionTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is only set at the end of onCreate, so it may still be null here.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showRecommendInfo(String title, String subTitle, int grade, String color, String backgroundUrl) {
        // The color string must be a format Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException; the same color is applied to the button text, the
        // toolbar scrim and the cover view.
        addButton.setTextColor(Color.parseColor(color));
        collapsingToolbar.setContentScrimColor(Color.parseColor(color));
        // An empty or null URL leaves the header image as it was instead of loading a blank URI.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            Uri uri = Uri.parse(backgroundUrl);
            headerImage.setImageURI(uri);
        }
        coverView.setBackgroundColor(Color.parseColor(color));
        titleView.setText(title);
        subtitleView.setText(subTitle);

        // 格式化推荐星级，固定显示一位小数
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        // With pattern ".0" a grade of 4 shows as "4.0", while a grade of 0 shows as ".0" because
        // the pattern requires no integer digit.
        gradeView.setText(decimalFormat.format(Float.valueOf(grade)));

        // 显示点亮的星星个数
        for (int index = 0; index < grade; index++) {
            starImages.get(index).setImageResource(R.drawable.scene_star_choose);
        }
    }

    @Override
    public void showConditionsAndTasks(List<SceneCondition> conditions, List<SceneAction> tasks) {
        // The arrow is shared by both sections and the condition block runs second, so it alone
        // decides the arrow; with tasks present but no conditions, the arrow ends up GONE.
        if (null == tasks || tasks.isEmpty()) {
            taskTitle.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            taskList.setVisibility(View.GONE);
        } else {
            taskTitle.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            taskList.setVisibility(View.VISIBLE);
            taskAdapter.setTasks(tasks);
        }

        if (null == conditions || conditions.isEmpty()) {
            // INVISIBLE rather than GONE keeps the condition title's layout space while its list
            // is removed.
            conditionTitle.setVisibility(View.INVISIBLE);
            arrowImage.setVisibility(View.GONE);
            conditionList.setVisibility(View.GONE);
        } else {
            conditionTitle.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            conditionList.setVisibility(View.VISIBLE);
            conditionAdapter.setConditions(conditions);
        }
    }

    @Override
    public void showConfirmDialog(String title, String content) {
        // The confirm callback is empty, so confirming only dismisses the dialog.
        FamilyDialogUtils.showConfirmDialog(this, title, content, new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {

            }
        });
    }

    @Override
    public void initSystemBarColor() {
        // Delegates status bar styling to the shared helper with its flag set to true.
        StatusBarUtils2.setStatusBar(this, true);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar navigation icon end here, finishing through
        // ActivityUtils with an exit animation instead of the default back handling.
        ActivityUtils.finishWithAnimation(this, 4);
    }

    @Override
    public void showTouchMaxCountLimit() {
        // The title and cancel text are empty, leaving the acknowledge string as the only labelled
        // button; onConfirm returns true and onCancel returns false.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.ty_scene_touch_max_count_limit), getString(R.string.ty_smart_scene_pop_know), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return false;
            }
        });
    }

    @Override
    public void showAutoMaxCountLimit() {
        // Same dialog as showTouchMaxCountLimit, with only the message changed to the automation
        // count limit.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.ty_scene_auto_max_count_limit), getString(R.string.ty_smart_scene_pop_know), "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return false;
            }
        });
    }

    @Override
    public String getPageName() {
        // A fixed name for this screen, returned to BaseActivity.
        return "RecommandActivity";
    }
}
