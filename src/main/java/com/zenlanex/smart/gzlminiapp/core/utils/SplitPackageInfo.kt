/*
 * Describes one package of a mini app: its name, whether it is the main package, its download URL,
 * sign and random number. props is left null for the main package.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.resource.manage.SplitPackageKey

data class SplitPackageInfo(
    val name: String,
    val mainPackage: Boolean,
    val codeDownloadUrl: String,
    val sign: String,
    val randomNumber: String,
    // 不仅区分主包/子包，具体哪个包，也需要识别
    val props: SplitPackageKey.SplitPackageProperties? = null
)
