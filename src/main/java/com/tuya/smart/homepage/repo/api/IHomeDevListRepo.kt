package com.tuya.smart.homepage.repo.api

import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.home.sdk.bean.HomeBean

/**
 * Device list repository bound to home types: HomeBean data, IThingHomeDataManager and IThingHome.
 */
interface IHomeDevListRepo : IDevListRepo<HomeBean, IThingHomeDataManager, IThingHome>
