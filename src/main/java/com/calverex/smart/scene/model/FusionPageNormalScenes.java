package com.calverex.smart.scene.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of scenes of one type: the scenes of the page (datas) and how many there are in all.
 */
public class FusionPageNormalScenes implements Serializable {
    private Long totalCount;
    private List<NormalScene> datas;

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public List<NormalScene> getDatas() {
        return datas;
    }

    public void setDatas(List<NormalScene> datas) {
        this.datas = datas;
    }
}
