/*
 * Lets an activity pick images from the gallery and copies them into a local directory. pickImages
 * launches one of three pickers depending on the Android version and the requested count. The
 * boolean it returns tells the caller whether the result arrives in onActivityResult with request
 * code 272 or through its own PickVisualMedia launcher. getPickedImagePath and getPickedImagePaths
 * turn an onActivityResult Intent into URIs, reading the gallerypicker's "pickImgs" extra below
 * Android 13 and the Intent's ClipData or data on 13 and up. copyUrisToDir takes URIs already in
 * hand, and all three copy each image into the directory from ensureSaveDir under its original
 * file name.
 */
package com.calverex.smart.take.photo.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.take.photo.ext.FileExtKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片库工具
 */
public class ImageGalleryUtil {

    /**
     * 从 data / ClipData 中筛出所有 image/* URI
     */
    private static List<Uri> collectImageUris(Activity activity, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        // ClipData wins when present, so a URI in getData is ignored whenever a clip is attached.
        // Any item whose MIME type the resolver cannot report is dropped.
        if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            int count = clipData.getItemCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    String type = resolver.getType(uri);
                    if (type != null && type.startsWith("image/")) {
                        uris.add(uri);
                    }
                }
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            String type = resolver.getType(uri);
            if (type != null && type.startsWith("image/")) {
                uris.add(uri);
            }
        }
        return uris;
    }

    /**
     * Resolves the target directory and creates it, with any parents, if absent. A null or empty
     * saveDir falls back to a take_photo folder under the external cache directory.
     */
    public static String ensureSaveDir(Activity activity, String saveDir) {
        String targetDir;
        if (saveDir == null || saveDir.isEmpty()) {
            targetDir = activity.getExternalCacheDir().getAbsolutePath()
                    + File.separator + "take_photo";
        } else {
            targetDir = saveDir;
        }
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Asks for a single image with images shown and passes no launcher, so this always goes to the
     * router page or ACTION_PICK and the result returns with request code 272.
     */
    public static void openGallery(Activity activity) {
        pickImages(activity, 1, true, null);
    }

    /**
     * Returns true only for a multi-image request on Android 13 and up, meaning the result comes
     * through the launcher's callback; false means the caller should wait for onActivityResult
     * with code 272. True is returned even when pickVisualMediaLauncher is null and nothing is
     * launched.
     */
    public static boolean pickImages(Activity activity, Integer limit, boolean isShowImage,
                                     @Nullable ActivityResultLauncher<PickVisualMediaRequest> pickVisualMediaLauncher) {
        //判断系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // Android 13以下版本通过路由打开 gallerypicker 选图页面
            // The router is opened for result with 272, the same code used by the ACTION_PICK
            // branch, so one onActivityResult handler covers both paths.
            int reqCode = 272;
            Bundle bundle = new Bundle();
            bundle.putInt("max_picker", limit);
            bundle.putBoolean("isShowImage", isShowImage);
            UrlRouter.open(UrlRouter.makeBuilder(activity, "gallerypicker", bundle, reqCode));
            return false;
        } else { //Android 13及以上版本使用系统选图
            // A limit of 1 or less uses ACTION_PICK, which delivers its single URI through
            // getData.
            if (limit <= 1) {
                // 1. 构造 ACTION_PICK Intent，选择单张图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*"); // 只选图片
                final int requestCode = 272;
                activity.startActivityForResult(intent, requestCode);
                return false;
            } else {
                if (pickVisualMediaLauncher != null) {
                    // 使用系统图片选择器多选图片
                    pickVisualMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                }
                return true;
            }
        }
    }

    /**
     * 将选定的第一张图片复制到目标目录，并返回复制后的文件路径
     *
     * @param targetDir 复制图片的目标目录，为空时使用外部缓存目录下的 take_photo 目录
     */
    public static String getPickedImagePath(Activity activity, Intent data, String targetDir) {
        List<Uri> uris = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below Android 13 the gallerypicker returns its picks as a string list under
            // "pickImgs", and each entry is parsed as a Uri.
            ArrayList<String> pathList = data.getStringArrayListExtra("pickImgs");
            if (pathList == null || pathList.isEmpty()) {
                return "";
            }
            for (String pathStr : pathList) {
                uris.add(Uri.parse(pathStr));
            }
        } else {
            List<Uri> imageUris = collectImageUris(activity, data);
            if (!imageUris.isEmpty()) {
                uris.addAll(imageUris);
            }
        }
        if (uris.isEmpty()) {
            return "";
        }

        // Only the first URI is copied; any further picks are ignored.
        Uri uri0 = uris.get(0);
        File tempOriginRealPath = ThingUriUtils.uriToFile(uri0);
        File originRealPath = new File(ensureSaveDir(activity, targetDir), tempOriginRealPath.getName());
        FileExtKt.copyUriToFile(uri0, activity, originRealPath, 8 * 1024);
        return originRealPath.getAbsolutePath();
    }

    /**
     * 将选取的多张图片复制到指定目录，并返回复制后的文件路径列表，路径数量和原URI一致
     *
     * @param targetDir 复制图片的目标目录，为空时使用外部缓存目录下的 take_photo 目录
     */
    public static List<String> getPickedImagePaths(Activity activity, Intent data, String targetDir) {
        List<Uri> uris = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ArrayList<String> pathList = data.getStringArrayListExtra("pickImgs");
            if (pathList == null || pathList.isEmpty()) {
                return Collections.emptyList();
            }
            for (String pathStr : pathList) {
                uris.add(Uri.parse(pathStr));
            }
        } else {
            List<Uri> imageUris = collectImageUris(activity, data);
            if (!imageUris.isEmpty()) {
                uris.addAll(imageUris);
            }
        }
        if (uris.isEmpty()) {
            return Collections.emptyList();
        }
        // 保存复制后的文件路径列表
        List<String> filePaths = new ArrayList<>();
        // 遍历每个URI并复制
        for (Uri uri : uris) {
            // The destination keeps the source file name, so two URIs with the same name map to
            // one path and the returned list can hold that path twice.
            File tempOriginRealPath = ThingUriUtils.uriToFile(uri);
            // 使用文件名和目录生成新文件的路径
            File originRealPath = new File(ensureSaveDir(activity, targetDir), tempOriginRealPath.getName());
            FileExtKt.copyUriToFile(uri, activity, originRealPath, 8 * 1024);
            filePaths.add(originRealPath.getAbsolutePath());
        }
        return filePaths;
    }

    /**
     * 复制相册选中的图片到指定目录，并返回复制后的文件路径列表
     */
    public static List<String> copyUrisToDir(Activity activity, List<Uri> uris, String targetDir) {
        // Unlike the Intent-based methods, no MIME filtering happens here; the caller's URIs are
        // copied as given.
        if (uris.isEmpty()) {
            return Collections.emptyList();
        }
        // 保存复制后的文件路径列表
        List<String> filePaths = new ArrayList<>();
        // 遍历每个URI并复制
        for (Uri uri : uris) {
            File tempOriginRealPath = ThingUriUtils.uriToFile(uri);
            // 使用文件名和目录生成新文件的路径
            File originRealPath = new File(ensureSaveDir(activity, targetDir), tempOriginRealPath.getName());
            FileExtKt.copyUriToFile(uri, activity, originRealPath, 8 * 1024);
            filePaths.add(originRealPath.getAbsolutePath());
        }
        return filePaths;
    }
}
