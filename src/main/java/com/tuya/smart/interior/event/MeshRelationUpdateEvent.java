/*
 * Receives a MeshRelationUpdateEventModel through its single onEventMainThread handler method.
 */
package com.tuya.smart.interior.event;

import unnamed.MeshRelationUpdateEventModel;

/**
 * Mesh 子设备更新.
 *
 */
public interface MeshRelationUpdateEvent {
    void onEventMainThread(MeshRelationUpdateEventModel event);
}
