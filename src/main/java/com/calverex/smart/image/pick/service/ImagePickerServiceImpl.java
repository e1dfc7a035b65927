/*
 * Each public pick builds an intent and passes it, with a result handler, to launch. launch
 * registers a one-off launcher under a fresh key, records it in pending until its result comes or
 * release drops it, and starts it. The handlers copy or check files and reply through answer,
 * which turns the list of file uris into the callback's map.
 */
package com.calverex.smart.image.pick.service;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;
import com.calverex.smart.image.pick.utils.ImageUtil;
import com.calverex.smart.multimedia.crop.CropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image picker service (AbsImagePickerService): picks images (and videos, option "video") from
 * the phone's gallery, or takes a photo with its camera app, for the activity it is given, through
 * that activity's result registry. Each picked or taken file is copied into the app's cache
 * ("camera/"), and the callback hears its file uri as "uri" (the first) and all of them as "uris";
 * a cancelled pick is heard as an empty result. Options: "multiple" (several images), "video"
 * (images and videos), "crop" (one image cut to a square on the crop page).
 */
public class ImagePickerServiceImpl extends AbsImagePickerService {

    private static final String TAG = "ImagePickerService";
    /**
     * Makes every registry key unique (image_picker_1, image_picker_2 and so on), so picks running
     * at the same time, even on one activity, never share a launcher.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    /** The launchers still waiting for a result, by the activity they were registered on. */
    private final Map<ActivityResultLauncher<Intent>, Activity> pending = new HashMap<>();

    @Override
    public void pickImages(Context context, HashMap<String, Object> options, ImagePickerCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only Boolean.TRUE turns an option on; a missing key, false, or a string such as "true"
        // leaves it off.
        if (Boolean.TRUE.equals(options.get("video"))) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        if (Boolean.TRUE.equals(options.get("multiple"))) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        final boolean crop = Boolean.TRUE.equals(options.get("crop"));
        launch(context, intent, result -> {
            List<String> uris = copyPicked(context, result);
            // Cropping takes only the first copied file, so when "multiple" and "crop" are both
            // set the other picks are dropped; when nothing was copied, the empty answer goes out
            // instead of a crop.
            if (crop && !uris.isEmpty()) {
                crop(context, Uri.parse(uris.get(0)), callback);
            } else {
                callback.onResult(answer(uris));
            }
        }, callback);
    }

    @Override
    public void previewImages(Context context, HashMap<String, Object> options, ImagePickerCallback callback) {
        Object uri = options.get("uri");
        if (uri == null) {
            callback.onResult(new HashMap<>());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri.toString()), "image/*");
        // The viewer's result is ignored: once the viewer returns, the callback always hears an
        // empty map.
        launch(context, intent, result -> callback.onResult(answer(new ArrayList<>())), callback);
    }

    @Override
    public void takePhoto(Context context, HashMap<String, Object> options, ImagePickerCallback callback) {
        // The target file is chosen before the camera runs, so the result handler can test its
        // length to learn whether a photo was written.
        final File file = newCacheFile(context, ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(context, context.getPackageName() + ".camera", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launch(context, intent, result -> {
            List<String> uris = new ArrayList<>();
            // A zero length counts as no photo even with RESULT_OK, so an empty file is never
            // reported.
            if (result.getResultCode() == Activity.RESULT_OK && file.length() > 0) {
                uris.add(Uri.fromFile(file).toString());
            }
            callback.onResult(answer(uris));
        }, callback);
    }

    @Override
    public void pickImage(Context context, HashMap<String, Object> options, ImagePickerCallback callback) {
        // Works on a copy so the caller's options keep their "multiple" entry.
        HashMap<String, Object> single = new HashMap<>(options);
        single.remove("multiple");
        pickImages(context, single, callback);
    }

    @Override
    public void release(Context context) {
        // Unregisters every launcher still pending on that activity; their handlers then never
        // run, so those picks' callbacks are not called.
        synchronized (pending) {
            Iterator<Map.Entry<ActivityResultLauncher<Intent>, Activity>> it = pending.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ActivityResultLauncher<Intent>, Activity> entry = it.next();
                if (entry.getValue() == context) {
                    entry.getKey().unregister();
                    it.remove();
                }
            }
        }
    }

    private void crop(Context context, Uri picked, ImagePickerCallback callback) {
        final File file = newCacheFile(context, ".jpg");
        Intent intent = new Intent("com.calverex.action.CROP").setClass(context, CropActivity.class);
        intent.setData(picked);
        intent.putExtra("output", Uri.fromFile(file));
        launch(context, intent, result -> {
            List<String> uris = new ArrayList<>();
            if (result.getResultCode() == Activity.RESULT_OK && file.length() > 0) {
                uris.add(Uri.fromFile(file).toString());
            }
            callback.onResult(answer(uris));
        }, callback);
    }

    /** Starts the intent for the activity's result; without a result registry the pick ends empty. */
    private void launch(Context context, Intent intent, ActivityResultCallback<ActivityResult> onResult,
                        ImagePickerCallback callback) {
        if (!(context instanceof ComponentActivity)) {
            L.e(TAG, "no activity to pick for: " + context);
            callback.onResult(new HashMap<>());
            return;
        }
        final ComponentActivity activity = (ComponentActivity) context;
        // A one-element array lets the result lambda reach the launcher, which register returns
        // only after the lambda is built.
        final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        // The keyed form of register ties the launcher to no lifecycle, so it has to be
        // unregistered by hand: on its result here, or in release.
        holder[0] = activity.getActivityResultRegistry().register("image_picker_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The launcher leaves pending and is unregistered before the handler runs, so
                    // each launcher serves a single result.
                    synchronized (pending) {
                        pending.remove(holder[0]);
                    }
                    holder[0].unregister();
                    onResult.onActivityResult(result);
                });
        synchronized (pending) {
            pending.put(holder[0], activity);
        }
        holder[0].launch(intent);
    }

    private List<String> copyPicked(Context context, ActivityResult result) {
        List<String> uris = new ArrayList<>();
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return uris;
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        // ClipData is read first because a multiple pick returns its uris there; getData is used
        // only when there is no clip.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            try {
                // Each pick is copied to its own cache file, and the file that saveUriToFile
                // returns is the one reported; a failed copy is left out while the rest go on.
                File file = ImageUtil.saveUriToFile(uri, context, newCacheFile(context, ""));
                uris.add(Uri.fromFile(file).toString());
            } catch (IOException e) {
                L.e(TAG, "can't copy " + uri + ": " + e);
            }
        }
        return uris;
    }

    private static File newCacheFile(Context context, String suffix) {
        File folder = new File(context.getCacheDir(), "camera");
        folder.mkdirs();
        // Names come from System.nanoTime, so two files made one after the other, such as a pick
        // and its crop, get different names.
        return new File(folder, "pick_" + System.nanoTime() + suffix);
    }

    private static HashMap<String, Object> answer(List<String> uris) {
        HashMap<String, Object> result = new HashMap<>();
        // With no uris the map stays empty, holding neither key, which is how a cancel or a failed
        // copy reaches the callback.
        if (!uris.isEmpty()) {
            result.put("uri", uris.get(0));
            result.put("uris", uris);
        }
        return result;
    }
}
