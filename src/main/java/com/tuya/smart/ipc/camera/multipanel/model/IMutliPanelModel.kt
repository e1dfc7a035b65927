/*
 * Marker interface for the multi-panel model, which declares no members.
 */
package com.tuya.smart.ipc.camera.multipanel.model

interface IMutliPanelModel
