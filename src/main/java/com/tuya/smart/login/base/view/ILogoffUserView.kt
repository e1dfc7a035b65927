package com.tuya.smart.login.base.view

/**
 * 账号注销相关页面的view
 */
interface ILogoffUserView
