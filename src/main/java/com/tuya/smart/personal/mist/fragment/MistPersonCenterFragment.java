/*
 * Builds a personal-center screen from a named Mist template. onCreateView reads the template name
 * stored by newInstance, creates a MistItem laid out to the screen size in dp, renders it into the
 * scroll_content container and then sets up the toolbar. For the "style2" and "family" config
 * styles, the built-in action bar is hidden and a toolbar takes its place; the toolbar's title and
 * background fade in as the rendered scroll view scrolls. refreshMist renders the same MistItem
 * again into that container, so it depends on onCreateView having run first. The fields carry the
 * state shared between these steps: the item, the containers and the current alpha.
 */
package com.tuya.smart.personal.mist.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.node.scroll.MistScrollView;
import com.calverex.smart.personal.R;
import com.tuya.smart.personal.mist.controller.PersonCenterController2;
import com.tuya.smart.personal.mist.controller.PersonCenterControllerFamily;
import com.tuya.smart.personal.mist.view.IFragmentRefreshView;
import com.calverex.smart.sdk.ThingSdk;
import com.syteno.stencil.app.StencilApp;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Collections;

import unnamed.ConfigManager;
import unnamed.FragmentRefreshPresenter;
import unnamed.StatusBarHelper;

public class MistPersonCenterFragment extends BaseFragment implements IFragmentRefreshView {
    private PersonCenterController2 mPersonCenterController2;
    private PersonCenterControllerFamily mPersonCenterControllerFamily;
    private FrameLayout mContentView;
    private View mActionBar;
    private FrameLayout mScrollView;
    /**
     * Last alpha applied to the toolbar, kept between 0 and 230 and taken from the scroll offset
     * in onScrollChangeDeal.
     */
    private int mTitleAlpha = 0;
    /**
     * Held weakly so the fragment does not keep its host activity reachable; every get() here
     * assumes the activity is still attached.
     */
    private WeakReference<Context> mActivity;

    private MistItem mMistitem;
    private TemplateModel mHeadModel;
    private FragmentRefreshPresenter presenter;

    /**
     * Both values go into the fragment arguments so they survive re-creation by the framework;
     * onCreateView reads the template name back under the same key.
     */
    public static MistPersonCenterFragment newInstance(String templateName, boolean needScroll) {
        MistPersonCenterFragment fragment = new MistPersonCenterFragment();
        Bundle args = new Bundle();
        args.putString("arg_mist_template_name", templateName);
        args.putBoolean("arg_mist_need_scroll", needScroll);
        fragment.setArguments(args);
        return fragment;
    }

    public MistPersonCenterFragment() {
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = new WeakReference<Context>(getActivity());
        mContentView = (FrameLayout) inflater.inflate(R.layout.personal_fragment_mist_personal_center, container, false);
        Env mEnv = new Env();
        mEnv.packageName = mActivity.get().getPackageName();

        final String mTemplateName = getArguments().getString("arg_mist_template_name");

        // Extra data handed to the template at creation. Values are divided by density so the
        // template receives dp rather than pixels; for example, a 72 px status bar at density 3 is
        // passed as 24.
        final JSONObject obj = new JSONObject();
        String brand = Build.BRAND;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The real display height, including system decorations, is added only on Samsung devices
        // at API 17 or later, where getRealMetrics exists; other devices get no realHeight key.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("samsung")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(displayMetrics);
                obj.put("realHeight", displayMetrics.heightPixels / displayMetrics.density);
            }
        }
        int statusHeight = StatusBarHelper.getStatusBarHeight(ThingSdk.getApplication());
        obj.put("statusHeight", statusHeight / getResources().getDisplayMetrics().density);

        mHeadModel = new TemplateModel(mTemplateName, null, null);
        // The same model goes to downloadTemplate before createMistItem builds the item from it
        // with the env and the data object.
        MistCore.getInstance().downloadTemplate(mActivity.get(), mEnv, Collections.singletonList(mHeadModel));
        mMistitem = MistCore.getInstance().createMistItem(mActivity.get(), mHeadModel, mEnv, obj);

        // The layout box is the screen width by the height left after the action bar and status
        // bar, both in dp. For example, 1080x1920 px at density 3 with a 168 px action bar and a
        // 72 px status bar gives 360 by 560.
        DisplayMetrics dm = StencilApp.context.getResources().getDisplayMetrics();
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // The action bar height stays 0 if the theme defines no actionBarSize.
        if (StencilApp.context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, dm);
        }
        int resId = StencilApp.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // fall back to 25dp when the status bar height resource is missing
        int statueHeight = resId > 0 ? StencilApp.context.getResources().getDimensionPixelSize(resId) : (int) Math.ceil(25 * dm.density);
        float bw = ((float) dm.widthPixels * 1) / dm.density;
        float bh = ((float) (dm.heightPixels - actionBarHeight - statueHeight) * 1) / dm.density;
        mMistitem.buildDisplayNode(bw, bh);

        // The rendered root goes into scroll_content, with the MistItem stored as the container's
        // tag; initMenu later casts this root to MistScrollView.
        View render = mMistitem.render(mActivity.get(), mContentView);
        mScrollView = (FrameLayout) mContentView.findViewById(R.id.scroll_content);
        mScrollView.setTag(mMistitem);
        mScrollView.addView(render);
        mActionBar = mContentView.findViewById(R.id.action_bar_layout);
        initMenu(mMistitem, render);
        // The presenter gets this fragment as its IFragmentRefreshView. It is created after the
        // view tree exists, so a later refreshMist call finds mScrollView and mMistitem set.
        presenter = new FragmentRefreshPresenter(getActivity(),this);
        return mContentView;
    }

    /**
     * Only the "style2" and "family" styles change anything; for any other style the action bar
     * layout stays visible and no scroll listener is attached. Both branches hide the action bar
     * and the title divider, install a menu whose listener consumes every click without acting,
     * and start the toolbar hidden with a fully transparent white title. Both also require the
     * rendered root to be a MistScrollView, or the cast throws.
     */
    protected void initMenu(MistItem item, View render) {

        if (ConfigManager.getInstance().getConfig().getStyleName().equals("style2")) {
            initToolbar(mContentView);
            mActionBar.setVisibility(View.GONE);

            Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return true;
                }
            };
            setMenu(R.menu.personal_toolbar_mist2_personal_center, listener);
            mToolBar.setTitle(R.string.ty_personal_data);
            mToolBar.setTitleTextColor(0x00ffffff);
            // The background starts fully transparent in this style; the "family" branch starts
            // opaque white instead.
            mToolBar.setBackgroundColor(0x00000000);
            mToolBar.setVisibility(View.GONE);
            mContentView.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
            ((MistScrollView) render).setOnScrollListener(new MistScrollView.onScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    int scrollY = t;
                    onScrollChangeDeal(scrollY);
                }
            });
        }else if (ConfigManager.getInstance().getConfig().getStyleName().equals("family")){
            initToolbar(mContentView);
            mActionBar.setVisibility(View.GONE);

            Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return true;
                }
            };
            setMenu(R.menu.personal_toolbar_mist2_personal_center, listener);
            mToolBar.setTitle(R.string.ty_personal_data);
            mToolBar.setTitleTextColor(0x00ffffff);
            // The background starts opaque white, but the first scroll event replaces it with
            // black at the alpha taken from the scroll offset.
            mToolBar.setBackgroundColor(0xffffffff);
            mToolBar.setVisibility(View.GONE);
            mContentView.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
            ((MistScrollView) render).setOnScrollListener(new MistScrollView.onScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    int scrollY = t;
                    onScrollChangeDeal(scrollY);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clamps the scroll offset to 0..230 and uses it as the alpha byte of both colours. A scrollY
     * of 100 gives a title of 0x64FFFFFF and a background of 0x64000000, while any offset above
     * 230 stops at 0xE6, so the bar never becomes fully opaque.
     */
    private void onScrollChangeDeal(int scrollY) {
        mTitleAlpha = scrollY;
        if (mTitleAlpha > 230) {
            mTitleAlpha = 230;
        } else if (mTitleAlpha < 0) {
            mTitleAlpha = 0;
        }

        mToolBar.setTitleTextColor((mTitleAlpha<<24)|0x00ffffff);
        mToolBar.setBackgroundColor(mTitleAlpha << 24);
    }

    @Override
    protected String getPageName() {
        return "MistPersonCenterFragment";
    }

    /**
     * Initialize views using the main activity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Renders the existing MistItem again and swaps the result in for the old content. The scroll
     * listener must be attached again because the new root is a different view. This uses
     * mMistitem, mScrollView and mContentView, so onCreateView must have run first.
     */
    @Override
    public void refreshMist() {
        View render = mMistitem.render(mActivity.get(), mContentView);
        mScrollView.removeAllViews();
        mScrollView.setTag(mMistitem);
        mScrollView.addView(render);
        String styleName = ConfigManager.getInstance().getConfig().getStyleName();
        if ("style2".equals(styleName) || "family".equals(styleName)) {
            ((MistScrollView) render).setOnScrollListener(new MistScrollView.onScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    onScrollChangeDeal(t);
                }
            });
        }
    }
}
