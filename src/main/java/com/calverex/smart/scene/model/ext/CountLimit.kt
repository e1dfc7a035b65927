package com.calverex.smart.scene.model.ext

/**
 * The cloud's answer to how many scenes a space may hold.
 */
class CountLimit
