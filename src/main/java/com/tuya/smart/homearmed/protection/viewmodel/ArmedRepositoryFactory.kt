/*
 * Returns a new ArmedRepository on every call, and can be passed directly to lazy.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import unnamed.ArmedRepository

internal object ArmedRepositoryFactory : () -> ArmedRepository {
    override fun invoke() = createArmedRepository()

    private fun createArmedRepository() = ArmedRepository()

}
