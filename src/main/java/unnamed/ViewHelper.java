package unnamed;

import android.view.View;

/**
 * The view lookup of the older mesh pairing list (MeshDeviceAdapter), written from that caller.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** The view with the given id under the given view, or null. */
    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
