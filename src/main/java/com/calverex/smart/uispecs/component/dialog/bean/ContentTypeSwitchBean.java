/*
 * Switch content: the current on/off choice, the choice from the first setChooseStatus call, and a
 * map from each state to a label that is stored without copying.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

import java.util.Map;

public class ContentTypeSwitchBean extends AbsContentTypeViewBean {

    private boolean chooseStatus;
    private boolean first;
    private boolean isFirst = true;
    public Map<Boolean, String> switchStatus;

    public boolean getFirst() {
        return first;
    }

    public Map<Boolean, String> getSwitchStatus() {
        return switchStatus;
    }

    public boolean isChooseStatus() {
        return chooseStatus;
    }

    /**
     * first keeps the initial value, so setChooseStatus(true) then setChooseStatus(false) leaves
     * first true; before any call it is false.
     */
    public void setChooseStatus(boolean chooseStatus) {
        this.chooseStatus = chooseStatus;
        if (isFirst){
            first = chooseStatus;
            isFirst = false;
        }
        this.chooseStatus = chooseStatus;
    }

    public void setSwitchStatus(Map<Boolean, String> switchStatus) {
        this.switchStatus = switchStatus;
    }
}
