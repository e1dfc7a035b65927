package unnamed;

/** One point of the RN point map (TYRCTPointMapViewManager's data): its cell x and y and its colour. */
public class PointData {
    private final int x;
    private final int y;
    private final String color;

    public PointData(int x, int y, String color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getColor() {
        return color;
    }
}
