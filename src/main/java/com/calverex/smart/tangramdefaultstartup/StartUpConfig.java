package com.calverex.smart.tangramdefaultstartup;

import android.app.Application;

import com.calverex.smart.android.tangram.manager.ConfigManager;
import com.calverex.smart.android.tangram.remote.RemoteWorker;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;

/**
 * Start-up step of the config centre, once the user has agreed: its manager starts listening for
 * changes and the remote worker asks the server for newer revisions of the configs held or missed.
 */
public class StartUpConfig extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        Application application = LauncherApplicationAgent.getInstance().getApplication();
        ConfigManager.get(application);
        RemoteWorker.get(application).checkUpdate(null, null);
    }
}
