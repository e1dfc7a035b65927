package unnamed;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;

/**
 * Asks the home page's logic blocks for the dialog that follows a finished device scan, while the
 * page is still attached.
 */
public class HomeDialogTrigger {
    public static void tryShow(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        AbsHomeCommonLogicService service = MicroContext.findService(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            service.executeBlock("home_device_ready", null);
        }
    }
}
