/*
 * Track plugin with empty init and dependencies hooks whose only work is building a new ODTrack
 * each time getIODTrack is called.
 */
package com.calverex.smart.outdoor;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.outdoor.api.IODTrack;
import com.calverex.smart.outdoor.interior.api.IThingODTrackPlugin;
import com.calverex.smart.outdoor.presenter.ODTrack;

@ThingComponentsService
public class ThingODTrackPlugin extends AbstractComponentService implements IThingODTrackPlugin {


    @Override
    public void init(Application application) {

    }


    @Override
    public void dependencies() {

    }

    @Override
    public IODTrack getIODTrack() {
        // No instance is reused: each call, including each ThingODSDK.getIODTrackInstance call,
        // gets its own ODTrack.
        return new ODTrack();
    }
}
