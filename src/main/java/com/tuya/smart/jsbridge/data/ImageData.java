/*
 * Holds a list of image strings plus an integer initial index.
 */
package com.tuya.smart.jsbridge.data;

import java.util.List;

public class ImageData {
    public List<String> images;
    public int initialIndex;
}
