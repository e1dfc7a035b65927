/*
 * Describes one queried entity: its id, a bound executor string, a source entity id, and a trigger
 * rule whose list of Actions each name an action executor. The fields are public as well as having
 * accessors, so they can be read or written either way.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class QueryEntityInfo {
    /**
     * Primitive, so it reads 0 when never set.
     */
    public int id;
    public String bindExecutor;
    public String sourceEntityId;
    public TriggerRuleV0 triggerRuleVO;

    public String getBindExecutor() {
        return bindExecutor;
    }

    public int getId() {
        return id;
    }

    public String getSourceEntityId() {
        return sourceEntityId;
    }

    public TriggerRuleV0 getTriggerRuleVO() {
        return triggerRuleVO;
    }

    public void setBindExecutor(String bindExecutor) {
        this.bindExecutor = bindExecutor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSourceEntityId(String sourceEntityId) {
        this.sourceEntityId = sourceEntityId;
    }

    public void setTriggerRuleVO(TriggerRuleV0 triggerRuleVO) {
        this.triggerRuleVO = triggerRuleVO;
    }

    @Keep
    public static class TriggerRuleV0 {
        /**
         * No default, so callers reading actionExecutor values must handle a null list as well as
         * an empty one.
         */
        private ArrayList<Actions> actions;

        public ArrayList<Actions> getActions() {
            return actions;
        }

        public void setActions(ArrayList<Actions> actions) {
            this.actions = actions;
        }
    }

    @Keep
    public static class Actions {
        private String actionExecutor;

        public String getActionExecutor() {
            return actionExecutor;
        }

        public void setActionExecutor(String actionExecutor) {
            this.actionExecutor = actionExecutor;
        }
    }

}
