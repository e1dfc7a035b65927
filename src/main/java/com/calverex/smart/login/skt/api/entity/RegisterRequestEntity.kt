package com.calverex.smart.login.skt.api.entity

/**
 * A request to register an account.
 */
class RegisterRequestEntity
