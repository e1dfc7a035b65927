package com.tuya.sdk.scenelib;

import com.calverex.smart.home.sdk.api.IThingHomeScene;

/**
 * Makes the object of one scene, by its id.
 */
public class SceneFactory {

    private SceneFactory() {
    }

    public static IThingHomeScene create(String sceneId) {
        return new HomeScene(sceneId);
    }

    /**
     * One scene of the home.
     */
    static class HomeScene implements IThingHomeScene {
        private final String sceneId;

        HomeScene(String sceneId) {
            this.sceneId = sceneId;
        }
    }
}
