/*
 * Carries the result of a bind or unbind exchange: an action string plus a data block with a code.
 * Both success checks go through getActionType and read the code. A result counts as success only
 * when the action matches and the code is exactly "0".
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

@Keep
public class CPAuthResultBean implements Serializable {

    public static final int ACTION_UNKNOWN = 0;
    public static final int ACTION_BIND = 1;
    public static final int ACTION_UNBIND = 2;
    private String action;
    private CPAuthResultDataBean data;

    /**
     * True only for the bind action with non-null data whose code equals "0". A null code, "00" or
     * "1" all give false, as does any unbind or unknown action.
     */
    public boolean isCpAuthSuccess() {
        AppMethodBeat.i(7584);
        if (getActionType() == ACTION_BIND) {
            if (data != null && TextUtils.equals("0", data.getCode())) {
                AppMethodBeat.o(7584);
                return true;
            }
        }
        AppMethodBeat.o(7584);
        return false;
    }

    /**
     * Mirror of isCpAuthSuccess for the unbind action, so at most one of the two checks can be
     * true for a given result.
     */
    public boolean isCpUnbindSuccess() {
        AppMethodBeat.i(7585);
        if (getActionType() == ACTION_UNBIND) {
            if (data != null && TextUtils.equals("0", data.getCode())) {
                AppMethodBeat.o(7585);
                return true;
            }
        }
        AppMethodBeat.o(7585);
        return false;
    }

    /**
     * Maps the action string to one of the three ACTION constants by exact match. A null action or
     * any other string gives ACTION_UNKNOWN, which makes both success checks false.
     */
    public int getActionType() {
        AppMethodBeat.i(7586);
        if (TextUtils.equals("cpAuthResult", action)) {
            AppMethodBeat.o(7586);
            return ACTION_BIND;
        } else if (TextUtils.equals("cpUnbindUserDevice", action)) {
            AppMethodBeat.o(7586);
            return ACTION_UNBIND;
        } else {
            AppMethodBeat.o(7586);
            return ACTION_UNKNOWN;
        }
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public CPAuthResultDataBean getData() {
        return data;
    }

    public void setData(CPAuthResultDataBean data) {
        this.data = data;
    }

    @Keep
    public static class CPAuthResultDataBean implements Serializable {

        private String cp;
        private String code;
        private String errMsg;

        public String getCp() {
            return cp;
        }

        public void setCp(String cp) {
            this.cp = cp;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }
    }
}
