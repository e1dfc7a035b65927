/*
 * Parses the mini app's app-config.json from its unpacked package directory and, when theming is
 * requested, resolves dark mode and applies the theme before completing with the parsed config.
 * run looks up the package directory and fails with description 10023 when none is found;
 * otherwise it hands the path to loadConfig. loadConfig reads the launch params, the optional spec
 * and the optional MiniApp from the task inputs. It swaps in the dark config file when dark mode
 * is resolved and asks the MiniApp to switch later. A null config from parsing ends the task in an
 * error rather than a completion.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil

import java.io.File

/**
 * MiniApp 配置解析任务
 * <p>
 * 从已解压的包路径解析 app-config.json 配置
 */
class MiniAppConfigTask(container: TaskContainer) : Task<GZLMiniAppConfig>(container),
    Loggable by Tag("MiniAppConfigTask") {

    /**
     * run always requires applyTheme and miniAppInfo, and launchParams only when applyTheme is
     * true; miniAppSpec and miniApp are read with getValueOrNull and may be left unbound.
     */
    val applyTheme by newInputDelegate<Boolean>()
    val launchParams by newInputDelegate<MiniAppLaunchParams>()
    val miniAppSpec by newInputDelegate<MiniAppSpec>()
    val miniApp by newInputDelegate<MiniApp>()
    val miniAppInfo by newInputDelegate<MiniAppInfo>()
    val miniAppPackage by newInputDelegate<MiniAppPackage>()
    val miniAppConfig by newOutputDelegate()

    /**
     * Returns null only when app-config.json yields no config; with applyTheme false the parsed
     * config is returned as is, with no dark-mode or theme step.
     */
    private fun loadConfig(pkgPath: String, info: MiniAppInfo, applyTheme: Boolean): GZLMiniAppConfig? {
        val configFilePath = "$pkgPath${File.separator}app-config.json"
        var config = GZLMiniAppConfigManager.parseConfig(configFilePath, info)
        if (applyTheme.not()) {
            return config
        }
        val appId = info.miniProgramId
        // The product id is the app's alias and the page path its launch path, as the mini app
        // itself resolves its theme (GZLMiniAppConfigManager.loadConfig).
        val appAlias = launchParams.requireValue().productId
        val entryCode = launchParams.requireValue().entryCode
        val launchPath = launchParams.requireValue().pagePath
        // channelId stays null when no spec input is bound.
        val channelId = miniAppSpec.getValueOrNull()?.channelId
        if (config != null) {
            // Dark mode is resolved against the light config; the pair gives whether dark is
            // active and an explicit darkmode field value, if any.
            val resolveDarkMode = GZLMiniAppConfigManager.resolveDarkMode(appId, appAlias, channelId, launchPath.orEmpty(), info, config)
            val isDarkMode = resolveDarkMode.first!!
            val darkModeField = resolveDarkMode.second
            if (isDarkMode) {
                val darkConfigFilePath = "$pkgPath${File.separator}app-config.dark.json"
                // A missing or unparsable dark file keeps the light config, yet the config is
                // still marked dark below.
                config = GZLMiniAppConfigManager.parseConfig(darkConfigFilePath, info) ?: config

            }

            // An explicit field value wins; otherwise the value is derived, e.g. an empty field
            // with isDarkMode true gives "dark".
            config.darkmode = when {
                darkModeField.isNullOrEmpty() -> {
                    if (isDarkMode) "dark" else "light"
                }
                else -> {
                    darkModeField
                }
            }

            // Does nothing when no MiniApp input is bound.
            miniApp.getValueOrNull()?.applyDarkModeLater(isDarkMode)
        }
        // Called whenever theming is on, including when config is null.
        AppThemeUtil.applyThemeConfig(info, config, entryCode)
        return config
    }

    override fun run() {
        val miniAppInfo = miniAppInfo.requireValue()

        // A null or empty directory stops the task before any file is read.
        val pkgPath = GZLMiniAppPackage.getMiniAppDir(miniAppInfo)
        if (pkgPath.isNullOrEmpty()) {
            errorMessage { "MiniApp package dir path is empty, cannot parse config" }
            notifyError(ResourceTaskException(MiniAppErrorDescription(10023), message = "MiniApp package dir path is empty, cannot parse config"))
            return
        }

        val applyTheme = applyTheme.requireValue()
        val config = loadConfig(pkgPath, miniAppInfo, applyTheme)

        // The null case covers parse failure and reuses description 10023, with the package path
        // in the message.
        if (config != null) {
            notifyComplete(config)
        } else {
            val message = "Failed to parse app-config.json from path: $pkgPath"
            errorMessage { message }
            notifyError(ResourceTaskException(MiniAppErrorDescription(10023), message = message))
        }
    }

    companion object
}
