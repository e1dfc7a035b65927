package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape of a polygon area of the sweeper map: its corners on the view (a rectangle's are
 * left-top, right-top, right-bottom, left-bottom), the middles of its edges, where a new corner may
 * be put, and the corner that is selected. Its state is how it is edited: 0 not at all, 1 by its
 * corners, 2 turned by a handle at its second corner, 3 resized by a handle at its third, 4 renamed
 * and 5 removed by a handle at its second.
 */
public class PolygonSticker extends Sticker {
    private final float handleRadius;
    private final List<PointF> midPoints = new ArrayList<>();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    private boolean edit;
    private int selectedIndex = -1;

    public PolygonSticker(Context context) {
        handleRadius = DensityUtil2.dpToPx(context, 6f);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setPoints(List<PointF> corners) {
        super.setPoints(corners);
        updatePoints(getPoints());
    }

    /** Takes the corners as they now stand: the edges' middles are found anew. */
    public void updatePoints(List<PointF> corners) {
        midPoints.clear();
        int n = corners.size();
        for (int i = 0; i < n; i++) {
            PointF a = corners.get((i - 1 + n) % n);
            PointF b = corners.get(i);
            midPoints.add(new PointF((a.x + b.x) / 2f, (a.y + b.y) / 2f));
        }
    }

    /** The middle of each edge; the i-th lies before corner i, so a corner put at i goes on that edge. */
    public List<PointF> getMidPoints() {
        return midPoints;
    }

    @Override
    public void applyDeltaMatrix(Matrix delta) {
        super.applyDeltaMatrix(delta);
        updatePoints(getPoints());
    }

    public void transform(Matrix delta) {
        applyDeltaMatrix(delta);
    }

    public void transformPoints(Matrix m, List<PointF> source) {
        mapPoints(m, source);
        updatePoints(getPoints());
    }

    public void rotate(int degrees) {
        addRotation(degrees);
    }

    public float calculateAngle(PointF center, PointF start, PointF end) {
        return computeAngle(center, start, end);
    }

    public android.graphics.RectF getBounds() {
        return getBound();
    }

    public PointF getStartCorner() {
        return getLeftTopPoint();
    }

    public PointF getNextCorner() {
        return getRightTopPoint();
    }

    public PointF getEndCorner() {
        return getRightBottomPoint();
    }

    public PointF getLastCorner() {
        return getLeftBottomPoint();
    }

    /** Moves the rectangle's third corner to the point, its first staying, its sides kept as turned. */
    public void resizeTo(PointF end) {
        Matrix inverse = new Matrix();
        getMatrix().invert(inverse);
        float[] pts = {getStartCorner().x, getStartCorner().y, end.x, end.y};
        inverse.mapPoints(pts);
        float[] corners = {pts[0], pts[1], pts[2], pts[1], pts[2], pts[3], pts[0], pts[3]};
        getMatrix().mapPoints(corners);
        List<PointF> rect = new ArrayList<>();
        for (int i = 0; i < 8; i += 2) {
            rect.add(new PointF(corners[i], corners[i + 1]));
        }
        setPoints(rect);
    }

    /** Whether the corner may go to (x, y): the polygon's edges must still cross nowhere. */
    public boolean canMovePoint(int index, int x, int y) {
        List<PointF> moved = new ArrayList<>();
        for (PointF p : getPoints()) {
            moved.add(new PointF(p.x, p.y));
        }
        if (index < 0 || index >= moved.size()) {
            return false;
        }
        moved.get(index).set(x, y);
        int n = moved.size();
        for (int i = 0; i < n; i++) {
            PointF a1 = moved.get(i);
            PointF a2 = moved.get((i + 1) % n);
            for (int j = i + 1; j < n; j++) {
                if (j == i || (j + 1) % n == i || (i + 1) % n == j) {
                    continue;
                }
                if (crosses(a1, a2, moved.get(j), moved.get((j + 1) % n))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean crosses(PointF p1, PointF p2, PointF q1, PointF q2) {
        float d1 = cross(q1, q2, p1);
        float d2 = cross(q1, q2, p2);
        float d3 = cross(p1, p2, q1);
        float d4 = cross(p1, p2, q2);
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
    }

    private static float cross(PointF a, PointF b, PointF c) {
        return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
    }

    /** Removes the selected corner: 0 when it went, 1 when none is selected, 2 when three corners are left. */
    public int removeSelectedPoint() {
        if (selectedIndex < 0 || selectedIndex >= getPoints().size()) {
            return 1;
        }
        if (getPoints().size() <= 3) {
            return 2;
        }
        getPoints().remove(selectedIndex);
        selectedIndex = -1;
        return 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /** Draws the area, and while it is edited its corners (the selected one marked) and edges' middles, or its handle. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!edit || getPoints().size() < 3) {
            return;
        }
        if (state == 1) {
            for (int i = 0; i < getPoints().size(); i++) {
                PointF p = getPoints().get(i);
                handlePaint.setColor(i == selectedIndex ? Color.parseColor("#FB8C00") : Color.WHITE);
                canvas.drawCircle(p.x, p.y, handleRadius, handlePaint);
            }
            handlePaint.setColor(Color.parseColor("#B3FFFFFF"));
            for (PointF p : midPoints) {
                canvas.drawCircle(p.x, p.y, handleRadius / 2f, handlePaint);
            }
        } else if (state >= 2 && state <= 5) {
            PointF handle = state == 3 ? getEndCorner() : getNextCorner();
            handlePaint.setColor(state == 5 ? Color.parseColor("#E53935") : Color.WHITE);
            canvas.drawCircle(handle.x, handle.y, handleRadius, handlePaint);
        }
    }
}
