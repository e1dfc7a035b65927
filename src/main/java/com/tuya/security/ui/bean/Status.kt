/*
 * Declares three constants in the ordinal order SUCCESS, ERROR, LOADING.
 */
package com.tuya.security.ui.bean

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
