package com.tuya.sdk.scenelib;

import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;

/**
 * Gives the home's scene manager: one at a time, made on first use and dropped by its onDestroy.
 */
public class SceneManagerFactory {

    private static HomeSceneManager instance;

    private SceneManagerFactory() {
    }

    public static synchronized HomeSceneManager getInstance() {
        if (instance == null) {
            instance = new HomeSceneManager();
        }
        return instance;
    }

    /**
     * The home's scene manager.
     */
    public static class HomeSceneManager implements IThingHomeSceneManager {

        /**
         * Ends this manager: the next getInstance makes a new one.
         */
        public void onDestroy() {
            synchronized (SceneManagerFactory.class) {
                if (instance == this) {
                    instance = null;
                }
            }
        }
    }
}
