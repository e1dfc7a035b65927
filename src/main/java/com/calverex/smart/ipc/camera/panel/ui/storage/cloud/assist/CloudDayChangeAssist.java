/*
 * Cloud variant of DayChangeAssistBase, created with the "[CLOUD]" tag, that adds lookups by a
 * cloud day's upload-day string.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;

import java.util.List;

public class CloudDayChangeAssist extends DayChangeAssistBase {

    public CloudDayChangeAssist(Activity context, View container,String tzo) {
        super(context, container,tzo, "[CLOUD]");
    }

    /**
     * Returns the first index whose upload day matches ignoring case, or -1 for a null list or no
     * match.
     */
    public int indexOfUploadDay(List<CloudDayBean> cloudDays, String day) {
        if (cloudDays != null) {
            for (int i = 0; i < cloudDays.size(); ++i) {
                if (cloudDays.get(i).getUploadDay().equalsIgnoreCase(day))
                    return i;
            }
        }
        return -1;
    }

    public void selectUploadDay(CloudDayBean cloudDayBean) {
        // A null bean selects nothing.
        if (cloudDayBean != null)
            selectDay(cloudDayBean.getUploadDay());
    }
}
