package com.calverex.utilscore;

import android.content.Context;

import com.calverex.utilscore.filedownloader.Downloader;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Downloads one file by its address: {@link #a(Context)} (or {@link #b(Context, Executor)}) gives a
 * builder; {@code j} the address, {@code f} folder and name (or {@code e} the whole path), {@code g}
 * whether a file already there is downloaded again, {@code i} whether a broken download may go on
 * from where it stopped (the built downloader always starts over), {@code h} the listener; {@code b}
 * builds the task, {@code k} (on the builder or the task) starts it, the task's {@code a} cancels it.
 * The transfer itself is the built {@link com.tuya.tyutils.tyfiledownloader.Downloader}, which tells
 * the listener on the main thread.
 */
public final class ThingFileDownloader {

    private ThingFileDownloader() {
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    /** The transfer runs on the downloader's own thread; the executor is not needed for it. */
    public static Builder b(Context context, Executor executor) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String url;
        private String dir;
        private String name;
        private boolean overwrite;
        private boolean resume;
        private Downloader.OnDownloaderListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder j(String url) {
            this.url = url;
            return this;
        }

        public Builder f(String dir, String name) {
            this.dir = dir;
            this.name = name;
            return this;
        }

        public Builder e(String path) {
            File file = new File(path);
            return f(file.getParent(), file.getName());
        }

        public Builder g(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public Builder i(boolean resume) {
            this.resume = resume;
            return this;
        }

        public Builder h(Downloader.OnDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask b() {
            return new DownloadTask(this);
        }

        public DownloadTask k() {
            DownloadTask task = b();
            task.k();
            return task;
        }
    }

    public static final class DownloadTask {
        private final Builder spec;
        private com.tuya.tyutils.tyfiledownloader.Downloader downloader;

        DownloadTask(Builder spec) {
            this.spec = spec;
        }

        /** Starts the download; a file already there is handed over as it is unless overwriting. */
        public synchronized void k() {
            Downloader.OnDownloaderListener listener = spec.listener;
            if (!spec.overwrite && spec.dir != null && spec.name != null) {
                File existing = new File(spec.dir, spec.name);
                if (existing.isFile()) {
                    if (listener != null) {
                        listener.onDownloadFinish(existing.getAbsolutePath());
                    }
                    return;
                }
            }
            downloader = new com.tuya.tyutils.tyfiledownloader.Downloader(spec.context, spec.name);
            downloader.startDownload(new com.tuya.tyutils.tyfiledownloader.Downloader.OnDownloaderListener() {
                @Override
                public void onDownloadError(int code, String error) {
                    if (listener != null) {
                        listener.onDownloadError(code, error);
                    }
                }

                @Override
                public void onDownloadProgress(int progress) {
                    if (listener != null) {
                        listener.onDownloadProgress(progress);
                    }
                }

                @Override
                public void onDownloadFinish(String filePath) {
                    if (listener != null) {
                        listener.onDownloadFinish(filePath);
                    }
                }
            });
            downloader.download(spec.url, spec.dir, -1);
        }

        /** Cancels a started download; its listener hears an error. */
        public synchronized void a() {
            if (downloader != null) {
                downloader.cancel();
            }
        }
    }
}
