/*
 * Exposes the mesh features through the router Provider under the key "MeshProvider". getInstance
 * builds a new manager for the current Activity for each named action. invokeAction forwards
 * lifecycle actions to the MeshSdkManager and MeshConfigManager singletons.
 */
package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.content.Context;

import unnamed.ActionParams;
import com.tuya.smart.router.Provider;
import unnamed.MeshConfigManager;
import unnamed.MeshSdkManager;
import unnamed.MeshManager;
import unnamed.MeshMoreManager;
import unnamed.MeshPanelManager;
import unnamed.MeshViewManager;

/**
 * 需要在使用时调用invokeAction触发初始化，初始化方法入参只支持Context类型
 */
public class MeshProvider extends Provider {
    @Override
    public String getKey() {
        return "MeshProvider";
    }

    @Override
    public Object getInstance(ActionParams actionParams) {
        // Each call returns a fresh manager. The activity must be an Activity or the cast throws
        // ClassCastException, and unknown actions go to the base Provider.
        switch (actionParams.getAction()) {
            case "newMeshViewManager":
                return new MeshViewManager((Activity) actionParams.getActivity());
            case "newMeshPanelManager":
                return new MeshPanelManager((Activity) actionParams.getActivity());
            case "newMeshMoreManager":
                return new MeshMoreManager((Activity) actionParams.getActivity());
            case "newMeshManager":
                return new MeshManager((Activity) actionParams.getActivity());
            default:
                return super.getInstance(actionParams);
        }
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        switch (actionParams.getAction()) {
            case "initMesh":
                // The "context" param must be a Context; any other type throws ClassCastException.
                Context context = (Context) actionParams.getParam("context");
                MeshSdkManager.getInstance().init(context);
                break;
            case "destroyMesh":
                // Reuses the variable declared under initMesh, which is in scope for the whole
                // switch block.
                context = (Context) actionParams.getParam("context");
                MeshSdkManager.getInstance().destroy(context);
                break;
            case "startMeshClient":
                MeshConfigManager.getInstance().startClient();
                break;
            case "stopMeshClient":
                MeshConfigManager.getInstance().stopClient();
                break;
            case "startMeshSearch":
                MeshConfigManager.getInstance().startSearch();
                break;
            case "stopMeshSearch":
                MeshConfigManager.getInstance().stopSearch();
                break;
            // Unknown actions are ignored here, unlike getInstance, which defers to the base
            // class.
            default:
                break;
        }
    }
}
