package unnamed;

import android.text.TextUtils;

/**
 * The fisheye render SDK's settings: its app key and the lens parameters of the camera that plays, which the
 * camera's config gives for its SD and HD streams (EapilCameraPlayer sets them once connected).
 */
public final class EapilConfig {
    /** The render SDK's app key: none is made here, so the SDK's licence check refuses it. */
    public static String key = "";

    private static String sdFishEyeParam;
    private static String hdFishEyeParam;

    private EapilConfig() {
    }

    public static void setSdFishEyeParam(String param) {
        sdFishEyeParam = param;
    }

    public static void setHdFishEyeParam(String param) {
        hdFishEyeParam = param;
    }

    /** The lens template that the renderer unwarps with: the HD stream's, else the SD stream's (null before any). */
    public static String getFishVideoType() {
        return TextUtils.isEmpty(hdFishEyeParam) ? sdFishEyeParam : hdFishEyeParam;
    }
}
