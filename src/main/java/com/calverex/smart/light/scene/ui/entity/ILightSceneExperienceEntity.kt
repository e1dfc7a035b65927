package com.calverex.smart.light.scene.ui.entity

/**
 * The row that offers the light-scene experience.
 */
interface ILightSceneExperienceEntity : ILightSceneEntity
