/*
 * Handles heap dumps and leak reports for the memory tool through one shared instance, a report
 * folder under rootFile and a per-leak notification. When the uploader receives a report, it moves
 * the report file into uploadDir on an IO thread under a timestamped name, then posts a
 * notification on the main thread. dumpHeap hands the path to a forked heap dumper. instance is
 * never assigned in this class, so check isInitialised first, because reading an unset lateinit
 * throws.
 */
package com.calverex.apm.memoryfly

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.kwai.koom.javaoom.hprof.ForkStripHeapDumper
import com.kwai.koom.javaoom.monitor.OOMReportUploader
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.functions.Action
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import unnamed.ChannelSetupHelper
import unnamed.NotificationChannelFactory

class MemoryFlyCore(val rootFile: File, val app: Application) {

    private val prefs : SharedPreferences by lazy {
        app.getSharedPreferences("thing_online_apm", Context.MODE_PRIVATE)
    }

    companion object {
        fun isInitialised() = ::instance.isInitialized

        lateinit var instance : MemoryFlyCore
    }

    /**
     * The folder is built and created on first read, so it exists before any report move or heap
     * dump targets it.
     */
    val uploadDir by lazy {
        File(rootFile,"memFlyPack").also { it.mkdirs() }
    }

    private val reportUploader: OOMReportUploader =

            object : OOMReportUploader() {
                override fun upload(file: File, content: String) {
                    Async.create(object : Action<Any>() {
                        @Override
                        override fun run() {
                            L.e("MemFly","java memory leak: $content")
                            // For example, report.json becomes report-<millis>.json inside
                            // uploadDir, so repeated reports with the same file name don't
                            // overwrite each other.
                            renameOrMove(file, File(uploadDir, file.name.replace(".json","")
                                    + "-" + System.currentTimeMillis() + ".json"))
                        }
                    }).subscribeOn(ThreadEnv.io()).observeOn(ThreadEnv.mainThread()).subscribe {
                        postLeakNotification()
                        return@subscribe
                    }
                }

            }

    /**
     * 移动(区分文件重命名)文件
     *
     * @param from 原始文件
     * @param to   目标位置
     */
    private fun renameOrMove(from: File, to: File) {
        // When renameTo returns false, API 26 and up retry with Files.move. Below that, the file
        // stays where it was, and an IOException from the move is only printed.
        if (!from.renameTo(to) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.move(Paths.get(from.absolutePath), Paths.get(to.absolutePath))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun postLeakNotification() {
        val notificationManager = NotificationManagerCompat.from(app)
        // Returning early here means no channel or pending intent is built when the user has
        // turned notifications off.
        if (!notificationManager.areNotificationsEnabled()) {
            return
        }

        // Android O 之后需要channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Android Oreo channel
            ChannelSetupHelper.setup()
            val builder = NotificationChannelFactory.create("apmNormal","APM memory leak",
            NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(builder)
        }

        val intent1 = Intent("android.intent.action.VIEW", Uri.parse("memfly://apm_memoryFly"))
        // 适配android 12
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later require a mutability flag on a PendingIntent, while earlier
            // versions accept 0.
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }

        val pending = PendingIntent.getActivity(app,0,intent1,flag)
        val builder = NotificationCompat.Builder(app,"apmNormal")
                .t(app.getString(R.string.memfly_leak_title))
                .s(app.getString(R.string.memfly_leak_content))
                .setSmallIcon(R.drawable.memfly_leak_icon)
                .r(pending)
                .n(true)
                .build()

        // The fixed id makes each new leak notification replace the previous one instead of
        // stacking.
        notificationManager.notify(10086,builder)

    }


    fun dumpHeap(file: File): Boolean {
        return ForkStripHeapDumper.getInstance().dump(file.absolutePath)
    }
}
