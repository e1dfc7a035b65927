package com.tuya.smart.homepage.repo.api

import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.home.sdk.bean.HomeBean

/**
 * Device list repository bound to home types: HomeBean data, ITuyaHomeDataManager and ITuyaHome.
 */
interface IHomeDevListRepo : IDevListRepo<HomeBean, ITuyaHomeDataManager, ITuyaHome>
