/*
 * Tracker sink that turns each TrackInfoBean into a flat event map plus a gap map and hands both
 * to TrackPermissionChecker for gated upload. For page.enter events it also notifies an
 * AutoTrackPageEventService, if one is registered.
 */
package com.calverex.smart.tracker.upload;

import com.calverex.android.tracker.core.TrackInfoBean;
import com.calverex.android.tracker.core.api.IDataReporter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.tracker.TrackPermissionChecker;
import com.calverex.smart.tracker.api.AutoTrackPageEventService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataReporter implements IDataReporter {
    @Override
    public void report(TrackInfoBean trackInfoBean) {
        Map<String, Object> trackMap = new HashMap<>(12);
        // 基本信息
        trackMap.put("eventType", trackInfoBean.getEventType());
        trackMap.put("eventTime", trackInfoBean.getEventTime());
        trackMap.put("currentPage", trackInfoBean.getCurrentPage());
        trackMap.put("referrerPage", trackInfoBean.getReferrerPage());
        trackMap.put("point", trackInfoBean.getPoint());
        trackMap.put("xpath", trackInfoBean.getXpath());
        trackMap.put("image", trackInfoBean.getImage());
        trackMap.put("title", trackInfoBean.getTitle());
        trackMap.put("activePage", trackInfoBean.getActivePage());
        trackMap.put("activeTime", trackInfoBean.getActiveTime());
        // 业务信息
        trackMap.put("business", trackInfoBean.getBusiness() == null ? new JSONObject() : trackInfoBean.getBusiness());

        Map<String, Object> gap = new HashMap<>(2);
        // Gap is 2 for web pages and 1 otherwise; for example, a web-page event yields a gap map
        // of {gap=2}.
        gap.put("gap", trackInfoBean.isWebPage() ? 2 : 1);
        TrackPermissionChecker.getInstance().trackEvent(trackMap, gap);
        new StringBuilder().append("-------trackMap----").append(trackMap).append("\n--gap--").append(gap);

        // The page-enter notice runs after the checker call and whatever the report flag says, so
        // it fires even when the event itself is queued or dropped.
        AutoTrackPageEventService pageEventService = (AutoTrackPageEventService) MicroContext.getServiceManager().findServiceByInterface(AutoTrackPageEventService.class.getName());
        if (pageEventService != null) {
            if ("page.enter".equals(trackInfoBean.getEventType())) {
                pageEventService.onPageEnter(trackInfoBean.getCurrentPage());
            }
        }
    }
}
