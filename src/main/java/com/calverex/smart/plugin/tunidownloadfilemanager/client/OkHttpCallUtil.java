/*
 * Cancels an OkHttp call whose request carries a given tag. The dispatcher scan runs on a
 * background executor, so the caller returns at once.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.client;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpCallUtil {
    private OkHttpCallUtil() {
    }

    public static void cancelByTag(OkHttpClient client, Object tag) {
        ThreadEnv.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A call may transition from queue -> running. Remove queued Calls first.
                for (Call call : client.dispatcher().queuedCalls()) {
                    if (tag.equals(call.request().tag())) {
                        call.cancel();
                        // Returning after the first queued match means at most one call is
                        // cancelled, and running calls are not checked in that case.
                        return;
                    }
                }
                // This loop is reached only when no queued call carried the tag, and it cancels
                // the first running call that matches.
                for (Call call : client.dispatcher().runningCalls()) {
                    if (tag.equals(call.request().tag())) {
                        call.cancel();
                        break;
                    }
                }
            }
        });
    }
}
