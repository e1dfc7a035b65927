/*
 * Listener for mesh updates, with one bare change signal and one callback that delivers the mesh.
 */
package com.calverex.sdk.yu.api;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.bean.SigMeshBean;

import org.jetbrains.annotations.Nullable;

@Keep
public interface MeshChangeListener {
    /**
     * 通知Mesh更新
     */
    void changeMesh();

    /**
     * mesh may be null, so an implementation must check it before use.
     */
    void onMeshChanged(@Nullable SigMeshBean mesh);

}
