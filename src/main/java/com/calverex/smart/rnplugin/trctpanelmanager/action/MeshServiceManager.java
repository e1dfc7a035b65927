/*
 * Static helpers that look up the mesh manager through the mesh microservice and forward calls to
 * it. When no manager is available, the callback receives onError with an empty code and
 * "MeshMoreManager not find", so callers always get an answer.
 */
package com.calverex.smart.rnplugin.trctpanelmanager.action;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.mesh.IBlueMeshMoreManager;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public class MeshServiceManager {

    /**
     * Returns null when BlueMeshService is not registered.
     */
    public static IBlueMeshMoreManager getMeshMoreManager(){
        BlueMeshService mesaggeService = (BlueMeshService) MicroServiceManager.b().a(BlueMeshService.class.getName());
        if(mesaggeService!=null) {
            return mesaggeService.getMoreManager();
        }
        return null;
    }

    /**
     * resultCallback must not be null on the fallback path, because onError is called on it
     * directly.
     */
    public static void sendMeshCommand(String commandData, String meshId, ArrayList<Object> dps, IResultCallback resultCallback){
        IBlueMeshMoreManager manager = getMeshMoreManager();
        if(manager!=null){
            manager.publishDps(commandData,meshId,dps,resultCallback);
        }else{
            resultCallback.onError("","MeshMoreManager not find");
        }
    }

    /**
     * This forwards to the manager's removeSubDevice with the given data and mesh id; it does not
     * send a publish.
     */
    public static void requestMeshData(String commandData, String meshId, IResultCallback resultCallback){
        IBlueMeshMoreManager manager = getMeshMoreManager();
        if(manager!=null){
            manager.removeSubDevice(commandData,meshId,resultCallback);
        }else{
            resultCallback.onError("","MeshMoreManager not find");
        }
    }
}
