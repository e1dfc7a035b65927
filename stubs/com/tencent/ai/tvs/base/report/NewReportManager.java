// Stand-in for a voice-assistant SDK's base layer (no registry serves it): its logger and report channel.
package com.tencent.ai.tvs.base.report;

import android.content.Context;
import android.util.Log;

/** Reports SDK errors; with no report server here, each event goes to the platform log. */
public class NewReportManager {
    private static final NewReportManager INSTANCE = new NewReportManager();
    private Context context;

    public static NewReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void report(Object event) {
        Log.w("NewReportManager", "report: " + event);
    }
}
