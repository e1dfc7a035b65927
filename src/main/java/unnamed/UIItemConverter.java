package unnamed;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a presenter's menu rows into the list that the page's adapter holds: a new list of the
 * same rows, so the presenter's list can change without touching the shown one.
 */
public final class UIItemConverter {

    private UIItemConverter() {
    }

    public static List<IUIItemBean> convert(List<IUIItemBean> items) {
        List<IUIItemBean> list = new ArrayList<>();
        if (items != null) {
            list.addAll(items);
        }
        return list;
    }
}
