package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

/**
 * The images and videos that the system picker answered.
 */
public class ActionPickResultBean {
    public List<Uri> imageUriList = new ArrayList<>();
    public List<Uri> videoUriList = new ArrayList<>();
}
