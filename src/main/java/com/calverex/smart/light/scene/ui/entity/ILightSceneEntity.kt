package com.calverex.smart.light.scene.ui.entity

/**
 * A row of a room's light-scene list (title, scenes, more, create on/off, empty, experience); the
 * delegates pick their rows by its subtype.
 */
interface ILightSceneEntity
