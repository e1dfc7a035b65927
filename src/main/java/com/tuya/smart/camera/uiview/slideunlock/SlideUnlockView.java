/*
 * A swipe-to-unlock control where the user drags a thumb along a track. While the thumb moves, a
 * coloured shadow widens behind it and the tip text fades out. The constructor inflates the
 * layout, reads the XML attributes into fields, and then applies them in initView. The inner touch
 * listener keeps the drag's start X and a completion flag. Releasing at the far end fires the
 * unlock callback after 300 ms and detaches the listener; any other release animates everything
 * back. reset() animates back as well and reattaches the listener.
 */
package com.tuya.smart.camera.uiview.slideunlock;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.ipc.camera.ui.R;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;
import unnamed.CloudDiskStyleable;

public class SlideUnlockView extends ConstraintLayout {

    private View rootView;
    private ConstraintLayout clThumb;
    private ImageView ivShadow;
    private ImageView ivThumbBg;
    private ImageView ivThumb;
    private TextView tvTip;
    private OnThumbTouchListener onThumbTouchListener;
    private OnSwipeUnlockListener onSwipeUnlockListener;

    // Related parameters
    private String mTipString;
    private int mTipColor;
    private int mShadowColor;
    private int mBackGroundRes;
    private int mThumbBackGroundRes;
    private int mThumbLockRes;
    private int mThumbUnlockRes;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this view as the root and attachToRoot true, inflate returns this view itself, so
        // rootView is this control and setting its background styles the whole track.
        rootView = LayoutInflater.from(context).inflate(LayoutRes4.suv_view_slide_unlock, this, true);
        ivShadow = rootView.findViewById(IdRes2.iv_shadow);
        ivThumbBg = rootView.findViewById(IdRes2.iv_thumb_bg);
        ivThumb = rootView.findViewById(IdRes2.iv_thumb);
        clThumb = rootView.findViewById(IdRes2.cl_thumb);
        tvTip = rootView.findViewById(IdRes2.tv_tip);

        // get Attr
        resolveAttributes(context, attrs);
        // Must run after resolveAttributes, because initView applies the resource and colour
        // fields that it fills in.
        initView();
    }

    /**
     * get Attr
     */
    public void resolveAttributes(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors can pass null attrs, and then every read below
        // falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CloudDiskStyleable.SlideUnlockView);
        mBackGroundRes = typedArray.getResourceId(CloudDiskStyleable.SlideUnlockView_suv_bg, R.drawable.suv_unlock_bg);
        mShadowColor = typedArray.getColor(CloudDiskStyleable.SlideUnlockView_suv_shadowColor, Color.parseColor("#FFFFFF"));

        mThumbBackGroundRes = typedArray.getResourceId(CloudDiskStyleable.SlideUnlockView_suv_thumbBg, R.drawable.suv_unlock_thumb_bg);
        mThumbLockRes = typedArray.getResourceId(CloudDiskStyleable.SlideUnlockView_suv_thumbLock, R.drawable.camera_slide_lock);
        mThumbUnlockRes = typedArray.getResourceId(CloudDiskStyleable.SlideUnlockView_suv_thumbUnlock, R.drawable.camera_slide_unlock);
        mTipString = typedArray.getString(CloudDiskStyleable.SlideUnlockView_suv_tipText);

        // 未设置Tip，使用默认
        if (TextUtils.isEmpty(mTipString)) {
            // A missing or empty tip attribute falls back to the string resource, so the tip text
            // is never empty unless that resource is.
            mTipString = getContext().getString(StringRes5.ipc_remote_unlock_hint);
        }

        // The default is white with a partial alpha (0xCC of 0xFF).
        mTipColor = typedArray.getColor(CloudDiskStyleable.SlideUnlockView_suv_tipTextColor, Color.parseColor("#CCFFFFFF"));

        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after recycle.
        typedArray.recycle();
    }

    /**
     * Create a background specific to the progress bar
     */
    private Drawable createShadowBackground() {
        // Half the declared layout height becomes every corner radius, which gives pill-shaped
        // ends. The int shift halves before the float conversion, so a height of 41 gives a radius
        // of 20.
        float height = ivShadow.getLayoutParams().height >> 1;
        float[] outer = new float[]{height, height, height, height, height, height, height, height};

        RoundRectShape roundRectShape = new RoundRectShape(outer, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // The shadow starts transparent. whenSlidingProgressChanged sets mShadowColor on the first
        // progress update.
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * get thumb slide total X position
     */
    private float getThumbMaxPosition() {
        int totalShellLength = getWidth();
        int thumbBgLength = clThumb.getWidth();
        // The thumb's left offset is subtracted twice, so the thumb stops with the same gap on the
        // right as on the left. For example, a width of 300, a thumb of 60 and a left of 10 give
        // 300 - 60 - 20 = 220.
        int thumbMaxPosition = totalShellLength - thumbBgLength - clThumb.getLeft() * 2;
        return thumbMaxPosition;
    }

    /**
     * get thumb slide current X position
     */
    private float getThumbPosition() {
        // getX is left plus translationX, so this returns the thumb's current translationX.
        float thumbPosition = clThumb.getX() - clThumb.getLeft();
        return thumbPosition;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        rootView.setBackgroundResource(mBackGroundRes);
        ivThumbBg.setBackgroundResource(mThumbBackGroundRes);
        ivThumb.setBackgroundResource(mThumbLockRes);

        Drawable drawable = createShadowBackground();
        ivShadow.setBackground(drawable);

        onThumbTouchListener = new OnThumbTouchListener();
        clThumb.setOnTouchListener(onThumbTouchListener);

        tvTip.setText(mTipString);
        tvTip.setTextColor(mTipColor);
    }

    public interface OnSwipeUnlockListener {
        void onSwipeUnlock();
    }

    public void setOnSwipeUnlockListener(OnSwipeUnlockListener swipeUnlockListener) {
        this.onSwipeUnlockListener = swipeUnlockListener;
    }

    /**
     * set sliding progress
     */
    private void whenSlidingProgressChanged(float percentage) {
        // The cast relies on the ShapeDrawable set in initView. mutate lets the colour and bounds
        // change without affecting other drawables that share its constant state.
        ShapeDrawable shapeDrawable = (ShapeDrawable) ivShadow.getBackground().mutate();
        shapeDrawable.getPaint().setColor(mShadowColor);
        Rect rect = shapeDrawable.copyBounds();
        int width = ivShadow.getWidth();
        int thumbWidth = clThumb.getWidth();
        // The right edge grows from the thumb width at 0 to the full shadow width at 1. For
        // example, a width of 300, a thumb of 60 and 0.5 give 60 + 120 = 180.
        rect.right = thumbWidth + (int) ((width - thumbWidth) * percentage);
        shapeDrawable.setBounds(rect);
        shapeDrawable.invalidateSelf();
        // The tip fades twice as fast as the progress and is fully transparent by the halfway
        // point. For example, 0.25 progress gives an alpha of 0.5.
        tvTip.setAlpha(1 - percentage * 2);
    }

    /**
     * get slide offset percent
     */
    public float getOffsetPercentage(float offset) {
        // Negative offsets count as zero and the result is capped at 1, so any offset maps into
        // 0..1. Before layout the maximum can be zero or negative, so the ratio is not guarded.
        double percent = Math.max(0f, offset) / getThumbMaxPosition();
        if (percent > 1) percent = 1;
        return (float) percent;
    }

    /**
     * reset on touched listener
     */
    @SuppressLint("ClickableViewAccessibility")
    public void reset() {
        if (onThumbTouchListener != null) {
            // The current thumb position is passed as the offset, so the shadow shrinks back from
            // where the thumb stands. The listener is reattached because a completed unlock
            // removed it.
            onThumbTouchListener.restoreState(getThumbPosition());
            clThumb.setOnTouchListener(onThumbTouchListener);
        }
    }

    /**
     * downRawX is the screen X at ACTION_DOWN. isCompleted records whether the latest move reached
     * past the track's end.
     */
    public class OnThumbTouchListener implements OnTouchListener {

        private float downRawX = 0;
        private boolean isCompleted = false;

        private OnThumbTouchListener() {
        }

        /**
         * restore thumb to origin status
         */
        private void restoreState(float offset) {
            // Translation and shadow progress both return to 0 over 200 ms in parallel. The thumb
            // background then fades back in, and the lock icon is restored.
            isCompleted = false;
            final float thumbPosition = getThumbPosition();
            ObjectAnimator translationX = ObjectAnimator.ofFloat(clThumb, "translationX", thumbPosition, 0).setDuration(200);
            translationX.start();

            // offset can be a raw finger offset that is negative or past the end.
            // getOffsetPercentage clamps each animated value into 0..1.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(offset, 0).setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    whenSlidingProgressChanged(getOffsetPercentage(value));
                }
            });
            valueAnimator.start();
            ivThumbBg.animate().alpha(1).setDuration(200).start();
            ivThumb.setBackgroundResource(mThumbLockRes);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every non-up event clears the flag, so completion counts only if the last move
            // before release was still past the end.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                isCompleted = false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops parents such as scrolling containers from taking over the horizontal
                    // drag.
                    requestDisallowInterceptTouchEvent(true);
                    downRawX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float offsetX = event.getRawX() - downRawX;
                    if (offsetX < 0) offsetX = 0;
                    // Only an offset strictly greater than the maximum completes the swipe. For
                    // example, with a maximum of 220, a finger offset of 230 pins the thumb at 220
                    // and sets the flag.
                    if (offsetX > getThumbMaxPosition()) {
                        offsetX = getThumbMaxPosition();
                        isCompleted = true;
                    }
                    clThumb.setTranslationX(offsetX);
                    whenSlidingProgressChanged(getOffsetPercentage(offsetX));

                    break;
                case MotionEvent.ACTION_UP:
                    requestDisallowInterceptTouchEvent(false);
                    float actionUpOffsetX = event.getRawX() - downRawX;
                    if (isCompleted) {
                        // Removing the listener freezes the thumb at the end until reset()
                        // reattaches it.
                        clThumb.setOnTouchListener(null);
                        ivThumbBg.animate().alpha(0).setDuration(300).start();
                        // The unlock icon and the callback wait 300 ms, the same length as the
                        // thumb background fade.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivThumb.setBackgroundResource(mThumbUnlockRes);
                                if (onSwipeUnlockListener != null) {
                                    onSwipeUnlockListener.onSwipeUnlock();
                                }
                            }
                        }, 300);
                    } else {
                        restoreState(actionUpOffsetX);
                    }
                    break;
                // ACTION_CANCEL and any other action release the parent, animate back, and return
                // false.
                default:
                    requestDisallowInterceptTouchEvent(false);
                    float defaultOffsetX = event.getRawX() - downRawX;
                    restoreState(defaultOffsetX);
                    return false;
            }
            return true;
        }
    }

}
