package com.calverex.scene.core.model

/**
 * A linkage rule's condition, as the scene core hands it around.
 */
interface ICondition
