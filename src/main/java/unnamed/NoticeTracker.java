package unnamed;

import com.calverex.smart.login.ui.utils.StatUtils;

import java.util.HashMap;
import java.util.Map;

/** Reports that the user confirmed a privacy or user notice (its id) to the statistics service. */
public class NoticeTracker {

    public void track(long noticeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        StatUtils.INSTANCE.event("notice_confirm", map);
    }
}
