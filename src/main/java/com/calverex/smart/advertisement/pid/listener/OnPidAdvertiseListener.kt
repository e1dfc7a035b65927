package com.calverex.smart.advertisement.pid.listener

/**
 * Callback interface for PID advertisement.
 */
interface OnPidAdvertiseListener {}
