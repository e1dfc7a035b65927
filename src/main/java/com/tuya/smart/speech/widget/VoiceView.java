/*
 * Draws nine rounded bars showing the latest voice levels, with the newest on the left. Each
 * constructor runs init, which allocates the level history and the paint. addAVoice shifts the
 * history right, stores the clamped new level at index 0 and invalidates. onDraw then turns each
 * level into a vertically centered bar, using per-slot height and opacity tables.
 */
package com.tuya.smart.speech.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.speech.R;

import com.calverex.smart.utils.DensityUtil;
public class VoiceView extends View {
    private Paint mPaint;
    /**
     * Level history with one entry per bar, each kept in 0..10; index 0 holds the newest sample.
     */
    private int[] mVoiceList;
    private float mItemWidth;
    private float mItemSpace;
    private final int mItemCount = 9;

    private final float[] mHeightScale = new float[]{
            4 / 7f, 1 / 7f, 2 / 7f, 4 / 7f, 7 / 7f, 4 / 7f, 2 / 7f, 1 / 7f, 4 / 7f
    };
    /**
     * Flatter shape used for slots whose level is 0, so a quiet row still shows short bars.
     */
    private final float[] mHeightNoneSceneScale = new float[]{
            2 / 7f, 2 / 7f, 2 / 7f, 3 / 7f, 3 / 7f, 3 / 7f, 2 / 7f, 2 / 7f, 2 / 7f
    };
    /**
     * Per-slot opacity factor that fades the outer bars; for example 255 * 1/10 gives alpha 25
     * after truncation.
     */
    private final float[] mTransparencyScale = new float[]{
            1 / 10f, 1 / 10f, 4 / 10f, 10 / 10f, 10 / 10f, 10 / 10f, 4 / 10f, 1 / 10f, 1 / 10f
    };
    private final float fBaseHeight = 0.30f;

    public VoiceView(Context context) {
        super(context);
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up the paint, the item sizes and the voice levels.
     */
    private void init(Context context) {
        mVoiceList = new int[mItemCount];
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.red));
        mPaint.setAntiAlias(true);
        mItemWidth = DensityUtil.dip2px(context, 4);
        mItemSpace = DensityUtil.dip2px(context, 8);
        // When you init or reset the status, the item is empty.
        resetVoice();
    }

    /**
     * Reset the member of mVoiceList is empty.
     */
    private void resetVoice() {
        for (int i = 0; i < mItemCount; i++) {
            mVoiceList[i] = 0;
        }
        invalidate();
    }

    /**
     * show a voice
     *
     * @param voice [0,1,2,3,4,5,6,7,8,9,A]
     */
    public void addAVoice(int voice) {
        // Walks from the end backwards so each slot copies its left neighbour before that
        // neighbour is overwritten; the oldest value falls off the end.
        for (int i = 0; i < mItemCount - 1; i++) {
            mVoiceList[mItemCount - 1 - i] = mVoiceList[mItemCount - 2 - i];
        }

        if (voice < 0) {
            mVoiceList[0] = 0;
        } else if (voice > 10) {
            mVoiceList[0] = 10;
        } else {
            mVoiceList[0] = voice;
        }
        invalidate();
    }

    // Used to draw each item of the current voice.
    private RectF curR = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left margin that centers the whole row: with 9 bars 4 px wide and gaps of 8 px, the row
        // spans 100 px, so a 300 px view starts drawing at 100.
        float startX = (getWidth() - mItemSpace * (mItemCount - 1) - mItemWidth * mItemCount) / 2f;
        float curHeight = 0.0f;
        for (int i = 0; i < mItemCount; i++) {
            curR.left = i * (mItemWidth + mItemSpace) + startX;
            curR.right = curR.left + mItemWidth;
            // when there is a silent moment, use mHeightNoneSceneScale
            curHeight = getHeight() * fBaseHeight + getHeight() * (1 - fBaseHeight) * (mVoiceList[i] * 1.0f / 10);
            // The height computed above is the base plus the level's share of the rest. At 100 px
            // tall, level 5 gives 30 + 70 * 0.5 = 65. Level 0 gives 30, which becomes 30 * 3/7 ≈
            // 12.9 in the middle slot.
            if(mVoiceList[i] == 0){
                curHeight *= mHeightNoneSceneScale[i];
            } else {
                curHeight *= mHeightScale[i];
            }
            mPaint.setAlpha((int) (255 * mTransparencyScale[i]));
            curR.top = (getHeight() - curHeight) / 2f;
            curR.bottom = curR.top + curHeight;
            canvas.drawRoundRect(curR, mItemWidth / 2f, mItemWidth / 2f, mPaint);
        }
    }

}
