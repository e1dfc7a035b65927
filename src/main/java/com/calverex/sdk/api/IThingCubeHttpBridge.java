package com.calverex.sdk.api;

import android.content.Context;

/**
 * Bridge to the private-cloud ("cube") plug-in, which is loaded on its own and registers itself
 * with PluginManager. Without it the app talks to the public cloud: callers look it up and go on
 * when it is absent.
 */
public interface IThingCubeHttpBridge {

    /** The rules that decide which calls go to the private cloud. */
    ICubeHybridConfig getCubeHybridConfig();

    /** Helpers for users and services of the private cloud. */
    ICubeHybridUtils thingCubeHybridUtils();

    interface ICubeHybridConfig {

        /** Loads the rules packaged with the app. */
        void loadRules(Context context);

        /** Fetches the cloud's current rules. */
        void updateNewCloudRule();
    }

    interface ICubeHybridUtils {

        /** Whether the account with this uid lives on the private cloud. */
        boolean isCubeUid(String uid);

        void startPluginService();
    }
}
