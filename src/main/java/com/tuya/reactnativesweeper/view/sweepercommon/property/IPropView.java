/*
 * Lets a property overlay be asked to redraw itself.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property;

public interface IPropView {

    /**
     * 重新绘制
     */
    void refresh();

}
