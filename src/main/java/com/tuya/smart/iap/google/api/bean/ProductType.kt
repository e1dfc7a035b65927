package com.tuya.smart.iap.google.api.bean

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
  SUBS_UPGRADE
}
