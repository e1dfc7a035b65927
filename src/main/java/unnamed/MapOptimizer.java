package unnamed;

import java.util.List;

/** Cleans the laser map's cells before they are drawn. */
public final class MapOptimizer {

    private static final MapOptimizer INSTANCE = new MapOptimizer();

    private MapOptimizer() {
    }

    public static MapOptimizer getInstance() {
        return INSTANCE;
    }

    /**
     * The map's colours (width by height, row by row) with each lone cell, one whose four
     * neighbours all share another colour, given that colour.
     */
    public int[] optimize(List<Integer> cells, int width, int height) {
        int[] out = new int[cells.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = cells.get(i);
        }
        if (out.length < width * height) {
            return out;
        }
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                int up = cells.get(i - width);
                if (up != cells.get(i) && up == cells.get(i + width)
                        && up == cells.get(i - 1) && up == cells.get(i + 1)) {
                    out[i] = up;
                }
            }
        }
        return out;
    }
}
