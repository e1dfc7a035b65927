/*
 * Binds one keep-alive check row: inflate builds the row, attaching it to the given parent only
 * when attach is true, and the constructor finds its title, description and two toggle text views,
 * which stay fixed for the binding's life.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A keep-alive check item's row (layout keep_alive_list_item_check, 0x7f0d7701). */
public final class KeepAliveListItemCheckBinding {
    public static final int LAYOUT = 2131588865;

    private final View root;
    public final TextView keepAliveCheckItemTitle;
    public final TextView keepAliveCheckItemDesc;
    public final TextView keepAliveCheckItemToggle;
    public final TextView keepAliveCheckItemToggleActivated;

    private KeepAliveListItemCheckBinding(View root) {
        this.root = root;
        // findViewById gives null when the inflated row holds no view with that id, so these four
        // ids must match the views in layout LAYOUT.
        keepAliveCheckItemTitle = root.findViewById(2131392258);
        keepAliveCheckItemDesc = root.findViewById(2131392259);
        keepAliveCheckItemToggle = root.findViewById(2131392260);
        keepAliveCheckItemToggleActivated = root.findViewById(2131392261);
    }

    public View getRoot() {
        return root;
    }

    public static KeepAliveListItemCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new KeepAliveListItemCheckBinding(inflater.inflate(LAYOUT, parent, attach));
    }
}
