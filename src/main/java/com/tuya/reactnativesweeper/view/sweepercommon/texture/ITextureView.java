/*
 * Contract for a view that can redraw its textures through refresh.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

public interface ITextureView {
    /**
     * 刷新贴图
     */
    void refresh();
}
