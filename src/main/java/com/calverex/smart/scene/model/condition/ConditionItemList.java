/*
 * Groups ConditionItemDetail entries into two independent lists, devConds and envConds. Either
 * list is null until set, and nothing here keeps them in sync.
 */
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.List;

public class ConditionItemList implements Serializable {
    private List<ConditionItemDetail> devConds;
    private List<ConditionItemDetail> envConds;

    public List<ConditionItemDetail> getDevConds() {
        return this.devConds;
    }

    public List<ConditionItemDetail> getEnvConds() {
        return this.envConds;
    }

    public void setDevConds(List<ConditionItemDetail> devConds) {
        this.devConds = devConds;
    }

    public void setEnvConds(List<ConditionItemDetail> envConds) {
        this.envConds = envConds;
    }
}
