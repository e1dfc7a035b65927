/*
 * Keeps a point list and one stroke paint; each draw scales the points by the inherited cell
 * diameter into map pixels, moves them by the caller's matrix and strokes them as one
 * round-jointed line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.tuya.reactnativesweeper.bean.PointInfo;

import java.util.List;

/** The robot's current path on the vision map: a line through its points, in the last point's colour. */
public class PathLayer extends VisionLayer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointInfo> pathList;

    public PathLayer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Two pixels is the width until setPathWidth is called.
        paint.setStrokeWidth(2f);
    }

    public void setPathList(List<PointInfo> pathList) {
        this.pathList = pathList;
    }

    public void setPathWidth(float pathWidth) {
        paint.setStrokeWidth(pathWidth);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        // Fewer than two points gives only a moveTo, and a diameter of zero or less would collapse
        // every point onto the origin.
        if (pathList == null || pathList.size() < 2 || diameter <= 0) {
            return;
        }
        // Point (3, 4) with diameter 10 becomes (30, 40) before the matrix applies.
        Path path = PathBuilder.buildPath(pathList, diameter);
        path.transform(matrix);
        paint.setColor(parseColor(pathList.get(pathList.size() - 1).getColor(), Color.WHITE));
        canvas.drawPath(path, paint);
    }
}
