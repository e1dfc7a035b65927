/*
 * Service entry point for the memory tool: it reports whether dumps are supported, initialises the
 * core, and blocks while writing a heap dump into the core's upload folder.
 */
package com.calverex.apm.memoryfly

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.annotation.Keep
import com.calverex.apm.memoryflyapi.MemoryFlyService
import com.calverex.smart.thingmodule_annotation.ThingService
import java.io.File

@Keep
@ThingService
class MemoryFlyServiceImpl : MemoryFlyService() {
    override fun isSupportMemoryDump(context: Context?): Boolean {
        //系统64位 且28≤API≤34
        return Process.is64Bit() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    override fun initIfNeed(context: Application) {
        MemoryFlyInit().init(context)
    }

    override fun dumpMemoryInFileBlock(context: Context): File {
        val core = MemoryFlyInit().init(context.applicationContext)
        val heapDir = File(core.uploadDir,"memfly-${System.currentTimeMillis()}.hprof")
        // The file is made readable only when the dump reports success and the file is not already
        // readable. The file is returned even when the dump fails, so callers must check it.
        if (core.dumpHeap(heapDir) && !heapDir.canRead()) {
            heapDir.setReadable(true)
        }

        return heapDir
    }
}
