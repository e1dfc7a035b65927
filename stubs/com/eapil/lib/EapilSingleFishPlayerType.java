// Stand-in for the fisheye-camera render SDK (no registry serves it): a renderer; it draws a blank frame.
package com.eapil.lib;

public enum EapilSingleFishPlayerType {
    SINGLEFISH_MIX_MODE, SINGLEFISH_ONE_TO_ONE_MODE, SINGLEFISH_FOURSCREEN_MODE, SINGLEFISH_FOUR_TO_ONE_MODE,
    SINGLEFISH_BALL_MODE
}
