package com.tuya.smart.homepage.menu.api

import unnamed.BaseService

/**
 * Base for menu services: one object serves both menu lookup by name and the per-page menu api.
 */
abstract class AbsHomePageMenuService : BaseService(), IHomePageMenuService, HomePageMenuApi
