package com.calverex.smart.scene.repository.db

/**
 * Access to the cached city list (`locationFts`); nothing reads it yet.
 */
interface LocationFstDao
