/*
 * Pairs a bind view that reports success with an empty presenter.
 */
package com.calverex.smart.activator.panel.search.lightning.view;

public interface ILightningBindContract {

    interface View {
        void showBindSuccess();
    }

    interface Presenter {
    }
}
