package com.calverex.smart.login.captcha.jscore.impl

/**
 * A JavaScript engine that runs the captcha's proof-of-work script; its callers call no member
 * through it.
 */
interface IJSEngine
