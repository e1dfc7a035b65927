/*
 * Adds no members to SceneCommands, which itself declares none.
 */
package com.google.home.google

internal interface SceneCommandsDefaultImpl : SceneCommands {
}
