/*
 * Refreshes the launcher shortcuts when run. It looks up the registered AbsShortcutsService and,
 * if one exists, asks it to rebuild the dynamic shortcuts with the application context; if none is
 * registered, nothing happens.
 */
package com.calverex.smart.shortcuts;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public class ShortcutsLoginPipeline extends AbsPipelineTask {

    @Override
    public void run() {
        AbsShortcutsService absShortcutsService = (AbsShortcutsService) MicroServiceManager.getInstance().findServiceByInterface(AbsShortcutsService.class.getName());
        if (null != absShortcutsService) {
            absShortcutsService.updateShortcuts(MicroContext.getApplication());
        }
    }
}
