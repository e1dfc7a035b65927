package com.syteno.stencil.event.type;

/** Asks a pairing page to show a message tip with a confirm and, if allowed, a cancel button. */
public class MessageTipRequestEventModel {

    private final String tip;
    private final String confirmBtTxt;
    private final String cancelBtTxt;
    private final boolean allowCancel;

    public MessageTipRequestEventModel(String tip, String confirmBtTxt, String cancelBtTxt, boolean allowCancel) {
        this.tip = tip;
        this.confirmBtTxt = confirmBtTxt;
        this.cancelBtTxt = cancelBtTxt;
        this.allowCancel = allowCancel;
    }

    public String getTip() {
        return tip;
    }

    public String getConfirmBtTxt() {
        return confirmBtTxt;
    }

    public String getCancelBtTxt() {
        return cancelBtTxt;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }
}
