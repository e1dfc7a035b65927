/*
 * Contract for inflating a view into a container and later releasing it.
 */
package com.tuya.smart.mesh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBlueMeshViewManager {
    View createView(LayoutInflater inflater, ViewGroup container, boolean attachRoot);

    void release();
}
