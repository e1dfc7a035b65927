/*
 * Draws a square, round pan-tilt direction pad and turns a touch-down into one of four direction
 * callbacks. On touch-down, onTouchEvent measures the touch's angle and distance from the centre,
 * and whichSector maps them to a quadrant index (RIGHT, BOTTOM, LEFT, TOP). The matching
 * OnPTZTouchLisenter method is called unless that axis is disabled. Lifting or cancelling the
 * touch calls onTouchEventUp. onDraw paints the background bitmap, then the pressed-style bitmap
 * of the selected quadrant. When setVisibilityAnim has been called with true, setVisibility slides
 * and fades the view instead of switching it at once.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import unnamed.CloudDiskStyleable;

public class NewUIPTZControlView extends View implements GestureDetector.OnGestureListener {

    /**
     * When true, setVisibility runs doAnim instead of switching at once; startTranY is the
     * translationY offset where the view sits while hidden.
     */
    private boolean isVisibleAnim;
    private int startTranY;
    private static final int ANIM_TIME = 500;
    private ValueAnimator mValueAnimator;

    /**
     * Rotates the four 90-degree sectors so each one is centred on an axis: the right sector spans
     * 315 to 45 degrees instead of 0 to 90.
     */
    private float offsetAngle = -45;
    /**
     * Quadrant under the current touch (0 to 3); -1 for no sector, or FAULT_RESULT from
     * whichSector. Only indices 0 to 3 draw a pressed bitmap.
     */
    private int selectId = -1;

    private OnPTZTouchLisenter mOnPTZTouchLisenter;
    /**
     * Set through the setters below; a disabled axis still records selectId on touch-down but
     * skips the listener call.
     */
    private boolean notSupportUD;
    private boolean notSupportLR;

    public void setNotSupportUD(boolean notSupportUD) {
        this.notSupportUD = notSupportUD;
    }

    public void setNotSupportLR(boolean notSupportLR) {
        this.notSupportLR = notSupportLR;
    }

    private Bitmap bgBitmap;
    private int bgColor = Color.parseColor("#00000000");
    /**
     * Share of startTranY over which the alpha fade is skipped; see doAnim for the resulting fade
     * ranges.
     */
    private float alphaRate = 0.3f;

    private Paint mBgPaint;
    private Paint mRoundPaint;
    private static final int DRAWBLE_COUNT = 4;
    private static final int DRAWBLE_INDEX_2 = 2;
    private static final int DRAWBLE_INDEX_3 = 3;
    private BitmapDrawable[] drawables = new BitmapDrawable[DRAWBLE_COUNT];//默认样式颜色
    private BitmapDrawable[] drawables2 = new BitmapDrawable[DRAWBLE_COUNT];//选中的样式
    private BitmapDrawable[] drawables3 = new BitmapDrawable[DRAWBLE_COUNT];//按下的样式
    private BitmapDrawable bgDrawable;

    private static final float CHILD_ANGLE = 90;
    private static final int CHILD_SIZE = DRAWBLE_COUNT;
    private static final int FULL_ANGLE = 360;
    private static final int HALF_FULL_ANGLE = 180;
    /**
     * Radius in dp of the central dead zone, where touches select nothing.
     */
    private static final int OFSV = 30;
    private static final int FAULT_RESULT = -2;
    private static final int HALF_NUM = 2;

    /**
     * These values also index drawables, drawables2 and drawables3, filled in this order by the
     * constructor.
     */
    public static final int RIGHT = 0;//右
    public static final int BOTTOM = 1;//下
    public static final int LEFT = 2;//左
    public static final int TOP = 3;//上

    private Rect recSrc = new Rect();
    private Rect recDest = new Rect();
    private Rect recArcSrc = new Rect();
    private Rect recArcDest = new Rect();

    public NewUIPTZControlView(Context context) {
        this(context, null);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every direction attribute is cast to BitmapDrawable, so it must resolve to a bitmap drawable
     * or the cast throws ClassCastException; the TypedArray is recycled once all values are read.
     */
    public NewUIPTZControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CloudDiskStyleable.PTZControlView);
        drawables[0] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_rightDrawable1);
        drawables[1] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_bottomDrawable1);
        drawables[DRAWBLE_INDEX_2] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_leftDrawable1);
        drawables[DRAWBLE_INDEX_3] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_topDrawable1);

        drawables2[0] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_rightDrawable2);
        drawables2[1] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_bottomDrawable2);
        drawables2[DRAWBLE_INDEX_2] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_leftDrawable2);
        drawables2[DRAWBLE_INDEX_3] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_topDrawable2);

        drawables3[0] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_rightDrawable3);
        drawables3[1] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_bottomDrawable3);
        drawables3[DRAWBLE_INDEX_2] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_leftDrawable3);
        drawables3[DRAWBLE_INDEX_3] = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_topDrawable3);


        bgDrawable = (BitmapDrawable) typedArray.getDrawable(CloudDiskStyleable.PTZControlView_bgDrawable);
        typedArray.recycle();
        init(context);
    }

    /**
     * Moves the view to the hidden offset straight away, so the first animated show slides up from
     * startTranY.
     */
    public void setVisibilityAnim(boolean isVisibleAnim, int startTranY) {
        this.isVisibleAnim = isVisibleAnim;
        this.startTranY = startTranY;
        setTranslationY(startTranY);
    }

    /**
     * Animates translationY from its current value to 0 (open) or to startTranY (close), and
     * derives alpha from the same value.
     */
    private void doAnim(final boolean isOpen) {
        // Cancelling fires the old animation's end listener, which may set GONE; running it before
        // the VISIBLE call below keeps the new animation visible.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }

        final int startAlphaY;
        final int endAlphaY;
        final int startY;
        final int endY;
        // Starting from the current offset lets a show or hide that interrupts another continue
        // from where the view is.
        int transY = (int) getTranslationY();
        if (isOpen) {
            startY = transY;
            endY = 0;
            // Example, startTranY 200: opening fades in from y 140 (alpha 0) to y 0 (alpha 1);
            // closing fades out from y 60 (alpha 1) to y 200 (alpha 0), so y 130 gives 0.5 in both
            // cases.
            startAlphaY = startTranY - (int) (alphaRate * startTranY);
            endAlphaY = 0;
        } else {
            startY = transY;
            endY = startTranY;
            startAlphaY = startTranY;
            endAlphaY = (int) (alphaRate * startTranY);
        }

        super.setVisibility(View.VISIBLE);

        mValueAnimator = ValueAnimator.ofInt(startY, endY);
        mValueAnimator.setDuration(ANIM_TIME);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tY = (int) animation.getAnimatedValue();
                setTranslationY(tY);

                float alpha = 1;
                // Past endAlphaY the view is fully opaque, past startAlphaY fully transparent, and
                // between them alpha is interpolated linearly.
                if (tY < endAlphaY) {
                    alpha = 1;
                } else if (tY > startAlphaY) {
                    alpha = 0;
                } else {
                    alpha = (tY - startAlphaY) * 1f / (endAlphaY - startAlphaY);
                }
                setAlpha(alpha);
            }
        });

        mValueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The final visibility is applied only when the animation ends, so a hiding view
                // stays VISIBLE and laid out while it slides away.
                if (isOpen) {
                    NewUIPTZControlView.super.setVisibility(View.VISIBLE);
                } else {
                    NewUIPTZControlView.super.setVisibility(View.GONE);
                }
            }
        });
        mValueAnimator.start();
    }

    private void init(Context context) {

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);

        setBackgroundColor(bgColor);

    }

    /**
     * With animation on, INVISIBLE and GONE both animate out and finish as GONE.
     */
    @Override
    public void setVisibility(int visibility) {

        if (isVisibleAnim) {
            if (visibility == View.VISIBLE) {
                doAnim(true);
            } else {
                doAnim(false);
            }
        } else {
            super.setVisibility(visibility);
        }
    }

    /**
     * Width is ignored, so the view is always square at the height size, or 160dp when the height
     * is only bounded (AT_MOST).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int realSize = 0;
        if (heightMode == MeasureSpec.AT_MOST) {
            realSize = DensityUtil.dip2px(160);
        } else {
            realSize = heightSize;
        }

        setMeasuredDimension(realSize, realSize);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps to the final translation and alpha and fires the end listener, so the final
        // visibility is still applied on detach.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.end();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawBg(canvas);
        onDrawArc(canvas);
    }

    /**
     * Assigning bgBitmap here means onTouchEvent ignores touches until the view has been drawn
     * once.
     */
    private void onDrawBg(Canvas canvas) {

        bgBitmap = bgDrawable.getBitmap();
        recSrc.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        recDest.set(0, 0, getWidth(), getHeight());

        canvas.drawBitmap(bgBitmap, recSrc, recDest, mBgPaint);
    }

    /**
     * Only the pressed style (drawables3) is drawn, stretched over the whole view. selectId holds
     * one value, so at most one branch draws.
     */
    private void onDrawArc(Canvas canvas) {

        if (selectId == DRAWBLE_INDEX_2) {
            Bitmap arc = drawables3[DRAWBLE_INDEX_2].getBitmap();
            recArcSrc.set(0, 0, arc.getWidth(), arc.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(arc, recArcSrc, recArcDest, mRoundPaint);
        } else {
            // reset() returns the paint to defaults, which also clears the anti-alias flag set in
            // init.
            mRoundPaint.reset();
        }

        if (selectId == DRAWBLE_INDEX_3) {
            Bitmap arc = drawables3[DRAWBLE_INDEX_3].getBitmap();
            recArcSrc.set(0, 0, arc.getWidth(), arc.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(arc, recArcSrc, recArcDest, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }

        if (selectId == RIGHT) {
            Bitmap arc = drawables3[RIGHT].getBitmap();
            recArcSrc.set(0, 0, arc.getWidth(), arc.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(arc, recArcSrc, recArcDest, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }

        if (selectId == BOTTOM) {
            Bitmap arc = drawables3[BOTTOM].getBitmap();
            recArcSrc.set(0, 0, arc.getWidth(), arc.getHeight());
            recArcDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(arc, recArcSrc, recArcDest, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }

    }

    //判断点击 落在那儿个触发区域
    private boolean isSelect(double x, int id, double OFFSULT) {
        // The modulo binds before the addition, so sector id covers the open range from
        // id*90+offset to (id+1)*90+offset; with offset 315, sector 0 is 315 to 405. The strict
        // bounds leave the exact boundary angles in no sector.
        if (x > id * CHILD_ANGLE + OFFSULT % FULL_ANGLE && x < (id + 1) * CHILD_ANGLE + OFFSULT % FULL_ANGLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true while idle still claims the gesture, but no callback or selection
        // happens.
        if (bgBitmap == null) {
            return true;
        }
        if (mOnPTZTouchLisenter == null) {
            return true;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the selection and redrawing removes the pressed bitmap when the finger
                // lifts.
                selectId = -1;
                mOnPTZTouchLisenter.onTouchEventUp();
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:


                //求出触摸点相对于圆心的角度 
                double x = event.getX() - getWidth() / (float) HALF_NUM;
                // Screen y grows downward, so a touch straight below the centre gets a positive y
                // and an angle of 90 degrees.
                double y = event.getY() - getHeight() / (float) HALF_NUM;
                //0123区域 若没有相应的 为-1，超出范围为-2
                selectId = whichSector(x, y, getHeight() / (float) HALF_NUM);

                // An early return for a disabled axis skips both the listener and invalidate(),
                // though selectId already holds the sector.
                if (selectId == DRAWBLE_INDEX_2) {
                    if (notSupportLR) {
                        return true;
                    }
                    mOnPTZTouchLisenter.onLeft();
                } else if (selectId == RIGHT) {
                    if (notSupportLR) {
                        return true;
                    }
                    mOnPTZTouchLisenter.onRight();
                } else if (selectId == DRAWBLE_INDEX_3) {
                    if (notSupportUD) {
                        return true;
                    }
                    mOnPTZTouchLisenter.onUp();
                } else if (selectId == BOTTOM) {
                    if (notSupportUD) {
                        return true;
                    }
                    mOnPTZTouchLisenter.onDown();
                }
                // Redraws for every down result; for -1 or -2 no pressed bitmap is drawn.
                invalidate();
                break;

            default:
                break;
        }
        // Always consuming the event keeps later events of the gesture, including the UP, coming
        // to this view.
        return true;
    }

    /**
     * Returns -2 inside the dead zone or outside the radius, a quadrant 0 to 3, or -1 when the
     * angle falls exactly on a boundary.
     */
    private int whichSector(double x, double y, double radius) {
        int result = FAULT_RESULT;
        //勾股定理求斜边 点到圆心的距离
        double distance = Math.sqrt(x * x + y * y);
        // distance is never negative, so the abs call changes nothing; the check rejects touches
        // close to the centre.
        if (Math.abs(distance) < DensityUtil.dip2px(OFSV)) {
            return result;
        }
        //根据点击位置求出角度

        double originAngle = Math.round(Math.atan2(y, x) / Math.PI * HALF_FULL_ANGLE);
        //反正切得出的0度在水平向右，负角度加上360转成正值
        if (originAngle < 0) {
            // Example: a touch straight above the centre gives atan2 -90, which becomes 270.
            originAngle = originAngle + FULL_ANGLE;
        }

        // Normalises offsetAngle into 0 to 359; the default -45 becomes 315.
        float originOffset = offsetAngle % FULL_ANGLE < 0 ? offsetAngle % FULL_ANGLE + FULL_ANGLE : offsetAngle % FULL_ANGLE;
        if (distance > radius) {
            return result;
        }

        // Each angle is also tried with 360 added, because sectors start at 315. A right touch at
        // 0 degrees matches sector 0 as 360; 90 matches sector 1 as 450, 180 sector 2 as 540, and
        // 270 sector 3 as 630.
        for (int angle = 0; angle < CHILD_SIZE; angle++) {
            if (isSelect(originAngle, angle, originOffset) || isSelect(originAngle + FULL_ANGLE, angle, originOffset)) {
                return angle;
            }
        }

        // Reached only for whole-degree boundary angles such as 45, 135, 225 or 315, because the
        // bounds are strict.
        return -1;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Clears the pressed state and redraws, as ACTION_UP does, but without calling
        // onTouchEventUp.
        selectId = -1;
        invalidate();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    public interface OnPTZTouchLisenter {
        void onTouchEventUp();

        void onRight();

        void onLeft();

        void onUp();

        void onDown();

    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter mOnPTZTouchLisenter) {
        this.mOnPTZTouchLisenter = mOnPTZTouchLisenter;
    }
}
