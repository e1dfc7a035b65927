package unnamed;

import android.view.View;

/** Finds a row's child view by its id. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
