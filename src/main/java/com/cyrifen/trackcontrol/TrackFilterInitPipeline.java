package com.cyrifen.trackcontrol;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

/**
 * Pipeline task that installs the stat event filter and requests the track
 * control configuration.
 * <p>
 * On the main process:
 * <ol>
 *     <li>Refresh {@link ConfigHelper};</li>
 *     <li>{@link TrackSwitchUtil#init()} — install the event filter, read the
 *         allow-flags from {@link com.calverex.smart.android.base.utils.PreferencesUtil},
 *         and load the cached instant-event list;</li>
 *     <li>Initialize {@code ThingStatSdk};</li>
 *     <li>{@link TrackSwitchUtil#refreshTrackSortConfig()} — request the
 *         sorted-list and instant-event configuration.</li>
 * </ol>
 */
public class TrackFilterInitPipeline extends AbsPipelineTask {
    @Override
    public void run() {
        // Everything is skipped outside the main process, so the filter, the allow-flags and the
        // cached lists stay at their defaults there.
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            ConfigHelper.INSTANCE.refresh();
            // Runs before the SDK init so the filter and flags are in place before any event is
            // tracked; the config request comes last and needs a session.
            TrackSwitchUtil.init();
            ThingStatSdk.getInstance().init(MicroContext.getApplication());
            TrackSwitchUtil.refreshTrackSortConfig();
        }
    }
    /**
     * Work runs on the io scheduler because init reads preferences and the refresh starts network
     * requests.
     */
    @Override
    public Scheduler runOn() {
        return ThreadEnv.io();
    }
}
