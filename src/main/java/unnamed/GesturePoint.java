package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * One cell of the gesture pad: its bounds in the pad, the number it adds to a pattern and the dot
 * that shows whether it is free, picked or part of a wrong pattern.
 */
public class GesturePoint {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int number;
    private final ImageView dot;
    private boolean highlighted;

    public GesturePoint(int left, int top, int right, int bottom, int number, ImageView dot) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.number = number;
        this.dot = dot;
        setHighlighted(false);
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getCenterX() {
        return (left + right) / 2;
    }

    public int getCenterY() {
        return (top + bottom) / 2;
    }

    public int getNumber() {
        return number;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        show(highlighted ? ColorRes8.ty_theme_color_b6_n2 : ColorRes8.ty_theme_color_b6_n1, highlighted);
    }

    /** Shows the dot in the error text colour until the next reset. */
    public void markError() {
        show(com.calverex.smart.theme.R.color.f0, true);
    }

    private void show(int colorRes, boolean filled) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        int color = dot.getResources().getColor(colorRes);
        shape.setStroke(3, color);
        if (filled) {
            shape.setColor(color);
        }
        dot.setImageDrawable(shape);
    }
}
