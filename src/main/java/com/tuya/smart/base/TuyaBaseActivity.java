/*
 * Base activity that manages a Toolbar looked up by R.id.toolbar_top_view, plus slide transitions,
 * toasts and a loading dialog. initToolbar has to run after the content view is set; until then,
 * and after onDestroy, the toolbar setters do nothing because mToolBar is null. mNeedDefaultAni
 * controls whether starting, going back and finishing play slide animations, and closeDefaultAni
 * turns them off for the rest of the activity's life. mTitleBarColor decides which back icon
 * setDisplayHomeAsUpEnabled shows.
 */
package com.tuya.smart.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calverex.smart.base.utils.ThingBarUtils;
import unnamed.LoadingDialogUtil2;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.ViewUtils;

public abstract class TuyaBaseActivity extends AppCompatActivity {

    /**
     * Once closeDefaultAni sets this false, nothing here sets it back.
     */
    private boolean mNeedDefaultAni = true;
    protected Toolbar mToolBar;
    /**
     * Opaque ARGB title colour used by initToolbar and by TuyaBaseFragment.
     */
    public static final int  TOOLBAR_TEXT_COLOR = 0xff303030;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts as white, so the white back icon is used until initToolbar or setToolBarColor sets
     * another colour.
     */
    protected int mTitleBarColor = Color.WHITE;

    /**
     * Prefers a custom title TextView inside the toolbar and falls back to the Toolbar's own title
     * colour.
     */
    public void setToolBarColor(int color){
        mTitleBarColor = color;
        TextView textView = ((TextView)mToolBar.findViewById(R.id.toolbar_title));
        if(textView != null){
            textView.setTextColor(mTitleBarColor);
        }else {
            mToolBar.setTitleTextColor(color);
        }
    }

    public void closeDefaultAni(){
        mNeedDefaultAni = false;

    }
    /**
     * Looks up the toolbar only once; after that, later calls keep the first instance.
     */
    public void initToolbar() {
        if (mToolBar == null){
            mToolBar = (Toolbar) findViewById(R.id.toolbar_top_view);
            if (mToolBar != null){
                setToolBarColor(TOOLBAR_TEXT_COLOR);
            }
        }
    }

    protected void hideTitleBarLine() {
        View titleLineView =findViewById(R.id.v_title_down_line);
        if(titleLineView != null){
            titleLineView.setVisibility(View.GONE);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    protected void setTitle(String title) {
        if (mToolBar != null){
            TextView textView = ((TextView)mToolBar.findViewById(R.id.toolbar_title));
            if(textView != null){
                textView.setText(title);
            }else{
                mToolBar.setTitle(title);
            }
        }
    }

    @Override
    public void setTitle(int id) {
        if (mToolBar != null) {
            TextView textView = ((TextView) mToolBar.findViewById(R.id.toolbar_title));
            if (textView != null) {
                textView.setText(id);
            } else {
                mToolBar.setTitle(id);
            }
        }
    }

    protected void setSubTitle(String subTitle) {
        if (mToolBar != null) {
            mToolBar.setSubtitle(subTitle);
        }
    }

    protected void setLogo(Drawable drawable) {
        if (mToolBar != null) {
            mToolBar.setLogo(drawable);
        }
    }

    protected void setNavigationIcon(Drawable drawable) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(drawable);
        }
    }

    protected void setMenu(int resId, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            mToolBar.inflateMenu(resId);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    /**
     * With a null listener the navigation button calls onBackPressed, which also plays the reverse
     * slide when animations are on.
     */
    protected void setDisplayHomeAsUpEnabled(int resId, View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(resId);
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TuyaBaseActivity.this.onBackPressed();
                    }
                });
            }
        }
    }

    protected void setDisplayHomeAsUpEnabled() {
        // The white back icon is used only when the title colour is exactly Color.WHITE; after
        // initToolbar the dark icon is picked.
        if (Color.WHITE == mTitleBarColor)
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        else
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
    }

    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (Color.WHITE == mTitleBarColor)
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, listener);
        else
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, listener);
    }

    /**
     * 隐藏toolbar
     */
    protected void hideToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
        }
    }


    /**
     * 显示toolbar
     */
    protected void showToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets or clears only the translucent-status bit and keeps the other window flags.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The transition is overridden right after the launch so the new screen slides in from the
     * right.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (mNeedDefaultAni)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (mNeedDefaultAni)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void setMenuLine(boolean isShow) {
        if (!isShow)
            setViewGone(findViewById(R.id.v_title_down_line));
        else
            setViewVisible(findViewById(R.id.v_title_down_line));
    }

    /**
     * Plays the reverse slide, the mirror of the one used by startActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mNeedDefaultAni)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 设置系统导航栏颜色
     */
    public void initSystemBarColor() {
        ThingBarUtils.setDefaultBarColor(this);
    }

    /**
     * Hide the IntputMethodManager.
     */
    protected void hideIMM() {
        // Does nothing when no view has focus, because the focused view's window token is needed.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes any later toolbar setter a no-op.
        mToolBar=null;

    }
    public static void setViewVisible(View view) {
        ViewUtils.setVisible(view);
    }

    public static void setViewGone(View view) {
        ViewUtils.setGone(view);
    }

    public void showToast(int resId) {
        // Uses the application context, so the toast does not keep this activity alive.
        ToastUtil.showToast(getApplicationContext(), resId);
    }

    public void showToast(String content) {
        ToastUtil.showToast(getApplicationContext(), content);
    }

    public void showLoading(int textId) {
        LoadingDialogUtil2.showLoading(this, textId);
    }

    public void showLoading() {
        LoadingDialogUtil2.showLoading(this, R.string.loading);
    }

    public void hideLoading() {
        LoadingDialogUtil2.hideLoading();
    }

    /**
     * Same reverse slide as onBackPressed, but it finishes without going through the back
     * handling.
     */
    public void finishActivity() {
        this.finish();
        if (mNeedDefaultAni)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
