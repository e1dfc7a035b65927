/*
 * Loads a playback event thumbnail into an image view, either from a cached file or by downloading
 * it from the camera. Each view has at most one pending request in pendingInfos, and every
 * loadImage or cancelLoad for a view first removes and cancels the previous one. The cache file
 * name is derived from the event's start and end times, so the existence check and the download
 * target resolve to the same path. A finished download is shown only if the view's pending entry
 * still carries the same file name, so a view rebound to another event keeps its new image. With
 * holdDownload set, only the placeholder is shown and nothing is fetched.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoaderImpl implements ImageLoader {

    /**
     * One entry per view, replaced when the view is rebound and removed on success, failure or
     * cancel.
     */
    private final ConcurrentHashMap<SimpleDraweeView, ViewDownloadInfo> pendingInfos = new ConcurrentHashMap<>();
    private final ImageDownloader downloader = new ImageDownloader();
    private final IFenriRaCameraP2P<Object> p2pCamera;

    /**
     * fileName says which image the view is waiting for, and the callbacks compare against it;
     * taskId is what cancel needs.
     */
    private static class ViewDownloadInfo {
        String fileName;
        String taskId;
        LoadImageInfo info;
    }

    public ImageLoaderImpl(IFenriRaCameraP2P<Object> p2pCamera) {
        this.p2pCamera = p2pCamera;
    }

    private void showFile(String filePath, LoadImageInfo info, DecryptImageView view) {
        FlipUtils.displayImage(view, filePath, info.extra, info.flipMode, info.postprocessor, info.placeholder, info.failureImage);
    }

    /**
     * Does nothing when no request is pending; once the entry is gone, the download callbacks also
     * ignore any late result for this view.
     */
    public void cancelLoad(DecryptImageView view) {
        ViewDownloadInfo prev = pendingInfos.remove(view);
        if (prev != null && prev.taskId != null) {
            downloader.cancel(prev.taskId);
        }
    }

    public void loadImage(LoadImageInfo info, DecryptImageView view, boolean holdDownload) {
        {
            ViewDownloadInfo prev = pendingInfos.remove(view);
            if (prev != null && prev.taskId != null) {
                downloader.cancel(prev.taskId);
            }
        }

        // Example: startTime 1000 and endTime 1060 give playbackV2_1000_1060.jpg, the same name
        // handed to the downloader, so a later bind finds the file cached.
        String fileName = "playbackV2_" + info.startTime
                + "_" + info.endTime + ".jpg";

        File file = new File(info.dirPath + "/" + fileName);
        // A cache hit is shown directly and leaves no pending entry, because the previous one was
        // already removed above.
        if (file.exists()) {

            showFile("file://" + file.getAbsolutePath(), info, view);
            return;
        }
        if (holdDownload) {
            // Only show the placeholder; the download starts on a later bind.
            view.setController(null);
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setPlaceholderImage(info.placeholder);
                hierarchy.setFailureImage(info.failureImage);
            } else {
                view.setHierarchy(new GenericDraweeHierarchyBuilder(view.getResources())
                        .setPlaceholderImage(info.placeholder)
                        .setFailureImage(info.failureImage)
                        .build());
            }
            return;
        }
        ViewDownloadInfo viewDownloadInfo = new ViewDownloadInfo();
        viewDownloadInfo.fileName = fileName;
        viewDownloadInfo.info = info;
        // The entry is stored before the download starts so that a callback arriving immediately
        // can match it; taskId is filled in only after startDownload returns.
        pendingInfos.put(view, viewDownloadInfo);

        viewDownloadInfo.taskId =

                downloader.startDownload(p2pCamera, info.startTime, info.endTime, info.itemWidth,
                        info.dirPath, fileName, new OperationDelegateCallBack() {
                            @Override
                            public void onFailure(int errCode, int sessionId, int requestId) {
                                // On failure nothing new is shown; the pending entry is cleared,
                                // but only if it still belongs to this file name.
                                ViewDownloadInfo info = pendingInfos.get(view);
                                if (info != null && fileName.equals(info.fileName)) {
                                    pendingInfos.remove(view);
                                }
                            }

                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                ViewDownloadInfo info = pendingInfos.get(view);
                                // Ignore results for a view that has since been bound to another image.
                                if (info != null && fileName.equals(info.fileName)) {
                                    // The path is rebuilt from the stored dirPath and fileName,
                                    // the same pair given to the downloader as the target file.
                                    String fullPath = "file://" + info.info.dirPath + "/" + info.fileName;
                                    showFile(fullPath, info.info, view);
                                    pendingInfos.remove(view);
                                }
                            }
                        });
    }
}
