/*
 * Startup pipeline step that sets up the Twitter SDK used for login. It builds a configuration
 * from the application context, a debug-level logger and the key and secret supplied by
 * TwitterConfig, then passes it to TwitterInitializer.
 */
package com.tuya.smart.twitterlogin;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.TwitterConfig;
import unnamed.TwitterInitConfig;
import unnamed.TwitterInitializer;
import unnamed.TwitterLogger;

public class TwitterPipleLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        AppMethodBeat.i(71486);
        initTwitter();
        AppMethodBeat.o(71486);
    }

    private void initTwitter() {
        AppMethodBeat.i(71487);
        // When TwitterConfig reports the feature disabled, initialisation is skipped and nothing
        // is logged.
        if (TwitterConfig.isDisabled()) {
            AppMethodBeat.o(71487);
            return;
        }
        TwitterInitConfig twitterInitConfig = new TwitterInitConfig.Builder(MicroContext.getApplication())
                .setLogger(new TwitterLogger(Log.DEBUG))
                .setAuthConfig(new TwitterAuthConfig(TwitterConfig.getKey(), TwitterConfig.getSecret()))
                .setDebug(false)
                .build();
        // The log line is written only after initialisation returns.
        TwitterInitializer.init(twitterInitConfig);
        L.i("TwitterPipleLine", "initTwitter");
        AppMethodBeat.o(71487);
    }
}
