/*
 * Base activity that subclasses extend for a themed toolbar, default screen orientation,
 * transition animations and system-bar handling. attachBaseContext wraps the base context with
 * DynamicResource, and getResources reads from that base context, so resource lookups here go
 * through the wrapper. Every setContentView overload stores the root in mPanelTopView, which may
 * be replaced on pads. It then colours the status bar and attaches inset padding. Toolbar helpers
 * act on mToolBar, which initToolbar looks up, so subclasses call setContentView, then
 * initToolbar, then the helpers.
 */
package com.calverex.stencil.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.utils.Api35E2EUtil;
import com.calverex.stencil.utils.BaseActivityUtils;
import com.calverex.stencil.utils.PadUtil;

import java.util.Set;

/**
 * Activity 基类
 */
public abstract class InternalActivity extends AppCompatActivity {
   private static final String TAG = "InternalActivity";

    /**
     * While true, startActivity, startActivityForResult, finishActivity and onBackPressed each
     * override the pending transition. closeDefaultAni turns it off, and nothing in this class
     * sets it back.
     */
    private boolean mNeedDefaultAni = true;
    /**
     * Created in onCreate only when obtainGestureListener returns non-null. Otherwise it stays
     * null and dispatchTouchEvent skips it.
     */
    private GestureDetector mGestureDetector;

    /**
     * Starts as white. onCreate replaces it with a theme colour when isAdaptTheme is true, and
     * setToolBarColor overwrites it.
     */
    protected int mTitleBarColor = Color.WHITE;

    /**
     * True from construction until the first onResume, so isPause reports paused before the
     * activity has ever resumed. It then flips on each onPause and onResume.
     */
    private boolean mIsPaused = true;
    /**
     * The root actually given to the window: the inflated or passed view, or the pad adapter's
     * replacement for it.
     */
    protected View mPanelTopView;

    /**
     * Null until initToolbar finds it, and null again after onDestroy. Helpers that check it do
     * nothing while it is null; the others require initToolbar to have found a toolbar that
     * contains their target view.
     */
    protected Toolbar mToolBar;

    /**
     * Taken from SystemClock.uptimeMillis() in onResume. KeyEvent.getEventTime() uses the same
     * time base, so onKeyDown can subtract one from the other directly.
     */
    private long resumeUptime;

    /**
     * ToolBar 导航Icon的着色颜色
     *
     * @return 颜色值
     */
    protected int provideNavIconTintColor() {
        // Subclasses override this to change the tint. setDisplayHomeAsUpEnabled applies it only
        // when isAdaptTheme() and its native_theme argument are both true.
        return ThingTheme.INSTANCE.B2().getN2();
    }

    public static void setViewGone(View view) {
        ViewUtils.setGone(view);
    }

    public static void setViewVisible(View view) {
        ViewUtils.setVisible(view);
    }

    /**
     * 页面名称
     *
     * @return PageName
     */
    protected abstract String getPageName();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Makes the DynamicResource wrapper the base context. getResources below returns
        // getBaseContext().getResources(), so resource reads resolve through that wrapper.
        super.attachBaseContext(DynamicResource.wrap(newBase));
    }

    /**
     * 在 {@link AppCompatActivity#onCreate(Bundle)} 之前调用。
     *
     * @param context Context
     * @param bundle  Bundle
     */
    private void intercept(Context context, Bundle bundle) {
        // Acts only when there is saved state and only on API 28 or 29. It sets the app's class
        // loader on the outer bundle and on each nested bundle stored under the androidx
        // saved-state key, so Parcelable values inside them are unparcelled with that loader. Null
        // nested bundles are skipped.
        if (bundle != null) {
            int os = Build.VERSION.SDK_INT;
            if (os == 29 || os == 28) {
                bundle.setClassLoader(context.getClassLoader());
                Bundle lifeCycleFragment = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                if (lifeCycleFragment != null) {
                    Set<String> fragmentTags = lifeCycleFragment.keySet();
                    for (String key : fragmentTags) {
                        Bundle fragmentState = lifeCycleFragment.getBundle(key);
                        if (fragmentState != null) {
                            fragmentState.setClassLoader(context.getClassLoader());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, because the superclass restores saved state from this
        // bundle and the class loaders have to be set before that read.
        intercept(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        //屏幕方向
        if (isDefaultScreenOrientation()) {
            // Pads are fixed to landscape and everything else to portrait. A subclass that returns
            // false from isDefaultScreenOrientation keeps whatever orientation it or the manifest
            // chose.
            setRequestedOrientation(ThingPadUtil.isPad() ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Asked only once, here, so a listener supplied after onCreate is never used.
        GestureDetector.OnGestureListener gestureListener = obtainGestureListener();
        if (gestureListener != null) {
            mGestureDetector = new GestureDetector(this, gestureListener);
        }
        //适配theme
        if (isAdaptTheme()) {
            mTitleBarColor = ThingTheme.INSTANCE.getColor(this, com.calverex.smart.theme.R.color.n);
        }
    }

    protected GestureDetector.OnGestureListener obtainGestureListener() {
        return null;
    }

    protected boolean isAdaptTheme() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the toolbar reference after the superclass has torn down. From here on the
        // null-guarded toolbar helpers do nothing.
        mToolBar = null;
    }

    public void closeDefaultAni() {
        mNeedDefaultAni = false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (mNeedDefaultAni) {
            // Called right after the start request so it applies to that transition.
            // startActivityForResult uses the same resource pair.
            overridePendingTransition(R.anim.n, R.anim.q);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null) {
            // The detector sees every event before normal dispatch, but its return value is
            // ignored, so a recognised gesture never stops the event from reaching views.
            mGestureDetector.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    //转场动画
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (mNeedDefaultAni) {
            overridePendingTransition(R.anim.n, R.anim.q);
        }
    }

    public void finishActivity() {
        finish();

        if (mNeedDefaultAni) {
            // Uses a different resource pair from the one applied when starting activities.
            // onBackPressed below uses the same pair as this method.
            overridePendingTransition(R.anim.m, R.anim.r);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back navigation first, then the transition is overridden. This is
        // reached from onPanelKeyDown and from the default navigation click set in
        // setDisplayHomeAsUpEnabled.
        super.onBackPressed();
        if (mNeedDefaultAni) {
            overridePendingTransition(R.anim.m, R.anim.r);
        }
    }
    public boolean needLogin() {
        return true;
    }

    public boolean isContainFragment() {
        return false;
    }

    protected void showToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
        }
    }

    public void setMenuLine(boolean isLine) {
        if (!isLine) {
            // Shows or hides the same view that hideTitleBarLine hides. The lookup searches the
            // whole content, not only the toolbar.
            setViewGone(findViewById(com.calverex.smart.uispecs.R.id.f2));
        } else {
            setViewVisible(findViewById(com.calverex.smart.uispecs.R.id.f2));
        }
    }

    public void initSystemBarColor() {
        if (isAdaptTheme()) {
            int primaryColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.m);
            // The status bar takes the theme colour. The last argument is true exactly when
            // ThingTheme does not judge that colour dark. Every setContentView overload calls this
            // after attaching its view.
            CommonUtil.setStatusBarColor(this, primaryColor, true, !ThingTheme.INSTANCE.isDarkColor(primaryColor));
        } else {
            CommonUtil.setDefaultStatusBar(this);
        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags as
        // they were. The attributes are then written back so the window applies them.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void showLoading(int ResId) {
        ProgressUtils.showProgress(this, getString(ResId));
    }

    public void showLoading() {
        ProgressUtils.showProgress(this);
    }

    public void hideLoading() {
        ProgressUtils.hideProgress();
    }

    public void showToast(String text) {
        // Both overloads show the toast through the application context and pass the same duration
        // argument.
        ThingToast.show(this.getApplicationContext(), text, 1);
    }

    public void showToast(int res) {
        ThingToast.show(this.getApplicationContext(), this.getApplicationContext().getString(res), 1);
    }

    protected boolean isPause() {
        return mIsPaused;
    }

    /**
     * Toolbar 上的左侧Title样式设置
     *
     * @param onClickListener
     * @return TextView
     */
    protected TextView setDisplayLeftTitle(View.OnClickListener onClickListener) {
        // Requires initToolbar to have run. The toolbar's layout params are cast to
        // FrameLayout.LayoutParams, so its parent must be a FrameLayout.
        TextView leftTextView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.j1);
        leftTextView.setVisibility(View.VISIBLE);
        if (isAdaptTheme()) {
            // The compound drawables are tinted with the theme colour only when adapting to the
            // theme. The drawable padding and the toolbar margin below apply either way.
            TextViewDrawableShader.tint(leftTextView,
                    leftTextView.getCompoundDrawables(),
                    ColorStateList.valueOf(ContextCompat.getColor(this, com.calverex.smart.theme.R.color.n)));
        }
        leftTextView.setCompoundDrawablePadding(Utils.dp2px(this, 6));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
        layoutParams.leftMargin = Utils.dp2px(this, 10);
        mToolBar.setLayoutParams(layoutParams);
        // A null listener leaves any listener set earlier in place.
        if (onClickListener != null) {
            leftTextView.setOnClickListener(onClickListener);
        }
        return leftTextView;
    }

    /**
     * Toolbar 上的左侧Title样式设置（带右边距）
     *
     * @param onClickListener
     * @return TextView
     */
    protected TextView setDisplayLeftTitleWithMargin(View.OnClickListener onClickListener) {
        // Works like setDisplayLeftTitle, but uses 4dp drawable padding and adds a 236dp right
        // margin on the title. The title's params are cast to Toolbar.LayoutParams, so it must be
        // a direct child of the toolbar.
        TextView leftTextView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.j1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
        layoutParams.leftMargin = Utils.dp2px(this, 10);
        mToolBar.setLayoutParams(layoutParams);
        Toolbar.LayoutParams titleParams = (Toolbar.LayoutParams) leftTextView.getLayoutParams();
        titleParams.rightMargin = Utils.dp2px(this, 236);
        leftTextView.setLayoutParams(titleParams);
        leftTextView.setVisibility(View.VISIBLE);
        if (isAdaptTheme()) {
            TextViewDrawableShader.tint(leftTextView,
                    leftTextView.getCompoundDrawables(),
                    ColorStateList.valueOf(ContextCompat.getColor(this, com.calverex.smart.theme.R.color.n)));
        }
        leftTextView.setCompoundDrawablePadding(Utils.dp2px(this, 4));
        if (onClickListener != null) {
            leftTextView.setOnClickListener(onClickListener);
        }
        return leftTextView;
    }

    /**
     * Toolbar 上的返回 Icon样式设置
     *
     * @param resId
     * @param native_theme    是否按主题对图标着色
     * @param onClickListener 为null时默认执行返回
     */
    protected void setDisplayHomeAsUpEnabled(int resId, boolean native_theme, View.OnClickListener onClickListener) {
        if (mToolBar != null) {
            Drawable drawable = ContextCompat.getDrawable(this, resId);
            // Tinting needs both flags. When native_theme is false, the drawable is used as loaded
            // even on themed screens.
            if (isAdaptTheme() && native_theme) {
                Drawable drawableTemp = DrawableUtils.tint(drawable,
                        provideNavIconTintColor());
                mToolBar.setNavigationIcon(drawableTemp);
            } else {
                mToolBar.setNavigationIcon(drawable);
            }
            mToolBar.setNavigationContentDescription(getString(R.string.e));
            // Without a listener, navigation clicks go to onBackPressed, which also applies the
            // default back transition when that is enabled.
            if (onClickListener != null) {
                mToolBar.setNavigationOnClickListener(onClickListener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    protected void setDisplayHomeAsUpEnabled(int resId, View.OnClickListener onClickListener) {
        // Always asks for theme tinting. The no-argument and listener-only overloads at the end of
        // the class come through here with the BACK_WHITE icon.
        setDisplayHomeAsUpEnabled(resId, true, onClickListener);
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param toolbarIcon
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayLeftFirstIcon(ToolbarIcon toolbarIcon, View.OnClickListener onClickListener) {
        ImageView leftFirstImageView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.I);
        leftFirstImageView.setImageResource(toolbarIcon.getResId());
        leftFirstImageView.setVisibility(View.VISIBLE);
        // The listener is set unconditionally, so passing null replaces any earlier listener. The
        // overloads without a ToolbarIcon only reveal the view with its current image.
        leftFirstImageView.setOnClickListener(onClickListener);
        return leftFirstImageView;
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param toolbarIcon
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayLeftSecondIcon(ToolbarIcon toolbarIcon, View.OnClickListener onClickListener) {
        ImageView leftSecondImageView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.J);
        leftSecondImageView.setImageResource(toolbarIcon.getResId());
        leftSecondImageView.setVisibility(View.VISIBLE);
        leftSecondImageView.setOnClickListener(onClickListener);
        return leftSecondImageView;
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayLeftFirstIcon(View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.I);
        imgView.setVisibility(View.VISIBLE);
        imgView.setOnClickListener(onClickListener);
        return imgView;
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayLeftSecondIcon(View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.J);
        imgView.setVisibility(View.VISIBLE);
        imgView.setOnClickListener(onClickListener);
        return imgView;
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param resId
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayRightIconFirst(int resId, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.G);
        imgView.setImageResource(resId);
        imgView.setVisibility(View.VISIBLE);
        // A null listener keeps whatever listener the view already had.
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param toolbarIcon
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayRightIconFirst(ToolbarIcon toolbarIcon, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.G);
        imgView.setImageResource(toolbarIcon.getResId());
        imgView.setVisibility(View.VISIBLE);
        // Only ADD_PRIMARY_COLOR sets a colour filter. Other icons keep whatever filter the view
        // already has, including one left by an earlier ADD_PRIMARY_COLOR call.
        if (toolbarIcon == ToolbarIcon.ADD_PRIMARY_COLOR) {
            imgView.setColorFilter(getResources().getColor(com.calverex.smart.uispecs.R.color.l));
        }
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param resId
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayRightIconSecond(int resId, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.M);
        imgView.setImageResource(resId);
        imgView.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的 Icon样式设置
     *
     * @param toolbarIcon
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayRightIconSecond(ToolbarIcon toolbarIcon, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.M);
        imgView.setImageResource(toolbarIcon.getResId());
        if (toolbarIcon == ToolbarIcon.ADD_PRIMARY_COLOR) {
            imgView.setColorFilter(getResources().getColor(com.calverex.smart.uispecs.R.color.l));
        }
        imgView.setVisibility(View.VISIBLE);
        // Unlike the resource-id overload, the listener is set even when null, replacing any
        // earlier one.
        imgView.setOnClickListener(onClickListener);
        return imgView;
    }

    /**
     * Toolbar 上的PlaceHolder样式显示
     */
    protected void setDisplayRightPlaceHolder() {
        // Requires initToolbar to have run, because there is no null check on the toolbar.
        View placeHolder = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.L);
        placeHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Toolbar 上的 Cancel样式设置
     *
     * @param onClickListener
     * @return TextView
     */
    protected TextView setDisplayHomeAsCancel(View.OnClickListener onClickListener) {
        // Both overloads reveal the same view. This one also returns it and sets a listener only
        // when one is given.
        TextView tvview = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.w1);
        tvview.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            tvview.setOnClickListener(onClickListener);
        }
        return tvview;
    }

    /**
     * Toolbar 上的 Cancel样式显示
     */
    protected void setDisplayHomeAsCancel() {
        View cancelView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.w1);
        cancelView.setVisibility(View.VISIBLE);
    }

    /**
     * Toolbar 上的 带有色块的 保存样式设置
     *
     * @param onClickListener
     * @return TextView
     */
    protected TextView setDisplayRightRedSave(View.OnClickListener onClickListener) {
        // The only helper for the P1 view that tolerates a missing toolbar, in which case it
        // returns null.
        if (mToolBar != null) {
            TextView tvview = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.P1);
            tvview.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                tvview.setOnClickListener(onClickListener);
            }
            return tvview;
        }
        return null;
    }

    /**
     * Toolbar 上的 右侧文字样式设置
     *
     * @param onClickListener
     * @return TextView
     */
    protected TextView setDisplayRightBlackText(View.OnClickListener onClickListener) {
        // Shares the P1 view with setDisplayRightRedSave and the red-dot variant. Passing a null
        // right drawable removes a dot that the variant may have added to this same view.
        TextView tvview = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.P1);
        if (isAdaptTheme()) {
            tvview.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.p));
        } else {
            tvview.setTextColor(getResources().getColor(R.color.g));
        }
        Drawable drawable = null;
        tvview.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvview.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            tvview.setOnClickListener(onClickListener);
        }
        tvview.setContentDescription(null);
        return tvview;
    }

    protected TextView setDisplayRightBlackTextWithReddot(View.OnClickListener onClickListener) {
        TextView tvview = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.P1);
        if (isAdaptTheme()) {
            tvview.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.p));
        } else {
            tvview.setTextColor(getResources().getColor(R.color.g));
        }
        Drawable drawable = getResources().getDrawable(com.calverex.smart.uispecs.R.drawable.E);
        tvview.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // setCompoundDrawablesWithIntrinsicBounds leaves the bounds at (0, 0, w, h). Editing the
        // rect from getBounds() here moves the dot up by 5dp and keeps its height. For example,
        // with h = 30 px and 5dp = 10 px, top becomes -10 and bottom becomes 20.
        drawable.getBounds().top = -Utils.dp2px(this, 5);
        drawable.getBounds().bottom = drawable.getBounds().bottom - Utils.dp2px(this, 5);
        tvview.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            tvview.setOnClickListener(onClickListener);
        }
        tvview.setContentDescription(null);
        return tvview;
    }

    /**
     * Toolbar 上的 SwitchItem样式设置
     *
     * @param resId
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayToLeftFisrtRightIcon(int resId, View.OnClickListener onClickListener) {
        // This helper and the setDisplayToLeft... helpers below each target their own view id.
        // Each reveals that view and sets a listener only when one is given, and each requires
        // initToolbar to have run.
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.H);
        imgView.setImageResource(resId);
        imgView.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的 SwitchItem样式设置
     *
     * @param resId
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayToLeftSecondRightIcon(int resId, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.N);
        imgView.setImageResource(resId);
        imgView.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的 SwitchItem样式设置
     *
     * @param toolbarIcon
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayToLeftSecondRightIcon(ToolbarIcon toolbarIcon, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.N);
        imgView.setImageResource(toolbarIcon.getResId());
        imgView.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的 SwitchItem样式设置
     *
     * @param resId
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayToLeftThirdRightIcon(int resId, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.F);
        imgView.setImageResource(resId);
        imgView.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的 SwitchItem样式设置
     *
     * @param toolbarIcon
     * @param onClickListener
     * @return ImageView
     */
    protected ImageView setDisplayToLeftThirdRightIcon(ToolbarIcon toolbarIcon, View.OnClickListener onClickListener) {
        ImageView imgView = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.F);
        imgView.setImageResource(toolbarIcon.getResId());
        imgView.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            imgView.setOnClickListener(onClickListener);
        }
        return imgView;
    }

    /**
     * Toolbar 上的PagerTab显示
     * return PagerTab    */
    protected PagerTab setPagerTabShow(ViewPager viewPager) {
        // Binds the toolbar's PagerTab to the given pager and makes it visible. Requires
        // initToolbar to have run.
        PagerTab pager = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.k1);
        pager.setVisibility(View.VISIBLE);
        pager.setViewPager(viewPager);
        return pager;
    }

    /**
     * Toolbar 上的Title样式设置
     * return TextView    */
    protected TextView setReturnTitle(String text) {
        // Returns null both when there is no toolbar and when the toolbar has no custom title
        // view. In the second case the text still reaches the toolbar through Toolbar.setTitle.
        TextView title = null;
        if (mToolBar != null) {
            title = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.l1);
            if (title != null) {
                title.setText(text);
            } else {
                mToolBar.setTitle(text);
            }
        }
        return title;
    }

    /**
     * Uses the same lookup as setReturnTitle but returns nothing. A String argument selects this
     * overload over Activity's CharSequence one.
     */
    protected void setTitle(String text) {
        if (mToolBar != null) {
            TextView title = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.l1);
            if (title != null) {
                title.setText(text);
            } else {
                mToolBar.setTitle(text);
            }
        }
    }

    @Override
    public void setTitle(int resid) {
        // Overrides Activity.setTitle(int) without calling super. The title goes only to the
        // toolbar, and nothing happens when the toolbar is null.
        if (mToolBar != null) {
            TextView title = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.l1);
            if (title != null) {
                title.setText(resid);
            } else {
                mToolBar.setTitle(resid);
            }
        }
    }

    protected void setSubTitle(String subTitle) {
        if (mToolBar != null) {
            mToolBar.setSubtitle(subTitle);
        }
    }

    protected void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            // Toolbar.inflateMenu adds to the existing menu, so repeated calls add the items
            // again. The click listener is replaced on each call.
            mToolBar.inflateMenu(menuRes);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    protected void setNavigationIcon(Drawable drawable) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(drawable);
        }
    }

    protected void setLogo(Drawable drawable) {
        if (mToolBar != null) {
            mToolBar.setLogo(drawable);
        }
    }

    public void setToolBarColor(@ColorInt int color) {
        // The colour is stored first. The custom title view gets it when present, otherwise the
        // toolbar's own title does. Requires initToolbar to have run.
        mTitleBarColor = color;
        TextView title = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.l1);
        if (title != null) {
            title.setTextColor(color);
        } else {
            mToolBar.setTitleTextColor(color);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    protected void initToolbar() {
        // Looks up the toolbar at most once while it is non-null. Call this after setContentView,
        // because findViewById searches the content set there; a null result lets a later call try
        // again.
        if (mToolBar == null) {
            mToolBar = findViewById(com.calverex.smart.uispecs.R.id.m1);
        }
    }

    protected void hideIMM() {
        // Acts only while some view has focus and uses that view's window token. HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED on screen.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void hideTitleBarLine() {
        View bottomBar = findViewById(com.calverex.smart.uispecs.R.id.f2);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFinishing()) {
            // While finishing, every key-down is consumed and none reaches the handlers below.
            return true;
        }
        // 忽略 onResume 后 400ms 内的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && Math.abs(event.getEventTime() - resumeUptime) < 400) {
            return true;
        }
        // Auto-repeat key-downs from a held key are consumed, so only the first press acts.
        if (event.getRepeatCount() > 0) return true;
        // The default onPanelKeyDown already consumes BACK by calling onBackPressed. The
        // BaseActivityUtils branch is therefore reached only when a subclass override returns
        // false for BACK.
        if (onPanelKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseActivityUtils.onBackKeyDown(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // The settings key is swallowed on key-down here and on key-up in onKeyUp. Returning false
        // lets any other key fall through to onKeyDown's remaining handling.
        if (keyCode == KeyEvent.KEYCODE_SETTINGS) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SETTINGS) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        // The stamp that onKeyDown's back-key guard measures against.
        resumeUptime = SystemClock.uptimeMillis();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout root's own layout_* attributes.
        // super.setContentView(View) then sizes the root to match its parent. If no inflater is
        // returned, no content is set at all.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            mPanelTopView = wrapPanelView(inflater.inflate(layoutResID, null));
            super.setContentView(mPanelTopView);
            // Order: the view is attached first, then the status bar is coloured, then the window
            // background is removed, and last the insets listener goes onto the stored root.
            initSystemBarColor();
            getWindow().setBackgroundDrawable(null);
            setSystemBarsPadding(mPanelTopView);
        }
    }

    /**
     * 适配沉浸式状态栏：按背景色B1设置状态栏图标颜色，并为系统栏预留内边距
     *
     * @param view 父容器
     */
    protected void setSystemBarsPadding(View view) {
        // Returns without doing anything unless the subclass allows it and Api35E2EUtil reports
        // edge-to-edge for the application.
        if (!isSystemBarsPadding() || !Api35E2EUtil.isEdgeToEdge(MicroContext.getApplication())) {
            return;
        }

        boolean isLight = ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB1());
        new StringBuilder().append(getClass().getSimpleName()).append(" background:B1 isLightColor? ")
                .append(isLight);
        // The light-bars flag follows whether ThingTheme judges the getB1() colour light.
        ThingBarUtils.setBarsLightMode(this, isLight);

        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Top and bottom padding are replaced by the system-bar insets on each dispatch,
                // and left and right padding are kept. For example, insets of 63 px top and 126 px
                // bottom give padding (left, 63, right, 126), whatever top and bottom padding the
                // view had before.
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 同时应用 paddingTop 和 paddingBottom
                v.setPadding(v.getPaddingLeft(), statusBarInsets.top, v.getPaddingRight(), statusBarInsets.bottom);
                new StringBuilder().append(InternalActivity.this.getClass().getSimpleName())
                        .append(" setSystemBarsPadding top: ").append(statusBarInsets.top)
                        .append(", bottom: ").append(statusBarInsets.bottom);
                // Returning CONSUMED stops these insets from reaching the view's children, so
                // nested views do not pad a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * 是否适配系统Bar，沉浸式状态栏
     * 该方法用于{@link #setSystemBarsPadding}
     */
    protected boolean isSystemBarsPadding() {
        return true;
    }

    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    public View getTopView() {
        return mPanelTopView;
    }

    @NonNull
    private View wrapPanelView(View view) {
        View resultView = view;
        // Only on pads, and only when a subclass supplies an adapter. The view the adapter returns
        // then becomes the content root instead of the original.
        if (PadUtil.isPad()) {
            PadStyleAdapter padStyleAdapter = getCustomPadStyleAdapter();

            if (padStyleAdapter != null) {
                resultView = padStyleAdapter.modify(this, view);
            }
        }
        return resultView;
    }

    protected boolean isUseCustomTheme() {
        return false;
    }

    protected PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    protected DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics from the window manager's default display on each call, so the result
        // is a fresh object every time.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    protected Rect getVisibleRect() {
        Rect rect = new Rect();
        // Returns this window's visible display frame, which shrinks when system windows such as
        // the soft keyboard cover part of it.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    @Override
    public Resources getResources() {
        // Reads from the base context that attachBaseContext set, that is, the DynamicResource
        // wrapper.
        return getBaseContext().getResources();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Same sequence as the layout-id overload, except that the given layout params are passed
        // on instead of the default match-parent sizing.
        super.setContentView(mPanelTopView = wrapPanelView(view), layoutParams);
        initSystemBarColor();
        getWindow().setBackgroundDrawable(null);
        setSystemBarsPadding(mPanelTopView);
    }

    @Override
    public void setContentView(View view) {
        // Same sequence without explicit params, so the root is sized to match its parent.
        super.setContentView(mPanelTopView = wrapPanelView(view));
        initSystemBarColor();
        getWindow().setBackgroundDrawable(null);
        setSystemBarsPadding(mPanelTopView);
    }

    protected void setDisplayHomeAsUpEnabled() {
        // Both defaults use the BACK_WHITE icon with theme tinting. This one sends navigation
        // clicks to onBackPressed.
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
    }

    protected void setDisplayHomeAsUpEnabled(View.OnClickListener onClickListener) {
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), onClickListener);
    }

}
