// Stand-in for the media player library's play controls (over the native engine, which can't be had here):
// the system's media controller, shown under the page's toolbar.
package com.tuya.media.tuyamediaplayer.media;

import android.content.Context;
import android.widget.MediaController;

import androidx.appcompat.widget.Toolbar;

public class AndroidMediaController extends MediaController {
    private Toolbar toolbar;

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public void setSupportToolBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
