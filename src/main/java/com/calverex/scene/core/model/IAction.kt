package com.calverex.scene.core.model

/**
 * A linkage rule's action, as the scene core hands it around (ActionBase is the core one).
 */
interface IAction
