package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rectangle of a sticker (an area of the sweeper map): its four corners on the view, left-top,
 * right-top, right-bottom, left-bottom; the matrix from its first place to where it is now; its
 * fill, border and name.
 */
public class Sticker {
    private final List<PointF> points = new ArrayList<>();
    private Matrix matrix = new Matrix();
    private int rotation;
    private String text;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sticker() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#4D1E88E5"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.parseColor("#DDDDDD"));
        textPaint.setTextSize(18f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes the corners as the sticker's first place: the matrix starts again from none. */
    public void initPoints(List<PointF> corners) {
        setPoints(corners);
        matrix.reset();
        rotation = 0;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> corners) {
        if (corners == points) {
            return;
        }
        points.clear();
        if (corners != null) {
            for (PointF p : corners) {
                points.add(new PointF(p.x, p.y));
            }
        }
    }

    private PointF corner(int index) {
        return index < points.size() ? points.get(index) : new PointF();
    }

    public PointF getLeftTopPoint() {
        return corner(0);
    }

    public PointF getRightTopPoint() {
        return corner(1);
    }

    public PointF getRightBottomPoint() {
        return corner(2);
    }

    public PointF getLeftBottomPoint() {
        return corner(3);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
    }

    /** Moves the corners by a change of the view (a drag, zoom or turn). */
    public void applyDeltaMatrix(Matrix delta) {
        for (PointF p : points) {
            float[] pt = {p.x, p.y};
            delta.mapPoints(pt);
            p.set(pt[0], pt[1]);
        }
    }

    /** The corners as the matrix puts the given ones (in the sticker's first place). */
    public void mapPoints(Matrix m, List<PointF> source) {
        List<PointF> mapped = new ArrayList<>();
        for (PointF p : source) {
            float[] pt = {p.x, p.y};
            m.mapPoints(pt);
            mapped.add(new PointF(pt[0], pt[1]));
        }
        setPoints(mapped);
    }

    public void addRotation(int degrees) {
        rotation = (rotation + degrees) % 360;
    }

    public int getRotation() {
        return rotation;
    }

    /** The angle in degrees, clockwise on the screen, from center→start to center→end. */
    public float computeAngle(PointF center, PointF start, PointF end) {
        double a = Math.atan2(start.y - center.y, start.x - center.x);
        double b = Math.atan2(end.y - center.y, end.x - center.x);
        double deg = Math.toDegrees(b - a);
        if (deg > 180) {
            deg -= 360;
        } else if (deg < -180) {
            deg += 360;
        }
        return (float) deg;
    }

    /** The box around the corners. */
    public RectF getBound() {
        RectF bound = new RectF();
        path().computeBounds(bound, true);
        return bound;
    }

    private Path path() {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    public void setName(String name) {
        this.text = name;
    }

    public String getText() {
        return text;
    }

    public void setColors(String bgColor, String borderColor) {
        fillPaint.setColor(VisionLayer.parseColor(bgColor, fillPaint.getColor()));
        borderPaint.setColor(VisionLayer.parseColor(borderColor, borderPaint.getColor()));
    }

    public void setTextStyle(String textColor, float textSize) {
        textPaint.setColor(VisionLayer.parseColor(textColor, textPaint.getColor()));
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
    }

    /** Fills the area, draws its border and writes its name in the middle. */
    public void draw(Canvas canvas) {
        if (points.size() < 3) {
            return;
        }
        Path path = path();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, borderPaint);
        if (!TextUtils.isEmpty(text)) {
            RectF bound = getBound();
            canvas.drawText(text, bound.centerX(), bound.centerY(), textPaint);
        }
    }
}
