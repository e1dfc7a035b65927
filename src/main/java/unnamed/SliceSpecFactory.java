/*
 * Creates a SliceSpec from date and wear, in that constructor order.
 */
package unnamed;

import android.app.slice.SliceSpec;

public final class SliceSpecFactory {
    public static SliceSpec createSliceSpec(String date, int wear) {
        return new SliceSpec(date, wear);
    }

}
