/*
 * Writes a text dump of every live thread's stack to a file in the files directory of
 * MicroContext.b(), and does nothing unless GlobalConfig.a is true. The work runs on
 * ThreadEnv.background(), so saveThreadDump returns before the file exists and gives the caller no
 * success or failure signal.
 */
package com.calverex.smart.earphone.enhance.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.stencil.app.GlobalConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class ThreadDumpSaver {
    public static void saveThreadDump(String filename) {
        if (!GlobalConfig.a) {
            return;
        }

        ThreadEnv.background().execute(new Runnable() {
            @Override
            public void run() {
                // The snapshot is taken on the background thread itself, so that thread appears in
                // the dump too.
                Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();

                File file = new File(MicroContext.b().getFilesDir(), filename);

                // FileWriter truncates any existing file of the same name. Try-with-resources
                // closes the writer even when a write fails, and an IOException is only printed.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                    for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                        Thread thread = entry.getKey();
                        StackTraceElement[] elements = entry.getValue();

                        // 写入线程名、线程 ID、线程状态等信息
                        writer.write("==================================================\n");
                        writer.write("Thread: " + thread.getName() + " (ID=" + thread.getId() + ")\n");
                        writer.write("State: " + thread.getState() + "\n");
                        writer.write("Priority: " + thread.getPriority() + "\n");
                        writer.write("Daemon: " + thread.isDaemon() + "\n");
                        writer.write("--------------------------------------------------\n");

                        // 写入堆栈信息
                        for (StackTraceElement element : elements) {
                            writer.write("    at " + element.toString() + "\n");
                        }
                        writer.write("\n\n");
                    }
                    writer.flush();
                    System.out.println("✅ Thread dump saved to: " + file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
