package com.calverex.smart.social.login.skt.api

import com.calverex.smart.api.service.MicroService

/**
 * The social sign-in service, found by this class's name: it hands out the social sign-in API.
 */
abstract class AbsSocialLoginSktService : MicroService(), ISktSocialLogin
