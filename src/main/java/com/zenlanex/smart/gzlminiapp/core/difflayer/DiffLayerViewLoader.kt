/*
 * Maps integer view types to class names read from the gzl_config.json asset and builds diff-layer
 * views from them by reflection. collectFormAssets has to run first, on the IO dispatcher, to fill
 * the SparseArray shared through the companion. createView then looks up the type, loads the
 * class, calls its constructor that takes a single TUNIContext, and sets the view and page ids on
 * the result. Lookup misses, wrong types and constructor failures are logged and return null,
 * while a class name that cannot be loaded surfaces as ClassNotFoundException.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.util.SparseArray
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.GZLConfig
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.framework.util.AppUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * collects diff-layer view class names from the assets config and creates view instances by type
 * */
class DiffLayerViewLoader private constructor() {
    companion object {
        /**
         * Held in the companion, so it is shared by every caller; entries are only added or
         * overwritten, never cleared, so repeated collection merges into it.
         */
        private val viewClassNames = SparseArray<String>()

        /**
         * Taken from the private holder object, so every getInstance call returns that same
         * instance.
         */
        private val instance: DiffLayerViewLoader =
            Singleton.getInstance()

        fun getInstance(): DiffLayerViewLoader {
            return instance
        }
    }

    private object Singleton {
        private val instance = DiffLayerViewLoader()
        fun getInstance(): DiffLayerViewLoader {
            return instance
        }
    }

    suspend fun collectFormAssets() {
        withContext(Dispatchers.IO) {
            try {
                val inputStream =
                    GZLMiniAppUtil.getContext()
                        .assets
                        .open("gzl_config.json")
                BufferedReader(
                    InputStreamReader(inputStream)
                ).use { reader ->
                    val builder = StringBuilder()
                    // readLine returns null at the end of the stream; the also block copies each
                    // non-null line into line, and lines are joined without line breaks before
                    // parsing.
                    var line = ""
                    while (reader.readLine()?.also {
                            line = it

                        } != null) {
                        builder.append(line)
                    }
                    val config = JSON.parseObject(builder.toString(), GZLConfig::class.java)
                    // Only keys that parse as integers are stored; for example a key "3" maps type
                    // 3, while a key like "map" throws NumberFormatException and is skipped.
                    if (null != config && !config.getDiffLayerViewImpls()
                            .isNullOrEmpty()
                    ) {
                        config.getDiffLayerViewImpls()?.entries?.forEach {
                            try {
                                viewClassNames.put(
                                    Integer.parseInt(it.key),
                                    it.value.toString()
                                )
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Any failure, such as a missing asset or unparsable JSON, is only printed, and
                // entries collected earlier stay in place.
                throwable.printStackTrace()
            }

            if (GZLMiniAppUtil.isDebug()) {
                GZLLog.debug("DiffLayerViewLoader", "Collected DiffLayerViews : ")
                val viewSpace = viewClassNames
                var index = 0
                val size = viewSpace.size()
                // The do-while body would index an empty array, so it only runs when size > 0.
                if (size > 0) {
                    do {
                        GZLLog.debug(
                            "DiffLayerViewLoader",
                            "Type : " + viewSpace.keyAt(index) + " , ClassName : " + viewSpace.valueAt(
                                index
                            )
                        )
                    } while (++index < size)
                }
            }
        }
    }

    @Throws(ClassNotFoundException::class)
    fun createView(type: Int, pageId: String, viewId: String, context: TUNIContext): BaseDiffLayerView? {
        val classNames = viewClassNames
        // An empty registry means nothing was collected yet or the config had no usable entries;
        // this only logs and ends in null.
        if (classNames.size() == 0) {
            GZLLog.debugWithThrowable(
                "DiffLayerViewLoader",
                "Can't collected any class which extend BaseDiffLayerView and with TYMiniAppDiffLayerView annotation"
            )
        } else {
            // SparseArray returns null for an unknown type, and TextUtils.isEmpty treats that null
            // as empty.
            val className = classNames[type]
            if (!TextUtils.isEmpty(className)) {
                val nativeViewClass =
                    AppUtils.getClassLoader2().loadClass(className)
                if (nativeViewClass != null) {
                    try {
                        // Needs a public constructor taking exactly a TUNIContext; a missing
                        // constructor or one that throws is caught below and ends in null.
                        val instance = nativeViewClass.getConstructor(TUNIContext::class.java).newInstance(context)
                        if (instance is BaseDiffLayerView) {
                            GZLLog.debug(
                                "DiffLayerViewLoader",
                                "Generate INativeView instance success , viewType is " + instance.getNativeType()
                            )
                            // The ids are set after construction, so a view's constructor cannot
                            // rely on them.
                            instance.run {
                                this.viewId = viewId
                                this.pageId = pageId
                            }
                            return instance
                        } else {
                            GZLLog.debugWithThrowable(
                                "DiffLayerViewLoader",
                                "Class $className don't instance of INativeView, Generate INativeView instance failed"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    GZLLog.debugWithThrowable("DiffLayerViewLoader", "Can't found Class : $className")
                }
            } else {
                GZLLog.debugWithThrowable(
                    "DiffLayerViewLoader",
                    "Can't found ClassName : $className, Better to check obfuscation config"
                )
            }
        }
        return null
    }
}
