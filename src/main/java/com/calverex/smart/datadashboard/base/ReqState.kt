/*
 * Outcome of a request, stored in a response wrapper.
 */
package com.calverex.smart.datadashboard.base

enum class ReqState {
    Success,
    Fail,
}
