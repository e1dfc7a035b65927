package com.calverex.smart.camera.api;

/** The camera SDK's constants that the panels name: a snapshot's rotation and the video clarity. */
public final class ThingCameraConstants {

    private ThingCameraConstants() {
    }

    /** The rotation a snapshot is saved with. */
    public enum Rotation {
        Rotation_0(0);

        private final int value;

        Rotation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** The video clarity kept per camera under "camera_video_clarity" (HD is 4, as the multi-camera panel reads). */
    public enum VideoClarityMode {
        THING_CLARITY_HD(4);

        private final int value;

        VideoClarityMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
