package com.google.home.google

/**
 * A non-functional interface describing the available commands on Scene.
 */
public interface SceneCommands {
}
