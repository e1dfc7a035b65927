/*
 * A top bar for activity screens that inflates its layout into itself and offers setters for a
 * centre title and for a left and a right slot. Each constructor leads to init, which finds the
 * child views and sets the FAQ view's visibility and a theme background. In the left slot the icon
 * and the text exclude each other. In the right slot the icon, the text and the FAQ view compete,
 * and setting a right listener hides the rest. Measuring fixes the bar's height, and text widths
 * are capped by fractions of the screen width. Setters use views found in init, so they depend on
 * the constructor having finished.
 */
package com.calverex.security.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.calverex.security.base.R;

/**
 * 公共标题
 **/
public class ActivityToolBar extends RelativeLayout {
    /**
     * Inflating with attachToRoot true returns the root passed in, so this holds the toolbar
     * itself rather than a separate child.
     */
    private View mRootView;
    private TextView mTitleTv;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private FAQAndCloseView mFAQAndCloseView;
    private ImageView mRightEmptyIv;
    private Context mContext;

    public ActivityToolBar(Context context) {
        this(context,null);
    }

    public ActivityToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs after super so the inflated children exist before any public setter can be called.
     */
    public ActivityToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }
    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取Display
     */
    private Display getDisplay(Context context) {
        WindowManager wm;
        // An Activity's own window manager is used first; other contexts fall back to the system
        // window service, and null is returned when neither yields one.
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (wm != null) {
            return wm.getDefaultDisplay();
        }
        return null;
    }

    /**
     * 获取屏幕真实宽度
     */
    private int getScreenRealWidth(Context context) {
        Display display = getDisplay(context);
        // With no display the width counts as 0, so getWidth then returns just the negative of the
        // margin dimension.
        if (display == null) {
            return 0;
        }
        Point point = new Point();
        // getRealSize reports the full physical display size, including areas taken by system
        // bars.
        display.getRealSize(point);
        return point.x;
    }

    /**
     * Screen width less the thing_dp_32 dimension in pixels; the title and side
     * texts take their maximum widths from this.
     */
    private int getWidth(Context context){
        return getScreenRealWidth(context) -
                getResources().getDimensionPixelSize(R.dimen.thing_dp_32);
    }

    private void init(Context context, AttributeSet attrs){
        // attachToRoot true makes the layout's views direct children of this RelativeLayout.
        mRootView = LayoutInflater.from(context).inflate(R.layout.thing_security_activity_top_view,this,true);
        mLeftTv = mRootView.findViewById(R.id.toolbar_left_tv);
        mLeftIv = mRootView.findViewById(R.id.toolbar_left_iv);
        mTitleTv = mRootView.findViewById(R.id.toolbar_title_tv);
        mRightIv = mRootView.findViewById(R.id.toolbar_right_iv);
        mRightTv = mRootView.findViewById(R.id.toolbar_right_tv);
        mRightEmptyIv = mRootView.findViewById(R.id.toolbar_right_empty_iv);
        mFAQAndCloseView = mRootView.findViewById(R.id.view_faq);
        // This visibility is set only at construction; the right-side listener setters later hide
        // the view again.
        if(FaqConfig.getIsShowFaq()){
            mFAQAndCloseView.setVisibility(VISIBLE);
        }else{
            mFAQAndCloseView.setVisibility(GONE);
        }


        // Default background; setRootVViewBg replaces it.
        setBackgroundColor(ContextCompat.getColor(context,com.calverex.smart.theme.R.color.m));
    }

    private int measureHeight(int heightMeasureSpec){
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // The spec size is kept for EXACTLY and UNSPECIFIED modes; only AT_MOST, as with
        // wrap_content, is swapped for the fixed 56dp dimension.
        int result = specSize;

        if(specMode == MeasureSpec.AT_MOST){
            result = getResources().getDimensionPixelSize(R.dimen.thing_dp_56);
        }
        return result;
    }

    private Drawable tintDrawable(Drawable drawable, int color) {
        return tintListDrawable(drawable, ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN);
    }

    private Drawable tintListDrawable(Drawable drawable, ColorStateList colors, PorterDuff.Mode mode) {
        // Wrapping and mutating give this drawable its own state, so the tint does not reach other
        // drawables loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintMode(drawable, mode);
        DrawableCompat.setTintList(drawable, colors);
        return drawable;
    }

    public FAQAndCloseView getFAQAndCloseView() {
        return mFAQAndCloseView;
    }

    public ImageView getRightEmptyIv() {
        return mRightEmptyIv;
    }

    public ImageView getRightImageView(){
        return mRightIv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = measureHeight(heightMeasureSpec);
        // Whatever mode the parent sent, children are measured against an EXACTLY spec of the
        // chosen height, so the bar never grows to fit its content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }

    /*
    *
    *设置中间标题
    * */
    public void setCenterTitle(String msg){
        mTitleTv.setVisibility(VISIBLE);
        mTitleTv.setText(msg);
        // Example: a 1080px screen with 32dp at density 3 (96px) gives 984px, so the title is
        // capped at 492px.
        int maxWidth = getWidth(getContext()) / 2;
        mTitleTv.setMaxWidth(maxWidth);

    }

    public void setCenterTitleColor(int color){
        mTitleTv.setTextColor(color);
    }

    /*
    *
    * 左边监听
    * */
    public void setLeftImageOnClickListener(OnClickListener onClickListener){
       // Showing the left icon hides the left text; setsetLeftTextOnClickListener does the
       // reverse.
       mLeftIv.setOnClickListener(onClickListener);
       mLeftIv.setVisibility(VISIBLE);
       mLeftTv.setVisibility(GONE);
    }

    public void setLeftImageRes(int drawableId){

    }

    public void setLeftText(String msg){
       // Visibility is not changed here; the text shows only once setsetLeftTextOnClickListener is
       // called.
       mLeftTv.setText(msg);

        // Side texts get a fifth of the width, e.g. 984 / 5 = 196px after integer division.
        int maxWidth = getWidth(getContext()) / 5;
        mLeftTv.setMaxWidth(maxWidth);

    }

    public void setLeftTextColor(int color){
        mLeftTv.setTextColor(color);
    }

    public void setLeftmageDrawable(Drawable drawable){

    }

    /*
    *
    * 右边监听
    * */
    public void setRightImageColorFilter(int color, PorterDuff.Mode mode) {
        mRightIv.setColorFilter(color,mode);
    }

    /** Tints both side icons (back and the right action) with the color. */
    public void setIconColorFilter(int color, PorterDuff.Mode mode) {
        mLeftIv.setColorFilter(color, mode);
        mRightIv.setColorFilter(color, mode);
    }

    public void setRightImageOnClickListener(OnClickListener onClickListener){
        // The right icon takes the slot from the right text and from the FAQ view.
        mRightIv.setOnClickListener(onClickListener);
        mRightIv.setVisibility(VISIBLE);
        mRightTv.setVisibility(GONE);

        mFAQAndCloseView.setVisibility(GONE);
    }

    public void setRightImageRes(int drawableId){
        mRightIv.setImageResource(drawableId);
    }

    public void setRightImageResource(Drawable drawable){
        mRightIv.setImageDrawable(drawable);
    }

    public void setRightImageTintList(Context context, int colorResId){
        // colorResId is resolved through the given context into a single color applied to every
        // state.
        ImageViewCompat.setImageTintList(mRightIv, ColorStateList.valueOf(ContextCompat.getColor(context,colorResId)));
    }

    public void setRightText(String msg){
        mRightTv.setText(msg);

        // Same fifth-of-width cap as the left text; visibility stays unchanged until
        // setsetRightTextOnClickListener.
        int maxWidth = getWidth(getContext()) / 5;

        mRightTv.setMaxWidth(maxWidth);
    }

    public void setRightTextBold(){
        // Replaces any typeface set before with the default bold one.
        mRightTv.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setRightTextColor(int color){
        mRightTv.setTextColor(color);
    }

    /** Shows the toolbar. */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void setRootVViewBg(int color){
        setBackgroundColor(color);
    }

    public void setsetLeftTextOnClickListener(OnClickListener onClickListener){
        // Showing the left text hides the left icon.
        mLeftTv.setOnClickListener(onClickListener);
        mLeftTv.setVisibility(VISIBLE);
        mLeftIv.setVisibility(GONE);
    }

    public void setsetRightTextOnClickListener(OnClickListener onClickListener){
        // The right text takes the slot from the right icon and from the FAQ view.
        mRightTv.setOnClickListener(onClickListener);
        mRightTv.setVisibility(VISIBLE);
        mRightIv.setVisibility(GONE);

        mFAQAndCloseView.setVisibility(GONE);
    }
}
