package unnamed;

import android.content.Context;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;

/** The gaps ({@link SpaceItemBean}) between the groups of the older list screens: an empty row of the bean's height. */
public class SpaceItemDelegate2 extends EmptyDelegate {

    public SpaceItemDelegate2(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(IUIItemBean item) {
        return item instanceof SpaceItemBean;
    }
}
