package unnamed;

import android.content.Context;

/**
 * The panel "more" page's delegate for an information row: a text row whose tap goes to the listener. No row of
 * the menu the app builds is of this kind, so it takes none (the text delegate shows the rows).
 */
public class InfoItemDelegate extends TextDelegate {

    public InfoItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(com.calverex.smart.uispec.list.bean.IUIItemBean item) {
        return false;
    }
}
