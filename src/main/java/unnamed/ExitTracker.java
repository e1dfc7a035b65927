package unnamed;

import com.calverex.smart.login.ui.utils.StatUtils;

/** Reports that the user closed the logout notice to the statistics service. */
public class ExitTracker {

    public void track() {
        StatUtils.INSTANCE.event("logout_notice_exit", null);
    }
}
