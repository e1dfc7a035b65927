package com.zenlanex.smart.gzlminiapp.core.utils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

/**
 * Package Integrity Checker
 * 
 * Provides utility methods for checking the integrity of package files.
 * This class is responsible for verifying that a package contains all necessary files.
 */
object PackageIntegrityChecker : Loggable {
    
    private val tag = Tag("PackageIntegrityChecker")

    override val tag2: String get() = tag.tag2
    
    private fun File.getIntegrityCheckFile(): File? {
        // The marker file lives inside the package directory and holds the directory modification
        // time of the last passed check.
        val checkFile = File(this, "integrity_check")
        if (checkFile.exists() && checkFile.isFile) {
            return checkFile
        }
        // An existing non-file entry with this name also ends here, since createNewFile then
        // returns false and the check fails.
        if (!checkFile.createNewFile()) {
            if (isLoggable(LogType.W)) {
                warn("Failed to create integrity check file in ${this.absolutePath}")
            }
            return null
        }
        return checkFile
    }
    
    override fun debug(message: String) {
        return tag.debug(message)
    }
    
    override fun warn(message: String) {
        return tag.warn(message)
    }
    
    override fun info(message: String) {
        return tag.info(message)
    }
    
    /**
     * Check if a package at the specified path is valid.
     * A valid package must contain the app-service.json file and all script files
     * referenced in it (except for files in /framework).
     *
     * @param packagePath Absolute path to the package
     * @return true if the package is valid, false otherwise
     */
    fun isPackageValid(packagePath: String): Boolean {
        return checkPackageIntegrity(packagePath)
    }
    
    /**
     * Check if a package at the specified path is valid.
     * A valid package must contain the app-service.json file and all script files
     * referenced in it (except for files in /framework).
     * A passed check is remembered by the package directory's modification time.
     *
     * @param packagePath Absolute path to the package
     * @return true if the package is valid, false otherwise
     */
    fun checkPackageIntegrity(packagePath: String): Boolean {
        try {
            val packageDir = File(packagePath)
            // Creating the marker may itself change the directory modification time, so the first
            // check always runs in full.
            val checkFile = packageDir.getIntegrityCheckFile()
            if (checkFile == null) {
                if (isLoggable(LogType.E)) {
                    errorMessage("Failed to create integrity check file at: $packagePath")
                }
                return false
            }
            val lastModified = packageDir.lastModified()
            // An empty or unparsable marker gives null and forces a full check.
            val fileCheckModified = checkFile.readText().toLongOrNull()
            // A match skips all file checks; changes to files inside subdirectories do not update
            // this time and go unnoticed.
            if (fileCheckModified != null && fileCheckModified == lastModified) {
                if (isLoggable(LogType.D)) {
                    debug("Package integrity check passed(Not Modified): $packagePath")
                }
                return true
            }
            val configFile = File(packagePath, "app-service.json")
            if (!configFile.exists()) {
                if (isLoggable(LogType.E)) {
                    errorMessage("Config file not found: app-service.json")
                }
                return false
            }
            val configJson: String = configFile.readText()
            val serviceConfig: GZLServiceConfig =
                JSON.parseObject<GZLServiceConfig>(configJson, GZLServiceConfig::class.java)
            
            val scripts = serviceConfig.scripts
            if (scripts != null) {
                for (script in scripts) {
                    // Framework scripts are not looked for inside the package directory.
                    if (script.startsWith("/framework")) {
                        continue
                    }

                    // A null entry throws here and is caught below, making the package invalid.
                    val scriptFile = File(packagePath, script!!)
                    if (!(scriptFile.exists() && scriptFile.isFile)) {
                        if (isLoggable(LogType.E)) {
                            errorMessage("Script file $script is missing in package $packagePath")
                        }
                        return false
                    }
                }
            }
            // Written only after every script was found, so a failed check is never remembered and
            // runs again next time.
            checkFile.writeText(lastModified.toString())
            if (isLoggable(LogType.D)) {
                debug("Package integrity check passed: $packagePath")
            }
            return true
        } catch (e: Exception) {
            if (isLoggable(LogType.E)) {
                errorWithException(e, "Failed to check integrity of package $packagePath")
            }
            return false
        }
    }

    override fun errorWithException(ex: Exception, message: String) {
        return tag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        return tag.errorMessage(message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }

    override fun verbose(message: String) {
        return tag.verbose(message)
    }
}
