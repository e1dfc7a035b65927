package com.calverex.smart.iap.google.api.bean

/**
 *  Google IAP
 *
 */
enum class ProductType {
  /**
   * 受管理的产品
   */
  IN_APP,

  /**
   * 订阅
   */
  SUBS,

  /**
   * 订阅升级套餐
   */
  SUBS_UPGRADE;

  companion object {
    /** The pages' subscription flag: only 1 is a subscription, anything else a managed product. */
    @JvmStatic
    fun convert(subscription: Int): ProductType = if (subscription == 1) SUBS else IN_APP
  }
}
