package com.calverex.smart.login.core.api

/**
 * Sign-in through a social account; the social sign-in plug-ins (SocialLoginPluginManager) do the
 * work.
 */
interface IThingSocialLogin
