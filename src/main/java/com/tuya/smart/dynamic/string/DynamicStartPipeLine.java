/*
 * Startup pipeline step that works only in the main process. It initializes DynamicResource with
 * the context from LauncherApplicationAgent.i().h() and a config that wires in a default
 * interceptor and transformer, the LanguageManager singleton as the resource loader, and a built
 * resource service. It then initializes StringSyncManager.
 */
package com.tuya.smart.dynamic.string;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;

import unnamed.DefaultDynamicInterceptor;
import unnamed.DefaultResourceTransformer;
import unnamed.DynamicConfig;
import unnamed.LanguageManager;
import unnamed.ResourceServiceFactory;
import unnamed.StringSyncManager;

public class DynamicStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        if (!LauncherApplicationAgent.i().isMainProcess()) {
            return;
        }

        DynamicResource.init(
            LauncherApplicationAgent.i().h(),
            new DynamicConfig.Builder()
                .interceptor(new DefaultDynamicInterceptor())
                .transformer(new DefaultResourceTransformer())
                .resourceLoader(LanguageManager.getInstance())
                .resourceService(ResourceServiceFactory.instance().build())
                .build()
        );

        // Runs only after DynamicResource.init has returned, by which point the string repository
        // has been created and reloaded.
        StringSyncManager.getInstance().initialize();
    }
}
