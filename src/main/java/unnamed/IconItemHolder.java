/*
 * Holds an icon row's views. TextHolder finds and binds the title and subtitle, and this class
 * adds the icon image.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/** An icon row: its icon, title and subtitle. */
public class IconItemHolder extends TextHolder {
    public final ImageView iconView;

    public IconItemHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(ListRowRes.id.iv_icon);
    }

    public void bind(IconItemBean bean) {
        super.bind(bean);
        // A zero resource id means no icon. Clearing the drawable keeps a reused view from showing
        // the previous row's icon.
        if (bean.getIconResId() != 0) {
            iconView.setImageResource(bean.getIconResId());
        } else {
            iconView.setImageDrawable(null);
        }
    }
}
