/*
 * Declares the presenter and view contracts for lightning binding; the view is notified once
 * binding completes.
 */
package com.tuya.smart.activator.auto.ui.auto.view;

public interface ILightningBindContract {

    interface Presenter {
    }

    interface View {
        void onBindComplete();
    }
}
