package unnamed;

/** One point of the curve chart, in the chart's pixels: x from its axis slot, y from its value. */
public class ChartPoint {
    private final float x;
    private final float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
