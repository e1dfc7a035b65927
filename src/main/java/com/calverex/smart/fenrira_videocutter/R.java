package com.calverex.smart.fenrira_videocutter;

/** The video cutter's resources (R form), on the ids of the older cutter's layout and texts. */
public final class R {
    private R() {}

    public static final class id {
        /** The cut button (the layout's tv_next). */
        public static int m = 2131406153;

        private id() {}
    }

    public static final class string {
        /** get_audio_track_index_fail */
        public static int a = 2131994806;
        /** get_video_track_index_fail */
        public static int b = 2131994807;
        /** merge_video_fail */
        public static int c = 2131995117;

        private string() {}
    }
}
