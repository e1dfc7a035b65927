/*
 * Draws a nine-bar voice level meter. addAVoice pushes a level, clamped to 0–10, into a fixed
 * history and shifts older levels one bar to the right. onDraw renders each bar as a rounded
 * rectangle centred in the view, whose height and alpha come from its level and fixed per-position
 * scales.
 */
package com.tuya.speech.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.speech.R;

import com.calverex.smart.uispecs.component.util.Utils;

public class VoiceView extends View {
    private Paint mPaint;
    /**
     * Level history, one entry per bar; index 0 holds the newest level.
     */
    private int[] mVoiceList;
    private float mItemWidth;
    private float mItemSpace;

    private final int mItemCount = 9;
    /**
     * Both tables are symmetric around bar 4, which keeps full height. The second table is used
     * instead for bars whose level is 0.
     */
    private final float[] mHeightScale = new float[]{0.57142857f, 0.14285715f, 0.2857143f, 0.57142857f, 1f, 0.57142857f, 0.2857143f, 0.14285715f, 0.57142857f};
    private final float[] mHeightNoneSceneScale = new float[]{0.2857143f, 0.2857143f, 0.2857143f, 0.42857143f, 0.42857143f, 0.42857143f, 0.2857143f, 0.2857143f, 0.2857143f};
    private final float[] mTransparencyScale = new float[]{0.1f, 0.1f, 0.4f, 1f, 1f, 1f, 0.4f, 0.1f, 0.1f};
    /**
     * Fraction of the view height a bar has at level 0, before per-bar scaling.
     */
    private final float fBaseHeight = 0.3f;

    public VoiceView(Context context) {
        super(context);
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public VoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        mVoiceList = new int[mItemCount];

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.red));
        mPaint.setAntiAlias(true);


        mItemWidth = Utils.dpToPx(context, 4f);
        mItemSpace = Utils.dpToPx(context, 8f);

        resetVoice();


    }

    private void resetVoice(){
        for(int i = 0; i < mItemCount; i ++){
            mVoiceList[i] = 0;
        }
        invalidate();
    }

    /**
     * Copying from the end backward moves each value before it is overwritten. For example,
     * [3,5,0,…] followed by voice 12 becomes [10,3,5,…].
     */
    public void addAVoice(int voice){
        for(int i = 0; i < mItemCount - 1; i ++){
            mVoiceList[mItemCount - 1 - i] = mVoiceList[mItemCount - 2 - i];
        }

        if(voice < 0){
            mVoiceList[0] = 0;
        }else if(voice > 10){
            mVoiceList[0] = 10;
        }else{
            mVoiceList[0] = voice;
        }

        invalidate();

    }

    /**
     * The rectangle is reused for every bar and every frame.
     */
    private RectF curR = new RectF();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Centres the row, which is 9 bar widths plus 8 gaps wide. With a width of 4 px and a gap
        // of 8 px the row is 100 px, so a 300 px view gives startX = 100.
        float startX = (getWidth() - mItemSpace * (mItemCount - 1) - mItemWidth * (mItemCount )) /2;
        for(int i = 0; i < mItemCount; i ++){
            curR.left = i * (mItemWidth + mItemSpace) + startX;
            curR.right = curR.left + mItemWidth;

            // For a view height of 100 and level 5, this gives 30 + 70·0.5 = 65, which bar 4 keeps
            // in full, so its top is 17.5. A level-0 first bar gets 30 · 0.2857 ≈ 8.6.
            float curHeight = getHeight() * fBaseHeight + getHeight() * (1-fBaseHeight) * (mVoiceList[i] * 1f / 10f) ;

            if(mVoiceList[i] == 0){
                curHeight *= mHeightNoneSceneScale[i];
            }else{
                curHeight *= mHeightScale[i];
            }

            // Alpha scale 0.4 gives 102; the middle three bars draw fully opaque.
            mPaint.setAlpha((int)(255*mTransparencyScale[i]));

            curR.top = (getHeight() - curHeight) / 2;
            curR.bottom = curR.top + curHeight;

            // draw
            canvas.drawRoundRect(curR, mItemWidth / 2f, mItemWidth / 2f,mPaint);

        }

    }
}
