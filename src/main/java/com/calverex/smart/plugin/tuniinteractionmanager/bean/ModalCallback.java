/*
 * Reports a modal's outcome: whether confirm or cancel applied, and any text entered in its input.
 */
package com.calverex.smart.plugin.tuniinteractionmanager.bean;

import androidx.annotation.NonNull;

public class ModalCallback {

    @NonNull
    public boolean confirm;
    @NonNull
    public boolean cancel;
    @NonNull
    public String inputContent;

}
