package com.calverex.security.vas.base.service

/**
 * The value-added services' data services (hosting, event recording): the common type that their
 * repositories implement.
 */
interface IService
