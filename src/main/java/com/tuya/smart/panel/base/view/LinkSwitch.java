/*
 * Draws a segmented switch at a fixed 75dp square, whatever the view's measured size: a rounded
 * outline split into switchNum equal columns, each with a short horizontal mark near the bottom.
 * When openPosition is 1 or more, that column gets a translucent fill, its own outline and an
 * opaque mark. Both setters store a value and invalidate, so onDraw rebuilds every shape from
 * switchNum and openPosition. One Paint is shared by all drawing, and the selection step relies on
 * state the track step leaves on it.
 */
package com.tuya.smart.panel.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LinkSwitch extends View{
    private Context context;
    private int strokeWidth;
    private float cornerRadius;
    /**
     * White at partial alpha for the outline, separators, unselected marks and selected fill,
     * while activeColor is opaque white for the selected mark only.
     */
    private int dimColor = Color.parseColor("#73ffffff");
    private int activeColor = Color.parseColor("#ffffff");
    private int dividerWidth;
    private Paint paint;
    /**
     * Number of equal columns, defaulting to 1 and used as a divisor in every draw, so it must be
     * at least 1.
     */
    private int switchNum = 1;
    /**
     * Radii for Path.addRoundRect as x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left: leftRadii rounds only the left corners, rightRadii only the right, allRadii all
     * four, noRadii none.
     */
    private float[] leftRadii;
    private float[] rightRadii;
    private float[] allRadii;
    private float[] noRadii;
    /**
     * Index of the selected column counting from 1, where the default 0 draws no selection.
     */
    private int openPosition;

    public LinkSwitch(Context context) {
        this(context,null);
    }

    public LinkSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Converts the fixed sizes to pixels once, with a 1dp stroke, 8dp mark length and 4dp corner
     * radius; at density 2 these are 2, 16 and 8 px.
     */
    public LinkSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(47587);
        this.context = context;
        paint = new Paint();
        strokeWidth = dpToPx(1);
        dividerWidth = dpToPx(8);
        cornerRadius = dpToPx(4);
        leftRadii = new float[]{cornerRadius,cornerRadius,0,0,0,0,cornerRadius,cornerRadius};
        rightRadii = new float[]{0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0};
        allRadii = new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius};
        noRadii = new float[]{0,0,0,0,0,0,0,0};
        AppMethodBeat.o(47587);
    }

    public void setSwitchNum(int switchNum){
        AppMethodBeat.i(47588);
        this.switchNum = switchNum;
        invalidate();
        AppMethodBeat.o(47588);
    }

    public void setOpenPosition(int openPosition) {
        AppMethodBeat.i(47589);
        this.openPosition = openPosition;
        invalidate();
        AppMethodBeat.o(47589);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(47590);
        super.onDraw(canvas);
        // The track is drawn first so the selected column's fill and outline paint over it.
        drawTrack(canvas);
        //绘制被选中的状态
        if(openPosition>0)drawSelected(canvas);
        AppMethodBeat.o(47590);
    }

    /**
     * Builds one path for the selected column and draws it twice, first filled, then stroked after
     * the same rectangle is added to the path again.
     */
    private void drawSelected(Canvas canvas) {
        AppMethodBeat.i(47591);
        Path path = new Path();
        //绘制半透明的填充矩形
        paint.setColor(dimColor);
        // The stroke width in use here is the one drawTrack set on the shared Paint, so this
        // method depends on drawTrack running first.
        paint.setStyle(Paint.Style.FILL);
        // Column width is truncated by integer division: at density 2, 75dp is 150 px, so two
        // columns are 75 px each and three are 50.
        int width = dpToPx(75)/switchNum;
        // Inset by the stroke on the left and top only, so openPosition 2 with width 75 and stroke
        // 2 spans left 77 to right 150.
        RectF rect = new RectF((openPosition-1)*width + strokeWidth,strokeWidth,openPosition*width,dpToPx(75));

        // Rounding follows the column's place so it matches the outer outline: a lone column
        // rounds all corners, the first only its left, the last only its right, and middle ones
        // none.
        if(switchNum==1){
            path.addRoundRect(rect,allRadii,Path.Direction.CW);
        }else{
            if(openPosition==1){
                path.addRoundRect(rect,leftRadii,Path.Direction.CW);
            }else if(openPosition==switchNum){
                path.addRoundRect(rect,rightRadii,Path.Direction.CW);
            }else{
                path.addRoundRect(rect,noRadii,Path.Direction.CW);
            }
        }
        canvas.drawPath(path,paint);

        //绘制白色分割线
        paint.setColor(activeColor);
        // Same formula as the unselected marks in drawTrack, so the opaque mark lands where its
        // dim mark would be; with width 75, mark 16 and openPosition 2, the half-gap is (75-16)/2
        // = 29, xStart = 3*29 + 16 = 103 and xEnd = 119.
        int xStart = (openPosition*2-1)*((width - dividerWidth)/2) + (openPosition-1)*dividerWidth;
        int xEnd = xStart+dividerWidth;
        int y = dpToPx(60);
        // Marks sit at 60dp, 15dp above the bottom edge of the 75dp outline.
        canvas.drawLine(xStart,y = dpToPx(60),xEnd,y,paint);

        //绘制白色描边
        paint.setStyle(Paint.Style.STROKE);
        // The path still holds the filled rectangle, and this branch adds the same shape again
        // before it is stroked.
        if(switchNum==1){
            path.addRoundRect(rect,allRadii,Path.Direction.CW);
        }else{
            if(openPosition==1){
                path.addRoundRect(rect,leftRadii,Path.Direction.CW);
            }else if(openPosition==switchNum){
                path.addRoundRect(rect,rightRadii,Path.Direction.CW);
            }else{
                path.addRoundRect(rect,noRadii,Path.Direction.CW);
            }
        }
        canvas.drawPath(path,paint);
        AppMethodBeat.o(47591);
    }

    /**
     * Draws the unselected layer: the outline, the column separators and the marks, skipping those
     * the selected column will cover.
     */
    private void drawTrack(Canvas canvas) {
        AppMethodBeat.i(47592);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dimColor);

        //绘制矩形边框
        RectF rect = new RectF(strokeWidth,strokeWidth,dpToPx(75),dpToPx(75));
        // The outline is fixed at 75dp and inset by the stroke on its left and top only, matching
        // the selected column's rectangle.
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius,paint);

        //绘制竖线
        int width = dpToPx(75)/switchNum;
        // Separators sit at multiples of width, and the two bordering the selected column are
        // skipped because its own outline draws those edges; with switchNum 3 and openPosition 2
        // both i=1 and i=2 are skipped, so the loop draws none.
        for(int i=1;i<switchNum;i++){
            if(i==openPosition -1 || i == openPosition)continue;
            canvas.drawLine(width*i,strokeWidth,width*i,dpToPx(75),paint);
        }

        //绘制横线
        int length = (width - dividerWidth)/2;
        int xStart,xEnd,y;
        for(int i=1;i<= switchNum;i++){
            // The selected column's dim mark is skipped here, and drawSelected draws it in opaque
            // white.
            if(i==openPosition)continue;
            xStart = (i*2-1)*length + (i-1)*dividerWidth;
            xEnd = xStart + dividerWidth;
            y = dpToPx(60);
            canvas.drawLine(xStart,y,xEnd,y,paint);
        }
        AppMethodBeat.o(47592);
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, rounding to the nearest
     * pixel; 75dp at density 3 gives 225.
     */
    private int dpToPx(float dp){
        AppMethodBeat.i(47593);
        float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        AppMethodBeat.o(47593);
        return px;
    }
}
