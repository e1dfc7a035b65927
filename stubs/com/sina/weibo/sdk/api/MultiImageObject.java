// Stand-in for a social sharing SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject extends BaseMediaObject {
    public ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> list) {
        imageList = list;
    }
}
