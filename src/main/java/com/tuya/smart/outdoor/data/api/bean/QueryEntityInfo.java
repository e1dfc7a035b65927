/*
 * Nested data holder: an entity record carries an id, a source entity id, a bind executor and a
 * trigger rule, and the rule's action list holds one executor string per action. Data is reached
 * through getTriggerRuleVO, then getActions, then getActionExecutor, and any level may be null
 * until set.
 */
package com.tuya.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class QueryEntityInfo {
    /**
     * The public fields are also exposed through accessors; id defaults to 0 when never set.
     */
    public int id;

    public String sourceEntityId;

    public String bindExecutor;

    public TriggerRuleV0 triggerRuleVO;

    public int getId() {
        return id;
    }

    public String getSourceEntityId() {
        return sourceEntityId;
    }

    public String getBindExecutor() {
        return bindExecutor;
    }

    public TriggerRuleV0 getTriggerRuleVO() {
        return triggerRuleVO;
    }

    public void setSourceEntityId(String sourceEntityId) {
        this.sourceEntityId = sourceEntityId;
    }

    public void setBindExecutor(String bindExecutor) {
        this.bindExecutor = bindExecutor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTriggerRuleVO(TriggerRuleV0 triggerRuleVO) {
        this.triggerRuleVO = triggerRuleVO;
    }

    @Keep
    public static class TriggerRuleV0 {
        /**
         * Null until setActions; the list is stored and returned by reference.
         */
        private ArrayList<Actions> actions;

        public void setActions(ArrayList<Actions> actions) {
            this.actions = actions;
        }

        public ArrayList<Actions> getActions() {
            return actions;
        }
    }

    @Keep
    public static class Actions {
        private String actionExecutor;

        public void setActionExecutor(String actionExecutor) {
            this.actionExecutor = actionExecutor;
        }

        public String getActionExecutor() {
            return actionExecutor;
        }
    }


}
