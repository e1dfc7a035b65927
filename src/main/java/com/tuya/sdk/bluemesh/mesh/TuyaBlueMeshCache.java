package com.tuya.sdk.bluemesh.mesh;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * store Mesh related information
 */
public final class TuyaBlueMeshCache {

    /**
     * Plain HashMaps with no locking, so every access must stay on one thread or be guarded by the
     * caller.
     */
    private HashMap<String,TuyaBlueMeshBean> meshBeanHashMap;

    // key: meshId + KEY_SEP + devId  value isOnline or not
    private HashMap<String,Boolean> subDevOnlineStatus;

    private static final String KEY_SEP = "\u0000";

    private HashMap<String,TuyaSigMeshBean> sigMeshBeanHashMap;

    private TuyaBlueMeshCache() {
        AppMethodBeat.i(32656);
        meshBeanHashMap=new HashMap<>(15);
        subDevOnlineStatus=new HashMap<>(15);
        sigMeshBeanHashMap=new HashMap<>(15);
        AppMethodBeat.o(32656);
    }

    /**
     * Eager singleton created in the static initializer, so all callers share these three maps.
     */
    private static final TuyaBlueMeshCache ourInstance;

    static {
        AppMethodBeat.i(32669);
        ourInstance = new TuyaBlueMeshCache();
        AppMethodBeat.o(32669);
    }

    public static TuyaBlueMeshCache getInstance() {
        return ourInstance;
    }

    public void putTuyaBlueMesh(String meshId,TuyaBlueMeshBean bean){
        AppMethodBeat.i(32657);
        meshBeanHashMap.put(meshId,bean);
        AppMethodBeat.o(32657);
    }
    public void removeTuyaBlueMesh(String meshId){
        AppMethodBeat.i(32658);
        meshBeanHashMap.remove(meshId);
        AppMethodBeat.o(32658);
    }
    public TuyaBlueMeshBean getTuyaBlueMesh(String meshId){
        AppMethodBeat.i(32659);
        TuyaBlueMeshBean bean=meshBeanHashMap.get(meshId);
        AppMethodBeat.o(32659);
        return bean;
    }
    public void putTuyaSigMesh(String meshId,TuyaSigMeshBean bean){
        AppMethodBeat.i(32660);
        sigMeshBeanHashMap.put(meshId,bean);
        AppMethodBeat.o(32660);
    }
    public void removeTuyaSigMesh(String meshId){
        AppMethodBeat.i(32661);
        sigMeshBeanHashMap.remove(meshId);
        AppMethodBeat.o(32661);
    }
    public TuyaSigMeshBean getTuyaSigMesh(String meshId){
        AppMethodBeat.i(32662);
        TuyaSigMeshBean bean=sigMeshBeanHashMap.get(meshId);
        AppMethodBeat.o(32662);
        return bean;
    }

    public void setDevLocalOnline(String meshId,String devId){
        AppMethodBeat.i(32663);
        // Keys are meshId and devId joined by KEY_SEP, so a mesh id cannot run into a device id.
        subDevOnlineStatus.put(meshId+KEY_SEP+devId,true);
        AppMethodBeat.o(32663);
    }

    public void setDevLocalOffline(String meshId,String devId){
        AppMethodBeat.i(32664);
        subDevOnlineStatus.put(meshId+KEY_SEP+devId,false);
        AppMethodBeat.o(32664);
    }

    public boolean isLocalOnline(String meshId,String devId){
        AppMethodBeat.i(32665);
        Boolean status=subDevOnlineStatus.get(meshId+KEY_SEP+devId);
        AppMethodBeat.o(32665);
        // A device never marked, or one that was removed, reads as offline.
        return status!=null&&status;
    }
    public void removeDev(String meshId,String devId){
        AppMethodBeat.i(32666);
        subDevOnlineStatus.remove(meshId+KEY_SEP+devId);
        AppMethodBeat.o(32666);
    }
    /**
     * Clears online state for every mesh, while the mesh bean maps are left untouched.
     */
    public void clearDev(){
        AppMethodBeat.i(32667);
        subDevOnlineStatus.clear();
        AppMethodBeat.o(32667);
    }
    /**
     * Matching is by key prefix meshId + KEY_SEP, so only devices of this mesh are cleared. Keys are
     * collected first and removed afterwards, because removing while iterating the entry set would
     * throw ConcurrentModificationException.
     */
    public void clearMeshDev(String meshId){
        AppMethodBeat.i(32668);
        List<String> meshKeys=new ArrayList<>();
        for (Map.Entry<String,Boolean> entry:subDevOnlineStatus.entrySet()){
            if (entry.getKey().startsWith(meshId+KEY_SEP)){
                meshKeys.add(entry.getKey());
            }
        }
        for (String key:meshKeys){
            subDevOnlineStatus.remove(key);
        }
        AppMethodBeat.o(32668);
    }
}
