/*
 * Shows lighting situations as tabbed pages in a ViewPager, inside a panel that slides in and out.
 * setUp wires a fragment adapter, the tabs and a page listener. setData then fills the adapter and
 * searches the live fragments for the situation already chosen in an action, jumping to its page.
 * show sets the showing flag, and the flag is cleared only when the closing animation finishes,
 * which is also when the listener hears onClose. showLoading and hideLoading swap a loading view
 * with the tab strip.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.tab.PagerTab;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.LightingAnimRes;
import unnamed.SituationPagerAdapter;

/**
 * A panel of situation pages in a ViewPager with tabs. setUp creates the adapter, so it must run
 * before getCurrentFragment or setData.
 */
public class LightSituationPanel extends FrameLayout {

    public Animation openAnimation = null;   //开启动画
    public Animation closeAnimation = null;  //关闭动画
    public Context context;
    /**
     * True from show until the closing animation has ended, so it still reads true while the panel
     * animates out.
     */
    public boolean showing = false;

    public ImageView shadowImage;  //背景阴影
    public ImageView backView;
    public PagerTab tabs;
    public ViewPager viewPager;
    public FrameLayout loadingLayout;

    public FragmentManager fragmentManager;
    public SituationPagerAdapter adapter;
    public PanelListener listener;
    /**
     * selectMatchingFragment sets this flag, and setData reads it to stop its search after the
     * first match.
     */
    private boolean situationMatched;

    public interface PanelListener {
        void onClose();

        void onConfirm();

        void onPageSelected(int position);
    }

    public LightSituationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Back only animates. The listener hears onClose once the closing animation has
     * finished.
     */
    private void onBackClick(View v) {
        hide();
    }

    public void hide() {
        startAnimation(closeAnimation);
    }

    /**
     * Shows the tab strip in place of the loading view.
     */
    public void hideLoading() {
        loadingLayout.setVisibility(GONE);
        tabs.setVisibility(VISIBLE);
    }

    /**
     * adapter and fragmentManager are not set here and stay null until setUp.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes2.light_scene_layout_func_panel, this);
        shadowImage = findViewById(IdRes2.ivShadow);
        tabs = findViewById(IdRes2.pt_scene);
        viewPager = findViewById(IdRes2.vp_scene);
        backView = findViewById(IdRes2.iv_back);
        loadingLayout = findViewById(IdRes2.fl_loading);
        ThingTheme instance = ThingTheme.INSTANCE;
        if (instance.isDarkColor(instance.getB1())) {
            shadowImage.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
            backView.setImageResource(R.drawable.light_scene_icon_back_dark);
        }

        backView.setOnClickListener(v -> onBackClick(v));
        setSaveButton(false);
        openAnimation = AnimationUtils.loadAnimation(context, LightingAnimRes.light_panel_open);
        closeAnimation = AnimationUtils.loadAnimation(context, LightingAnimRes.light_panel_close);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility, the showing flag and onClose all change only after the animation, so
                // a listener reacting to onClose finds the panel already gone.
                setVisibility(GONE);
                showing = false;
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public Fragment getCurrentFragment() {
        return adapter.getCurrentFragment();
    }

    /**
     * The flag is set before the animation starts, so isShowing returns true at once.
     */
    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        startAnimation(openAnimation);
    }

    public void setSaveButton(boolean enable) {
    }

    /**
     * The listener is given to both the panel and the adapter. Page selections reach it through
     * the page-change listener added below.
     */
    public void setUp(FragmentManager fm, PanelListener listener) {
        this.listener = listener;
        fragmentManager = fm;
        adapter = new SituationPagerAdapter(fragmentManager);
        adapter.setListener(listener);
        viewPager.setAdapter(adapter);
        // Keeps up to ten pages on each side alive, so their fragments stay in the FragmentManager
        // for setData to walk.
        viewPager.setOffscreenPageLimit(10);
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (LightSituationPanel.this.listener != null) {
                    LightSituationPanel.this.listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Replaces the adapter's situations and refreshes the pager and tabs before matching, so the
     * fragment search works on the new data. action must not be null. Fragment i in the
     * FragmentManager is paired with situation i, so each LightingSituationFragment must sit at an
     * index that situationBeanList also has.
     */
    public void setData(boolean addCategory, String switchLedType, ArrayList<ThingLightSceneSituationBean> situationBeanList, LightSceneUIBean action) {
        adapter.updateData(addCategory, switchLedType, situationBeanList);
        adapter.notifyDataSetChanged();
        tabs.notifyDataSetChanged();
        if (fragmentManager != null) {
            List<Fragment> baseFragments = fragmentManager.getFragments();
            // Reset before each search, so a match from an earlier call cannot end this one early.
            situationMatched = false;
            for (int i = 0; i < baseFragments.size(); i++) {
                selectMatchingFragment(baseFragments, i, i, situationBeanList, action);
                if (situationMatched) {
                    break;
                }
            }
        }

    }

    /**
     * setData passes the same value for index and i. A situation matches by id or by
     * equal name. The first match switches to that page without animation and ends the search.
     */
    public final void selectMatchingFragment(List<Fragment> baseFragments, int index, int i, ArrayList<ThingLightSceneSituationBean> situationBeanList, LightSceneUIBean action) {
        // Nothing happens for fragments of other types or when the action has no situation data.
        if (baseFragments.get(index) instanceof LightingSituationFragment && action.getSituationDataBean() != null) {
            ThingLightSceneSituationDataBean situationDataBean = action.getSituationDataBean();
            ThingLightSceneSituationBean situationBean = situationBeanList.get(i);
            for (ThingLightSceneSituationDataBean situationData : situationBean.getData()) {
                // TextUtils.equals counts two null names as equal, so entries without names match
                // each other.
                if (situationData.getSituationId() == situationDataBean.getSituationId()
                        || TextUtils.equals(situationData.getName(), situationDataBean.getName())) {
                    viewPager.setCurrentItem(index, false);
                    ((LightingSituationFragment) baseFragments.get(index)).selectSituation(action.getSituationDataBean(), situationBean);
                    setSaveButton(true);
                    situationMatched = true;
                    return;
                }
            }
        }
    }

    /**
     * hideLoading reverses this.
     */
    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        tabs.setVisibility(GONE);
    }
}
