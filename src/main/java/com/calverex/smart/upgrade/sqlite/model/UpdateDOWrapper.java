package com.calverex.smart.upgrade.sqlite.model;

import com.calverex.smart.upgrade.bean.UpdateBean;
import com.calverex.smart.upgrade.update.UpdateCheckStatusEnum;

/**
 * The outcome of an update check: the update that the cloud offers (null when there is none)
 * and where it stands. The launch screen keeps it as JSON under "updateDOWrapper"; the screens
 * after it read it back to prompt for the update.
 */
public class UpdateDOWrapper {

    public UpdateCheckStatusEnum status;

    private UpdateBean updateBean;

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }
}
