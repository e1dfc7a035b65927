/*
 * Binds the keep-alive permission page's layout: inflate builds the view tree and the private
 * constructor finds its two child views once, so callers use the public fields and getRoot instead
 * of looking views up again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** The keep-alive permission page's views (layout keep_alive_activity_permission_desc, 0x7f0d7700). */
public final class KeepAliveActivityPermissionDescBinding {
    public static final int LAYOUT = 2131588864;
    private static final int ID_CONTENT = 2131392256;
    private static final int ID_FRAGMENT_CONTAINER = 2131392257;

    private final View root;
    public final View keepAliveContent;
    public final FrameLayout keepAliveFragmentContainer;

    private KeepAliveActivityPermissionDescBinding(View root) {
        this.root = root;
        this.keepAliveContent = root.findViewById(ID_CONTENT);
        this.keepAliveFragmentContainer = root.findViewById(ID_FRAGMENT_CONTAINER);
    }

    public View getRoot() {
        return root;
    }

    public static KeepAliveActivityPermissionDescBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout parameters from the XML are dropped until the
        // caller adds the root to a container.
        return new KeepAliveActivityPermissionDescBinding(inflater.inflate(LAYOUT, null, false));
    }
}
