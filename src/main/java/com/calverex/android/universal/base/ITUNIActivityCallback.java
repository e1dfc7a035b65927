package com.calverex.android.universal.base;

import android.content.Intent;

/**
 * What a plug-in API is told of the container (page) that hosts it: results of the activities
 * it started, and the container's pause, resume and destruction.
 */
public interface ITUNIActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onContainerDestroy();

    void onContainerPause();

    void onContainerResume();
}
