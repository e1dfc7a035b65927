/*
 * Serializable mini app description with nested access-control lists.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import java.io.Serializable

data class GZLIDEMiniAppInfoBean(
    val miniProgramId: String,
    val miniProgramName: String,
    val codeDownloadUrl: String,
    val devType: Int,
    val authControlVO: GZLIDEAuthControl
) : Serializable {
    /**
     * Unlike the generated form, wraps the three string fields in single quotes; authControlVO
     * prints through its own generated toString.
     */
    override fun toString(): String {
        return "GZLIDEMiniAppInfoBean(miniProgramId='$miniProgramId', miniProgramName='$miniProgramName', " +
            "codeDownloadUrl='$codeDownloadUrl', devType=$devType, authControlVO=$authControlVO)"
    }
}
