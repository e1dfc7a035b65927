/*
 * Plugin that serves group objects: new group managers, group models and mesh groups on each call,
 * plus a shared group cache from its provider. It implements two group plugin interfaces with one
 * class, so both lookups reach the same methods. init does nothing, and dependencies declares the
 * MQTT and Blue Mesh plugins.
 */
package com.tuya.sdk.device;

import android.app.Application;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.device.presenter.TuyaGroupManager;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

@Keep
public class TuyaGroupPlugin extends AbstractComponentService implements ITuyaGroupPlugin, IThingGroupPlugin {
    /**
     * Does nothing; the Application argument is ignored.
     */
    @Override
    public void init(Application application) {

    }

    /**
     * MQTT and Blue Mesh plugins are declared as requirements of the groups (the hardware plugin's
     * interface needs the device SDK's hardware classes, which this program lacks).
     */
    @Override
    public void dependencies() {
        // The returned services are discarded; only the requirement declaration matters.
        dependsOn(IThingMqttPlugin.class);
        dependsOn(IThingBlueMeshPlugin.class);
    }

    @Override
    public IThingGroup newGroupInstance(long groupId) {
        // A new manager per call, never cached, so callers holding one group ID get separate
        // objects.
        return new TuyaGroupManager(groupId);
    }

    @Override
    public ITuyaGroupModel newGroupModelInstance() {
        return new GroupModel();
    }

    @Override
    public IThingGroupCache getGroupCacheInstance() {
        // The cache is shared through its provider rather than created per call.
        return GroupCacheProvider.getInstance();
    }

    @Override
    public ITuyaMeshGroup newMeshGroupInstance(String meshId, long groupId) {
        // A mesh group is identified by both its mesh ID and its group ID.
        return new  MeshGroup(meshId, groupId);
    }
}
