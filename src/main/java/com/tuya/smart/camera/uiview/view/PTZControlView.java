/*
 * Draws a round pan-tilt pad and turns a press into one of four direction callbacks; the
 * background, four arrow bitmaps and four highlight sector bitmaps all come from XML attributes.
 * onTouchEvent maps ACTION_DOWN to a sector index via whichSector, stores it in selectId and calls
 * the matching listener method. Release or cancel resets selectId and calls onTouchEventUp. onDraw
 * reads selectId to choose which sector highlight and which arrow images to paint. bgBitmap is
 * first filled by onDraw, so touches are ignored until the view has drawn once, and also while no
 * listener is registered.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import unnamed.CloudDiskStyleable;

/**
 * 云台控制自定义View
 *
 */

public class PTZControlView extends View implements GestureDetector.OnGestureListener {

    /**
     * Direction codes double as indices into the drawable arrays and as sector numbers from
     * whichSector. Screen y grows downward, so atan2 puts 0 degrees at right, 90 at bottom, 180 at
     * left and 270 at top, which fixes this order.
     */
    public static final int RIGHT = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int TOP = 3;
    private static final int CHILD_SIZE = 4;
    /**
     * Each sector spans 76.5 of its 90 degrees, so about 13.5 degrees between neighbouring
     * directions match no sector.
     */
    private static final float CHILD_ANGLE = 76.5F;
    /**控制球高度 4个扇形图标的位置便宜量*/
    private static final int OFSV = 20;
    private static final int OFSV_X = 8;
    private static final int OFSV_Y = 8;
    private static final int DRAWBLE_COUNT = 4;
    private static final int DRAWBLE_INDEX_2 = 2;
    private static final int DRAWBLE_INDEX_3 = 3;
    private static final int HALF_NUM = 2;

    /**
     * Returned by whichSector for a press outside the pad radius; it equals no direction code, so
     * no callback fires.
     */
    private static final int FAULT_RESULT = -2;

    private static final int TEXT_SIZE = 12;
    private static final int HALF_FULL_ANGLE = 180;
    private static final int FULL_ANGLE = 360;
    private Paint mBgPaint;
    private Paint mRoundPaint;
    /**文字Paint*/
    private TextPaint mTextPaint;
    private Paint mArrowPaint;
    /**初始选择的方向*/
    private float offsetAngle = 0;

    private OnPTZTouchLisenter mOnPTZTouchLisenter;
    private Bitmap bgBitmap;
    /**
     * Pressed direction, -1 for none or a gap, -2 for outside the pad; both draw passes read it to
     * pick highlighted images.
     */
    private int selectId = -1;
    /**
     * Inset in pixels of each arrow from the background edge (20 dp); offsetYValue (8 dp) lifts
     * the bottom arrow further.
     */
    private int offsetValue;
    private int offsetYValue;

    /**背景*/
    private BitmapDrawable bgDrawable;
    /**原始箭头  上下左右*/
    private BitmapDrawable[] drawables = new BitmapDrawable[DRAWBLE_COUNT];

    /**点击以后的高亮箭头  上下左右*/
    private BitmapDrawable[] drawables2 = new BitmapDrawable[DRAWBLE_COUNT];

    /**按下以后的高亮扇形  上下左右*/
    private BitmapDrawable[] drawables3 = new BitmapDrawable[DRAWBLE_COUNT];
    /**
     * Background position, recomputed on every draw; the left and top arrows are placed relative
     * to it.
     */
    private float bgLeft;
    private float bgTop;
    /**底部标题*/
    private String title;

    public PTZControlView(Context context) {
        this(context, null);
    }

    public PTZControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTZControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every drawable is cast to BitmapDrawable, so each attribute must resolve to a bitmap
        // image. Slots are filled in RIGHT, BOTTOM, LEFT, TOP order to match the direction codes
        // used as indices.
        TypedArray a_ptzControlView = context.obtainStyledAttributes(attrs, CloudDiskStyleable.PTZControlView);
        drawables[0] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_rightDrawable1);
        drawables[1] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_bottomDrawable1);
        drawables[2] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_leftDrawable1);
        drawables[3] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_topDrawable1);
        drawables2[0] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_rightDrawable2);
        drawables2[1] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_bottomDrawable2);
        drawables2[2] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_leftDrawable2);
        drawables2[3] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_topDrawable2);
        drawables3[0] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_rightDrawable3);
        drawables3[1] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_bottomDrawable3);
        drawables3[2] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_leftDrawable3);
        drawables3[3] = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_topDrawable3);
        bgDrawable = (BitmapDrawable)a_ptzControlView.getDrawable(CloudDiskStyleable.PTZControlView_bgDrawable);
        title = a_ptzControlView.getString(CloudDiskStyleable.PTZControlView_ptzTitle);
        // Recycled only after all reads, since the TypedArray may not be used afterwards.
        a_ptzControlView.recycle();
        init(context);
    }

    private void init(Context context) {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(DensityUtil.dip2px(TEXT_SIZE));

        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(true);

        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);

        // Converted to pixels once so drawing can use them directly.
        offsetValue = DensityUtil.dip2px(OFSV);
        offsetYValue = DensityUtil.dip2px(OFSV_Y);

    }

    /**
     * Both bounds are strict, so an angle exactly on a sector edge belongs to neither neighbour.
     */
    private boolean isSelect(double degree, int i, double offsetDegree){
        // FULL_ANGLE / CHILD_SIZE is integer division giving 90, so sector i starts at 90*i plus
        // the offset. whichSector already passes an offset within 0..360, so the inner % leaves it
        // unchanged.
        if(degree > (FULL_ANGLE / CHILD_SIZE * i + (offsetDegree % FULL_ANGLE))
                && degree < FULL_ANGLE / CHILD_SIZE * i + CHILD_ANGLE + (offsetDegree % FULL_ANGLE)){
            return true;
        }
        return false;
    }

    /**
     * 绘制圆弧
     * @param canvas
     */
    private void onDrawArc(Canvas canvas) {
        // Only the sector matching selectId is drawn, placed so its inner edge touches the pad
        // centre (view mid-width, background mid-height); for -1 or -2 nothing is drawn. Each
        // branch not taken resets mRoundPaint to default settings.
        if(selectId == LEFT) {
            //左  以整个3个箭头的最右边为原点
            Bitmap bitmap = drawables3[LEFT].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F - bitmap.getWidth(), bgBitmap.getHeight() / 2.0F - bitmap.getHeight() / 2.0F, mRoundPaint);
        }else{
            mRoundPaint.reset();
        }

        if(selectId == TOP) {
            //上  以整个3个箭头的最下边为原点
            Bitmap bitmap = drawables3[TOP].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F - bitmap.getWidth() / 2.0F, bgBitmap.getHeight() / 2.0F - bitmap.getHeight(), mRoundPaint);
        }else{
            mRoundPaint.reset();
        }

        if(selectId == RIGHT) {
            //右  以整个3个箭头的最左边为原点
            Bitmap bitmap = drawables3[RIGHT].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F, bgBitmap.getHeight() / 2.0F - bitmap.getHeight() / 2.0F, mRoundPaint);
        }else{
            mRoundPaint.reset();
        }

        if(selectId == BOTTOM) {
            //下  以整个3个箭头的最上边为原点
            Bitmap bitmap = drawables3[BOTTOM].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F - bitmap.getWidth() / 2.0F, bgBitmap.getHeight() / 2.0F, mRoundPaint);
        }else{
            mRoundPaint.reset();
        }

    }

    /**
     * 绘制箭头
     * @param canvas
     */
    private void drawRoundCArrow(Canvas canvas){

        // All four arrows are always drawn at the same spots; the pressed one uses its image from
        // drawables2 and the others their normal image.
        if(selectId == LEFT){
            //左  以bgBitMap的最左边为偏移量
            Bitmap bitmap = drawables2[LEFT].getBitmap();
            canvas.drawBitmap(bitmap, bgLeft + offsetValue, bgBitmap.getHeight() / 2.0F - bitmap.getHeight() / 2.0F, mArrowPaint);
        }else{
            Bitmap bitmap = drawables[LEFT].getBitmap();
            canvas.drawBitmap(bitmap, bgLeft + offsetValue, bgBitmap.getHeight() / 2.0F - bitmap.getHeight() / 2.0F, mArrowPaint);
        }

        if(selectId == TOP){
            //上 以bgBitMap的最上边为偏移量
            Bitmap bitmap = drawables2[TOP].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F - bitmap.getWidth() / 2.0F, bgTop + offsetValue, mArrowPaint);
        }else{
            Bitmap bitmap = drawables[TOP].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F - bitmap.getWidth() / 2.0F, bgTop + offsetValue, mArrowPaint);
        }

        if(selectId == RIGHT){
            //右  以bgBitMap的最右边为偏移量
            Bitmap bitmap = drawables2[RIGHT].getBitmap();
            // The background's right edge is mid-width plus half its width; subtracting the inset
            // and the arrow width keeps the arrow offsetValue inside it.
            canvas.drawBitmap(bitmap, getWidth() / 2.0F + bgBitmap.getWidth() / 2.0F - offsetValue - bitmap.getWidth() , bgBitmap.getHeight() / 2.0F - bitmap.getHeight() / 2.0F, mArrowPaint);
        }else{
            Bitmap bitmap = drawables[RIGHT].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F + bgBitmap.getWidth() / 2.0F - offsetValue - bitmap.getWidth() , bgBitmap.getHeight() / 2.0F - bitmap.getHeight() / 2.0F, mArrowPaint);
        }

        if(selectId == BOTTOM){
            //下   以bgBitMap的最下边为偏移量
            Bitmap bitmap = drawables2[BOTTOM  ].getBitmap();
            // The bottom arrow sits offsetValue + offsetYValue above the background bottom. At
            // density 3 the insets are 60 px and 24 px, so a 300 px background and 40 px arrow
            // give y = 176.
            canvas.drawBitmap(bitmap, getWidth() / 2.0F - bitmap.getWidth() / 2.0F , bgBitmap.getHeight() - bitmap.getHeight() - offsetValue - offsetYValue, mArrowPaint);
        }else{
            Bitmap bitmap = drawables[BOTTOM].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2.0F - bitmap.getWidth() / 2.0F , bgBitmap.getHeight() - bitmap.getHeight() - offsetValue - offsetYValue, mArrowPaint);
        }

    }

    /**
     * 绘制背景
     * @param canvas
     */
    private void onDrawBg(Canvas canvas) {
        // Caching the bitmap here is what enables onTouchEvent and the other draw passes, which
        // all read bgBitmap.
        bgBitmap = bgDrawable.getBitmap();
        bgLeft = getWidth() / 2.0F - bgBitmap.getWidth() / 2.0F;
        // The background starts at the canvas top, like the other arrows, sectors and hit tests.
        bgTop = 0;
        canvas.drawBitmap(bgBitmap, bgLeft, bgTop, mBgPaint);
        Rect rect = new Rect();
        // title.length() is called, so the ptzTitle attribute must be set; the text is centred on
        // mid-width with its baseline at the background's mid-height.
        mTextPaint.getTextBounds(title, 0, title.length(), rect);
        canvas.drawText(title, getMeasuredWidth() / 2.0F, bgTop  + bgBitmap.getHeight() / 2.0F , mTextPaint);
    }

    /**
     * 计算坐标轴
     * @param x
     * @param y
     * @param R
     * @return
     */
    private int whichSector(double x, double y, double R) {
        // Distance from the pad centre, compared with R below.
        double scale = Math.sqrt(x * x + y * y);
        // atan2 gives -180..180 degrees, rounded to whole degrees; negatives are shifted into
        // 0..360, e.g. a press straight up gives -90, stored as 270.
        double degree = Math.round(Math.atan2(y, x) / Math.PI * HALF_FULL_ANGLE);
        if(degree < 0) {
            degree += FULL_ANGLE;
        }
        // Centres each sector on its arrow, then normalises into 0..360 because Java's % keeps the
        // sign, e.g. -30 gives 330.
        float centred = offsetAngle - CHILD_ANGLE / HALF_NUM;
        double offset = centred % FULL_ANGLE < 0 ? centred % FULL_ANGLE + FULL_ANGLE : centred % FULL_ANGLE ;
        // A press beyond the radius is rejected before any sector test.
        if(scale > R){
            return FAULT_RESULT;
        }

        for(int i = 0; i < CHILD_SIZE; i++){
            // Testing degree + 360 too catches sectors that the offset pushes past 360, e.g. with
            // the default offset a touch at 10 degrees falls in sector 0 as 370.
            if(isSelect(degree, i, offset) || isSelect(degree + FULL_ANGLE, i , offset)){
                return i;
            }
        }
        // Reached for presses in a gap. With the default offset, 40 degrees (400 after adding 360)
        // lies between sector 0, ending at 398.25, and sector 1, starting at 411.75.
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Call order sets the layering: background, then the pressed sector over it, then the
        // arrows on top. onDrawBg must run first because the others use bgBitmap.
        onDrawBg(canvas);
        onDrawArc(canvas);
        drawRoundCArrow(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
        // Clears the highlight and redraws, consuming the tap.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the first draw fills bgBitmap, or while no listener is set, events are consumed
        // but ignored, so no highlight appears.
        if(null == bgBitmap ){
            return true;
        }
        if(null == mOnPTZTouchLisenter){
            return true;
        }
        int action = event.getAction();
        switch (action){
            // Release or cancel clears the highlight and always notifies the listener, even if the
            // press hit no sector.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                selectId = -1;
                mOnPTZTouchLisenter.onTouchEventUp();
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                // Coordinates are shifted so the origin is the pad centre (mid-width, background
                // mid-height); the radius passed is half the background height.
                selectId = whichSector((event.getX() - getWidth() / 2.0F), (event.getY() - bgBitmap.getHeight() / 2.0F), bgBitmap.getHeight() / 2.0F);
                // A -1 or -2 result calls no listener method.
                if(selectId == LEFT){
                    mOnPTZTouchLisenter.onLeft();
                }else if(selectId == RIGHT){
                    mOnPTZTouchLisenter.onRight();
                }else if(selectId == TOP){
                    mOnPTZTouchLisenter.onUp();
                }else if(selectId == BOTTOM){
                    mOnPTZTouchLisenter.onDown();
                }
                invalidate();
                break;
        }
        // Returns true for every action, so this view keeps receiving the rest of the gesture
        // after ACTION_DOWN.
        return true;
    }

    /**
     * Replaces any earlier listener; passing null makes onTouchEvent ignore touches again.
     */
    public void setmOnPTZTouchLisenter(OnPTZTouchLisenter onPTZTouchLisenter) {
        this.mOnPTZTouchLisenter = onPTZTouchLisenter;
    }

    /**
     * onUp answers TOP and onDown answers BOTTOM; onTouchEventUp follows every release or cancel,
     * whether or not a direction fired.
     */
    public interface OnPTZTouchLisenter {
        void onLeft();
        void onRight();
        void onUp();
        void onDown();
        void onTouchEventUp();
    }
}
