/*
 * Callbacks a floating view sends for a tap, a double tap, a release and a drag to position x, y.
 */
package com.calverex.smart.language.debug.tool.event;

public interface IFloatViewEvent {
    void onClick();

    void onDoubleClick();

    void onUp();

    void onMove(int x, int y);
}
