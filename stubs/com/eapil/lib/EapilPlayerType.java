// Stand-in for the fisheye-camera render SDK (no registry serves it): a renderer; it draws a blank frame.
package com.eapil.lib;

public enum EapilPlayerType {
    RENDERWIDESCREEN
}
