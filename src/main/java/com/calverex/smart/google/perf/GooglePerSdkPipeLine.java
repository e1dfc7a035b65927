/*
 * Startup pipeline task that, in the main process only, sets Firebase Performance collection from
 * the user's privacy consent.
 */
package com.calverex.smart.google.perf;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public class GooglePerSdkPipeLine extends AbstractPipeLineRunnable {
    @Override // com.calverex.smart.api.start.AbstractPipeLineRunnable, java.lang.Runnable
    public void run() {
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            // When the perfAutoEnabled resource is false, the stored consent is applied at once;
            // in either case a listener is then registered to follow later consent changes.
            if (!LauncherApplicationAgent.getInstance().getApplication().getResources().getBoolean(R.bool.perfAutoEnabled)) {
                ThingGooglePerSDKTrigger.applyStoredDataAuthorization();
            }
            ThingGooglePerSDKTrigger.listenPrivacyAuthorization();
        }
    }
}
