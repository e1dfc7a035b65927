package com.zenlanex.smart.gzlminiapp.core.resource

/**
 * 小程序功能性资源解析
 */
class MiniFunctionalResource
