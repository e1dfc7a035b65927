package unnamed;

/** One point of the sweeper's point view (TYRCTPointView): the point map's PointData under that view's name. */
public class PointInfo extends PointData {

    public PointInfo(int x, int y, String color) {
        super(x, y, color);
    }
}
