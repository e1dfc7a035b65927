package com.calverex.smart.transcode;

import android.content.Context;

import com.linkedin.android.litr.MediaTransformer;

/**
 * The transcoder under the name the video editor uses: LinkedIn's LiTr MediaTransformer
 * (transform, cancel, release).
 */
public class MediaTranscoding extends MediaTransformer {

    public MediaTranscoding(Context context) {
        super(context);
    }
}
