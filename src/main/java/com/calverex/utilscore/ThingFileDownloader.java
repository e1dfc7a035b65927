package com.calverex.utilscore;

import android.content.Context;

import com.calverex.utilscore.filedownloader.Downloader;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Downloads one file by its address: {@link #newBuilder(Context)} (or {@link #newBuilder(Context, Executor)}) gives a
 * builder; {@code setUrl} the address, {@code setDestination} folder and name (or the whole path), {@code setOverwrite}
 * whether a file already there is downloaded again, {@code setResume} whether a broken download may go on
 * from where it stopped (the built downloader always starts over), {@code setListener} the listener; {@code build}
 * builds the task, {@code start} (on the builder or the task) starts it, the task's {@code cancel} cancels it.
 * The transfer itself is the built {@link com.tuya.tyutils.tyfiledownloader.Downloader}, which tells
 * the listener on the main thread.
 */
public final class ThingFileDownloader {

    private ThingFileDownloader() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The transfer runs on the downloader's own thread; the executor is not needed for it. */
    public static Builder newBuilder(Context context, Executor executor) {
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

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDestination(String dir, String name) {
            this.dir = dir;
            this.name = name;
            return this;
        }

        public Builder setDestination(String path) {
            File file = new File(path);
            return setDestination(file.getParent(), file.getName());
        }

        public Builder setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public Builder setResume(boolean resume) {
            this.resume = resume;
            return this;
        }

        public Builder setListener(Downloader.OnDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }

        public DownloadTask start() {
            DownloadTask task = build();
            task.start();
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
        public synchronized void start() {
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
        public synchronized void cancel() {
            if (downloader != null) {
                downloader.cancel();
            }
        }
    }
}
