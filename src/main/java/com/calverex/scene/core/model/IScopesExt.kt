package com.calverex.scene.core.model

/**
 * A core bean that carries an extension bean of the app beside its core fields.
 */
interface IScopesExt<T> {
    fun scopesExtBean(): T
}
