package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.ToastUtil;

/** The group list's tip line, tapped: it tells what a group does (the group creation tip, as a toast). */
public final class GroupTipHelper {
    private GroupTipHelper() {}

    public static void showTip() {
        ToastUtil.showToast(MicroContext.getApplication(), StringIds.group_create_control_tip);
    }
}
