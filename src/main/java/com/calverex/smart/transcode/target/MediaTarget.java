package com.calverex.smart.transcode.target;

/**
 * LiTr's media target, which the editor switches on before a transform writes to it.
 */
public interface MediaTarget extends com.linkedin.android.litr.io.MediaTarget {

    void setEnabled(boolean enabled);
}
