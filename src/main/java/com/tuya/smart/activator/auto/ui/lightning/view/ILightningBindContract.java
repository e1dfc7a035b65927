/*
 * View gets a single callback, onBindingDone; Presenter declares no methods.
 */
package com.tuya.smart.activator.auto.ui.lightning.view;

public interface ILightningBindContract {
    interface View {

        void onBindingDone();
    }

    interface Presenter {

    }
}
