package com.calverex.smart.rnplugin.trctscenepanelmanager;

/**
 * The scene panel module's type, which its implementation names (written from it); the module's calls are its
 * React methods.
 */
public interface ITRCTScenePanelManagerSpec {
}
