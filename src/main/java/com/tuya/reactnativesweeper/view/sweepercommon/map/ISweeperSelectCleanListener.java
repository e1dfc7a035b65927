/*
 * Callback that receives the string id of the room a tap resolved to.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

public interface ISweeperSelectCleanListener {
    void onClick(String type);
}
