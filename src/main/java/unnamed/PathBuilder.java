package unnamed;

import android.graphics.Path;

import com.tuya.reactnativesweeper.bean.PointInfo;

import java.util.List;

/** Builds the vision map's path through points in cells, in pixels of the map (a cell is the diameter). */
public final class PathBuilder {
    private PathBuilder() {
    }

    public static Path buildPath(List<PointInfo> points, float diameter) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointInfo p = points.get(i);
            if (i == 0) {
                path.moveTo(p.getX() * diameter, p.getY() * diameter);
            } else {
                path.lineTo(p.getX() * diameter, p.getY() * diameter);
            }
        }
        return path;
    }
}
