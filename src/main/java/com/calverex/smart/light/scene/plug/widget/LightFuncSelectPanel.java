/*
 * Shows selectable light presets (scene library, situations or music) as tabbed pages in a
 * `ViewPager`, each category built by its own pager adapter on the `FragmentManager` passed to
 * `setup`. `setup` must run before any `show` method, because the adapters take that manager and
 * the selection helpers return early without it. Page fragments report choices through
 * `pageListener`, which forwards them outward and stores the id in `currentId`. On each page
 * change that id is pushed to every fragment so the highlight follows across tabs. Showing the
 * panel resets `currentId` to 0, and `panelShown` mirrors the base panel's show and hide hooks.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.light.android.scene.bean.ThingLightSceneCustomItem;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.calverex.smart.light.scene.api.bean.LightSceneLibBean;
import com.calverex.smart.light.scene.api.bean.LightSceneMusicBean;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.adapter.LightMusicPagerAdapter;
import com.calverex.smart.light.scene.plug.adapter.LightSceneLibPagerAdapter;
import com.calverex.smart.light.scene.plug.adapter.LightSituationPagerAdapter;
import com.calverex.smart.light.scene.plug.data.LightSceneLibData;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.light.scene.plug.fragment.LightSituationFragment;
import com.calverex.smart.light.scene.plug.fragment.LightVasMusicFragment;
import com.calverex.smart.light.scene.plug.fragment.LightVasSceneFragment;
import com.calverex.smart.uispecs.component.tab.LightPagerTab;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * @description 场景编辑功能选择面板
 */
public class LightFuncSelectPanel extends LightCommonPanel {

    /**
     * Internal channel handed to every pager adapter; only `pageListener` implements it here.
     */
    public interface PanelPageListener {
        void onSituationSelected(ThingLightSceneSituationDataBean data);
        void onMusicSelected(ThingLightSceneMusicItem data);
        void onSceneSelected(ThingLightSceneCustomItem data);
    }

    /**
     * Outer callbacks for the panel's owner, combining item choices with panel visibility changes.
     */
    public interface PanelListener {
        void onSituationSelected(ThingLightSceneSituationDataBean data);
        void onPanelHidden();
        void onMusicSelected(ThingLightSceneMusicItem data);
        void onPanelShown();
        void onSceneSelected(ThingLightSceneCustomItem data);
    }

    private LightPagerTab tabs;
    private ViewPager viewPager;
    private TextView emptyText;
    private FragmentManager fragmentManager;

    private PanelListener listener;

    /**
     * Id of the last chosen or preselected item of any kind; situation, music and scene ids all
     * share this one field. Page changes push it to every fragment.
     */
    private long currentId;

    /**
     * The outer listener is called first and the id is stored afterwards, so the id is recorded
     * even when no outer listener is set.
     */
    private final PanelPageListener pageListener = new PanelPageListener() {
        @Override
        public void onSituationSelected(ThingLightSceneSituationDataBean data) {
            if (listener != null) {
                listener.onSituationSelected(data);
            }
            currentId = data.getSituationId();
        }

        @Override
        public void onMusicSelected(ThingLightSceneMusicItem data) {
            if (listener != null) {
                listener.onMusicSelected(data);
            }
            currentId = data.getId();
        }

        @Override
        public void onSceneSelected(ThingLightSceneCustomItem data) {
            if (listener != null) {
                listener.onSceneSelected(data);
            }
            currentId = data.getSceneId();
        }
    };

    /**
     * Set only by the base panel hooks below; `isPanelShown` reads it.
     */
    private boolean panelShown = false;

    /**
     * `showContent`, `showEmpty` and `hideAll` each set all three views, giving three mutually
     * exclusive states: content, empty message, or nothing.
     */
    public void showContent() {
        tabs.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    public void showEmpty() {
        tabs.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    public void hideAll() {
        tabs.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    public LightFuncSelectPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Closing goes through the base panel's `hide()`.
     */
    private void onCloseClick(View v) {
        this.hide();
    }

    @Override
    void onPanelHidden() {
        this.panelShown = false;

        if (this.listener != null) {
            this.listener.onPanelHidden();
        }
    }

    @Override
    void onPanelShown() {
        // Clearing the id on each show stops a choice from the previous opening being pushed to
        // fragments on the next page change.
        this.currentId = 0;
        this.panelShown = true;

        if (this.listener != null) {
            this.listener.onPanelShown();
        }
    }

    void initView(Context context) {
        // Inflated with this panel as the root, so the lookups below find views inside it.
        LayoutInflater.from(context).inflate(R.layout.F, this);

        this.tabs = this.findViewById(R.id.h1);
        this.viewPager = this.findViewById(R.id.g3);

        ImageView closeButton = this.findViewById(R.id.Y);
        this.emptyText = this.findViewById(R.id.c2);

        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Stores both the manager and the listener. Each call adds another page-change listener to the
     * pager, so the refresh below runs once per `setup` call.
     */
    public void setup(FragmentManager manager, PanelListener listener) {
        this.listener = listener;
        this.fragmentManager = manager;

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Without a manager there are no fragments to refresh, so the page change is
                // ignored.
                if (fragmentManager == null) {
                    return;
                }

                // Walks every fragment the manager holds, not only this pager's pages. Each
                // fragment is matched by type and given the same `currentId`.
                for (Fragment fragment : fragmentManager.getFragments()) {
                    // 按当前选中的ID刷新各场景/音乐/情景Fragment的选中状态
                    if (fragment instanceof LightSituationFragment) {
                        ((LightSituationFragment) fragment).onSituationIdChanged(currentId);
                    }

                    if (fragment instanceof LightVasSceneFragment) {
                        ((LightVasSceneFragment) fragment).setSelectedItemId(currentId);
                    }

                    if (fragment instanceof LightVasMusicFragment) {
                        ((LightVasMusicFragment) fragment).selectMusicById(currentId);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public boolean isPanelShown() {
        return this.panelShown;
    }

    // region SceneLib

    public void showSceneLib(
            boolean isOldLight,
            String ledType,
            List<LightSceneLibBean> sceneLibBeans,
            LightSceneUIBean uiBean
    ) {
        // Each call builds a new adapter, which replaces the previous category's pages. An
        // offscreen limit of 10 keeps up to ten pages on each side of the current one alive.
        this.emptyText.setVisibility(View.GONE);

        LightSceneLibPagerAdapter adapter = new LightSceneLibPagerAdapter(fragmentManager);
        adapter.setPanelPageListener(this.pageListener);
        adapter.setData(isOldLight, ledType, sceneLibBeans);
        adapter.notifyDataSetChanged();

        this.viewPager.setAdapter(adapter);
        this.viewPager.setOffscreenPageLimit(10);
        this.tabs.setViewPager(this.viewPager);
        this.tabs.refreshTabs();

        // Runs after the adapter is set because it reads the adapter's page count.
        this.updateTabLayout();
        this.selectSceneLib(sceneLibBeans, uiBean);
    }

    /**
     * Preselects the item stored in `uiBean`, but only for library data of type 1. The loop pairs
     * fragment index `i` with `libs.get(i)`, so both lists must be in the same order. Example: id
     * 42 found in `libs[2]` moves the pager to page 2 and hands the data to fragment 2. Any
     * exception, including an index or cast failure, is caught and only printed.
     */
    private void selectSceneLib(List<LightSceneLibBean> libs, LightSceneUIBean bean) {
        try {
            if (this.fragmentManager == null) {
                return;
            }

            if (bean.getSceneLibData() == null || bean.getSceneLibData().getType() != 1) {
                return;
            }

            LightSceneLibData data = bean.getSceneLibData();
            // The id is stored before the search, so it stays set even when the toast below
            // reports no match.
            this.currentId = data.getId();

            boolean match = false;
            List<Fragment> fragments = this.fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                LightSceneLibBean lib = libs.get(i);
                for (ThingLightSceneCustomItem item : lib.getData()) {
                    if (item.getSceneId() == data.getId()) {
                        match = true;

                        // `false` jumps to the page without a scroll animation.
                        this.viewPager.setCurrentItem(i, false);

                        LightVasSceneFragment sceneFragment = (LightVasSceneFragment) (fragments.get(i));
                        sceneFragment.setSceneLibData(data);
                        // Only the inner loop stops here; the outer loop keeps scanning, so if the
                        // id appears on several pages, the last one is selected.
                        break;
                    }
                }
            }

            // The toast is the only signal that the stored item is missing from every page.
            if (!match) {
                ToastUtil.showShort(getContext(), getContext().getString(R.string.M0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    // region Situation

    public void showSituation(
            boolean isOldLight,
            String ledType,
            List<ThingLightSceneSituationBean> situationBeans,
            LightSceneUIBean sceneUIBean
    ) {
        // Unlike the scene library and music paths, this path has no try/catch, so an index or
        // cast failure in `selectSituation` reaches the caller.
        this.emptyText.setVisibility(View.GONE);

        LightSituationPagerAdapter adapter = new LightSituationPagerAdapter(this.fragmentManager);
        adapter.setPanelPageListener(this.pageListener);
        adapter.setData(isOldLight, ledType, situationBeans);
        adapter.notifyDataSetChanged();

        this.viewPager.setAdapter(adapter);
        this.viewPager.setOffscreenPageLimit(10);
        this.tabs.setViewPager(this.viewPager);
        this.tabs.refreshTabs();

        this.updateTabLayout();
        // The adapter and tabs are built even without a manager; only the preselection is skipped.
        if (this.fragmentManager == null) {
            return;
        }

        List<Fragment> fragmentList = this.fragmentManager.getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            selectSituation(fragmentList, i, situationBeans, sceneUIBean);
        }
    }

    /**
     * Called once per fragment index and checks only page `i`. It neither shows a toast nor
     * catches exceptions, and `situationBeans.get(i)` throws if there are more fragments than
     * beans. It rewrites `currentId` on every call.
     */
    private void selectSituation(List<Fragment> fragmentList, int i, List<ThingLightSceneSituationBean> situationBeans, LightSceneUIBean sceneUIBean) {
        if (sceneUIBean.getSceneLibData() == null) {
            return;
        }

        LightSceneLibData data = sceneUIBean.getSceneLibData();
        this.currentId = data.getId();

        ThingLightSceneSituationBean bean = situationBeans.get(i);
        for (ThingLightSceneSituationDataBean situationData : bean.getData()) {
            if (situationData.getSituationId() == data.getId()) {
                this.viewPager.setCurrentItem(i, false);
                LightSituationFragment situationFragment = (LightSituationFragment) fragmentList.get(i);
                situationFragment.selectMatchingSituation(data, bean);
                break;
            }
        }
    }

    // endregion

    // region Music

    public void showMusic(
            boolean isOldLight,
            String ledType,
            List<LightSceneMusicBean> data,
            LightSceneUIBean bean
    ) {
        // Same sequence as the scene library: new adapter, tab refresh, layout update, then
        // preselection.
        this.emptyText.setVisibility(View.GONE);

        LightMusicPagerAdapter adapter = new LightMusicPagerAdapter(fragmentManager);
        adapter.setPanelPageListener(this.pageListener);
        adapter.setData(isOldLight, ledType, data);
        adapter.notifyDataSetChanged();

        this.viewPager.setAdapter(adapter);
        this.viewPager.setOffscreenPageLimit(10);
        this.tabs.setViewPager(this.viewPager);
        this.tabs.refreshTabs();

        this.updateTabLayout();
        this.selectMusic(data, bean);
    }

    /**
     * Keyed on the UI bean's music item rather than its library data. Pages are matched by
     * `getId()`, and the toast appears when no page contains the item.
     */
    private void selectMusic(List<LightSceneMusicBean> libs, LightSceneUIBean bean) {
        try {
            if (this.fragmentManager == null) {
                return;
            }

            if (bean.getMusicItem() == null) {
                return;
            }

            List<Fragment> fragments = this.fragmentManager.getFragments();
            ThingLightSceneMusicItem item = bean.getMusicItem();
            // Stored before searching, as in `selectSceneLib`, so a later page change still pushes
            // this id.
            this.currentId = item.getId();

            boolean match = false;
            for (int i = 0; i < fragments.size(); i++) {
                LightSceneMusicBean lib = libs.get(i);
                for (ThingLightSceneMusicItem pageItem : lib.getData()) {
                    if (pageItem.getId() == item.getId()) {
                        match = true;

                        this.viewPager.setCurrentItem(i, false);

                        LightVasMusicFragment musicFragment = (LightVasMusicFragment) (fragments.get(i));
                        musicFragment.selectMusicItem(item);
                        break;
                    }
                }
            }

            if (!match) {
                ToastUtil.showShort(getContext(), getContext().getString(R.string.M0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    private void updateTabLayout() {
        // Example: one page centres the tabs and reserves a right margin from the base dimension.
        // Three pages align them to the start, vertically centred, with margin 0. Only tabs whose
        // layout params are `FrameLayout` params are adjusted.
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();

        // 当Tab仅有一个时，Tab需要居中显示，并预留一个右边距
        boolean doCenter = count <= 1;
        int rightMarginPx = 0;

        ViewGroup.LayoutParams p = this.tabs.getLayoutParams();
        if (p instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) p;
            layoutParams.gravity = doCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;

            if (doCenter) {
                rightMarginPx = this.tabs.getContext().getResources().getDimensionPixelOffset(
                        com.calverex.smart.base.R.dimen.f0
                );
            }

            // Written even when it is 0, so a margin from an earlier single-tab layout is cleared
            // when the page count grows.
            layoutParams.rightMargin = rightMarginPx;
            this.tabs.setLayoutParams(layoutParams);
        }

    }
}
