/*
 * Launch scenes for a mini app, each with a fixed integer code.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.bean

enum class MiniAppScene(val scene: Int) {

    //默认场景
    DEFAULT(1000),

    //最近使用场景
    RECENTLY_USED(1001),

    //urlMapping场景
    URL_MAPPING(1002)
}
