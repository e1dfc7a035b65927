/*
 * Draws a horizontal bar split at a progress fraction into two rounded blocks: the filled part in
 * the first colour and the rest in the second. The colours and the starting progress come from
 * styled attributes, and the width and height come from onLayout. Every onDraw rebuilds both paths
 * through calculateDrawRectF before painting them. setProgress stores a new fraction and asks for
 * a redraw.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CloudDiskStyleable;

public class ProgressView extends View {
    private int color1Id;
    private int color2Id;

    private float progress;

    private Context mContext;

    private Paint mPaint1, mPaint2;

    private float sizeWidth, sizeHeight;

    private RectF mrectf1 = new RectF(0, 0, 0, 0);

    private RectF mrectf2 = new RectF(0, 0, 0, 0);

    private Path path1 = new Path();
    private Path path2 = new Path();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // The defaults are black, white and 0 when an attribute is absent; the TypedArray is
        // recycled as soon as it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, CloudDiskStyleable.CloudDiskProgressView);
        color1Id = a.getResourceId(CloudDiskStyleable.CloudDiskProgressView_color1, android.R.color.black);
        color2Id = a.getResourceId(CloudDiskStyleable.CloudDiskProgressView_color2, android.R.color.white);
        progress = a.getFloat(CloudDiskStyleable.CloudDiskProgressView_progress, 0);
        a.recycle();
        initPaint();
    }

    private void initPaint(){
        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setColor(mContext.getResources().getColor(color1Id));
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setColor(mContext.getResources().getColor(color2Id));

    }

    public void calculateDrawRectF() {

        // 计算左边块mrect1的坐标
        mrectf1.left = 0;
        mrectf1.top = 0;
        // The split point is a fraction of the laid-out width: with width 200, progress 0.25 and
        // no padding, the first block spans 0 to 50 and the second spans 50 to 200.
        mrectf1.right = progress * sizeWidth + getPaddingLeft();
        mrectf1.bottom = sizeHeight + getPaddingTop();

        // 计算右边块mrect2的坐标
        mrectf2.left = mrectf1.right;
        mrectf2.top = 0;
        mrectf2.right = sizeWidth;
        mrectf2.bottom = sizeHeight + getPaddingTop();
        // Each array holds eight radii, an x and y pair for the top-left, top-right, bottom-right
        // and bottom-left corners, in that order.
        float[] outf1;
        float[] outf2;
        // These are exact float compares: only exactly 1 or exactly 0 rounds all four corners of a
        // single block; any other value rounds the outer corners only, leaving square corners
        // where the blocks meet.
        if (progress == 1.0f) {                 // 一块
            outf1 = new float[]{20, 20, 20, 20, 20, 20, 20, 20};
            outf2 = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        } else if (progress == 0f) {            // 一块
            outf1 = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            outf2 = new float[]{20, 20, 20, 20, 20, 20, 20, 20};
        } else {                                // 两块
            outf1 = new float[]{20, 20, 0, 0, 0, 0, 20, 20};
            outf2 = new float[]{0, 0, 20, 20, 20, 20, 0, 0};
        }
        // Reset first because addRoundRect appends; without it each frame would add another
        // contour to the same path.
        path1.reset();
        path2.reset();
        //这里的两个参数分别是进度条块的坐标以及弧度
        path1.addRoundRect(mrectf1,outf1, Path.Direction.CCW);
        path2.addRoundRect(mrectf2,outf2, Path.Direction.CCW);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //将两个小块的坐标先算出来，方便后面重绘
        calculateDrawRectF();
        //在重绘过程中，使用path来绘制所需的圆角块，这两个块此时拼起来就是一个进度条
        canvas.drawPath(path2,mPaint2);
        // Drawn last, so the filled block paints over the second block where they touch.
        canvas.drawPath(path1,mPaint1);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Stored before super so the next draw uses the new bounds; until the first layout both
        // values are zero and the blocks are empty.
        sizeWidth = right-left;
        sizeHeight = bottom-top;
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The value is stored as given, with no clamping, and invalidate schedules the redraw that
     * recomputes the blocks.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
