package com.calverex.smart.login.core.impl

import com.calverex.smart.login.core.api.IThingSocialLogin

/**
 * Social sign-in; the social sign-in plug-ins do the work.
 */
internal class ThingSocialLoginImpl : IThingSocialLogin
