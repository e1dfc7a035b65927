/*
 * A startup pipeline step that initializes the ThingStatSdk singleton with the application, with
 * no configuration check.
 */
package com.calverex.smart.stat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.event.stat.ThingStatSdk;

public class StatUploadInitPipeline extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        ThingStatSdk.getInstance().init(MicroContext.getApplication());
    }
}
