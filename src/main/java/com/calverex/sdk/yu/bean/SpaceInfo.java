package com.calverex.sdk.yu.bean;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.HashSet;
import java.util.Set;

/** A space (home) of the business: its mesh and the ids of its devices. */
public class SpaceInfo {
    private final SigMeshBean meshBean;
    private final Set<String> devIds;

    public SpaceInfo(SigMeshBean meshBean, Set<String> devIds) {
        this.meshBean = meshBean;
        this.devIds = devIds == null ? new HashSet<>() : devIds;
    }

    public SigMeshBean getMeshBean() {
        return meshBean;
    }

    public Set<String> getDevIds() {
        return devIds;
    }
}
