/*
 * Finds where a mini app's packages live on disk and builds SplitPackageInfo entries from the
 * app's subPackages map. getSplitPackageInfo looks a package up by name and hands it to
 * buildSplitPackageInfo, which returns null unless every needed field is present.
 * getSplitPackageDirectory maps the result to a directory: the app directory for the main package,
 * or a child named by props.root for the others. isSplitPackageDownloaded then looks for a marker
 * file in that directory.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo
import com.zenlanex.smart.gzlminiapp.core.resource.manage.SplitPackageKey
import com.calverex.smart.base.utils.ThingFileUtils
import java.io.File

object SplitPackageUtils {
    fun getAppDirectory(miniAppInfo: MiniAppInfo): String {
        return GZLMiniAppPackage.getMiniAppDir(miniAppInfo) + File.separator
    }

    fun getSplitPackageDirectory(miniAppInfo: MiniAppInfo, splitPackageInfo: SplitPackageInfo): String {
        // The main package has no directory of its own and shares the app directory.
        return if (splitPackageInfo.mainPackage) {
            getAppDirectory(miniAppInfo)
        } else {
            "${getAppDirectory(miniAppInfo)}${File.separator}${splitPackageInfo.props?.root}${File.separator}"
        }
    }

    fun isSplitPackageDownloaded(miniAppInfo: MiniAppInfo, splitPackageInfo: SplitPackageInfo): Boolean {
        val splitPackageDirectory = getSplitPackageDirectory(miniAppInfo, splitPackageInfo)
        // Completion is judged only by whether this marker file exists; the package contents are
        // not checked.
        val downloadedFilePath = splitPackageDirectory + "__SubPackage__Downloaded__"
        return ThingFileUtils.fileExists(downloadedFilePath)
    }

    fun getSplitPackageInfo(miniAppInfo: MiniAppInfo, splitPackageName: String): SplitPackageInfo? {
        // Returns null when subPackages is null, when the name is missing from it, or when
        // buildSplitPackageInfo rejects the entry.
        miniAppInfo.subPackages?.get(splitPackageName)?.let { splitPackage ->
            return buildSplitPackageInfo(miniAppInfo, splitPackageName, splitPackage)
        }
        return null
    }

    fun buildSplitPackageInfo(
        miniAppInfo: MiniAppInfo,
        splitPackageName: String,
        splitPackage: MiniAppSubPackageInfo
    ): SplitPackageInfo? {
        // If any one of the URL, sign or random number is missing, no info is built at all.
        val codeDownloadUrl = splitPackage.codeDownloadUrl ?: return null
        val sign = splitPackage.sign ?: return null
        val randomNumber = splitPackage.randomNumber ?: return null
        // The name "__APP__" marks the main package, which is built without props.
        if (splitPackageName == "__APP__") {
            return SplitPackageInfo(splitPackageName, true, codeDownloadUrl, sign, randomNumber)
        } else {
            // Other packages also need an entry in pagesDeclare.subPackageMap with both root and
            // assetDir. Without that entry, control reaches the final return null.
            miniAppInfo.pagesDeclare?.subPackageMap?.get(splitPackageName)?.let { subPackageDeclare ->
                val root = subPackageDeclare.root ?: return null
                val assetDir = subPackageDeclare.assetDir ?: return null
                val props = SplitPackageKey.SplitPackageProperties(root, subPackageDeclare.isIndependent, assetDir)
                // mainPackage is passed as false here, so getSplitPackageDirectory resolves
                // these packages to their own child directory rather than the app root.
                return SplitPackageInfo(splitPackageName, false, codeDownloadUrl, sign, randomNumber, props)
            }
        }
        return null
    }
}
