/*
 * Keeps the SIG mesh list as one JSON array under a single preferences key, and each mesh's
 * sequence number and address as ints under a prefix plus the mesh id, for example "sig_mesh_seq_"
 * + "m1". Every list change reads the whole array, edits it in memory and writes it back.
 */
package com.tuya.sdk.sigmesh.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sig mesh local storage: the signed-in user's sig meshes, and each mesh's sequence number and
 * provisioner address, kept in shared preferences as BlueMeshStorage keeps the blue meshes.
 */
public class SigMeshStorage {

    private static final String SHARED_NAME = "sig_mesh_storage";
    private static final String SIG_MESH = "sig_mesh";
    private static final String SEQ = "sig_mesh_seq_";
    private static final String ADDRESS = "sig_mesh_address_";

    private static SigMeshStorage mSigMeshStorage;
    private final SharedPreferences mSharedPref;

    private SigMeshStorage(Context context) {
        mSharedPref = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    /**
     * ThingSdk's application must be set before the first call, since the preferences are opened
     * from it once and then kept.
     */
    public synchronized static SigMeshStorage getInstance() {
        if (mSigMeshStorage == null) {
            mSigMeshStorage = new SigMeshStorage(ThingSdk.getApplication());
        }
        return mSigMeshStorage;
    }

    /**
     * Gives an empty list when nothing is stored or the stored JSON parses to null, so callers can
     * add to it and write it back.
     */
    private List<SigMeshBean> querySigMesh() {
        String sigMeshStr = mSharedPref.getString(SIG_MESH, null);
        List<SigMeshBean> sigMeshBeans = sigMeshStr == null ? null : JSONObject.parseArray(sigMeshStr, SigMeshBean.class);
        return sigMeshBeans == null ? new ArrayList<SigMeshBean>() : sigMeshBeans;
    }

    /**
     * The whole list is rewritten as one string. apply() commits the change in memory at once and
     * writes it to disk in the background.
     */
    private void setSigMesh(List<SigMeshBean> sigMeshBeans) {
        mSharedPref.edit().putString(SIG_MESH, JSONObject.toJSONString(sigMeshBeans)).apply();
    }

    /** Replaces the stored mesh of the same id, or appends it. */
    public void addSigMeshBean(SigMeshBean sigMeshBean) {
        List<SigMeshBean> sigMeshBeans = querySigMesh();
        boolean replaced = false;
        // The loop does not stop at a match, so every stored entry with this id is replaced.
        for (int index = 0; index < sigMeshBeans.size(); index++) {
            if (TextUtils.equals(sigMeshBeans.get(index).getMeshId(), sigMeshBean.getMeshId())) {
                sigMeshBeans.set(index, sigMeshBean);
                replaced = true;
            }
        }
        if (!replaced) {
            sigMeshBeans.add(sigMeshBean);
        }
        setSigMesh(sigMeshBeans);
    }

    public void removeSigMesh(String meshId) {
        List<SigMeshBean> sigMeshBeans = querySigMesh();
        // Only the first entry with the id is removed, and nothing is written when none matches.
        for (int index = 0; index < sigMeshBeans.size(); index++) {
            if (TextUtils.equals(sigMeshBeans.get(index).getMeshId(), meshId)) {
                sigMeshBeans.remove(index);
                setSigMesh(sigMeshBeans);
                return;
            }
        }
    }

    public void setSigMeshSeqCache(int seq, String meshId) {
        mSharedPref.edit().putInt(SEQ + meshId, seq).apply();
    }

    /**
     * Gives 0 when no sequence number was ever stored for this mesh.
     */
    public int getSigMeshSeqCache(String meshId) {
        return mSharedPref.getInt(SEQ + meshId, 0);
    }

    public void setSigMeshAddress(int address, String meshId) {
        mSharedPref.edit().putInt(ADDRESS + meshId, address).apply();
    }

    /**
     * Gives 0 for a mesh without a stored address.
     */
    public int getSigMeshAddess(String meshId) {
        return mSharedPref.getInt(ADDRESS + meshId, 0);
    }
}
