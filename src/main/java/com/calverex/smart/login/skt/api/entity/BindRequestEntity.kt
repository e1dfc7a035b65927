package com.calverex.smart.login.skt.api.entity

/**
 * A request to bind or unbind a device to the account.
 */
class BindRequestEntity
