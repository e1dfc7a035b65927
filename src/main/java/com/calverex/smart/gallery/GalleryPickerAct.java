/*
 * Lets the user pick images or a video from device media, shown as a GalleryFragment grid inside
 * fragmentContainer. Intent extras are read once in onCreate and copied into every grid and
 * album-list fragment. Below API 33 the grid appears only after READ_EXTERNAL_STORAGE is granted;
 * on denial a dialog offers the app settings page, and onResume re-checks on return. Image taps
 * and the finish button go through the shared GalleryPickManager, which returns image URIs with
 * their orientations. Video picks go through VideoPickManager and yield a JSON list that is either
 * returned at once or routed to a cutter page, whose answer comes back in onActivityResult.
 */
package com.calverex.smart.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.image.pick.utils.ImageUtil;
import com.tuya.smart.gallery.fragment.AlbumListFragment;
import com.tuya.smart.gallery.fragment.GalleryFragment;
import com.tuya.smart.gallery.fragment.ImageDetailFragment;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPickerAct extends BaseActivity {

    /**
     * Copied into each video JSON entry as maxClipDuration. It is overwritten by the intent extra,
     * which also defaults to 60.
     */
    public int maxClipDuration = 60;

    private TextView titleText;

    private View albumButton;

    private TextView finishButton;

    /**
     * Forwarded to every grid and album-list fragment. 100 * 1000 = 100000 is also the default
     * when the extra is absent.
     */
    private int videoMaxLength = 100 * 1000;

    private int spanCount;

    private int maxPicker;

    /**
     * Stays null unless all_img is true. In that case it holds the extra list, or png and jpeg if
     * the list is missing or empty. It is passed to the fragments as it stands, null included.
     */
    private ArrayList<String> imageTypes;

    private final GalleryPickManager pickManager = GalleryPickManager.getInstance();

    private final VideoPickManager videoManager = VideoPickManager.getInstance();

    private Boolean showImage = false;

    private Boolean showVideo = false;

    private Boolean skipCutter = false;

    /**
     * Currently loaded bucket
     */
    private String bucketId = "-1";

    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Set when the system prompt is launched. A later requestStoragePermission call that still
     * finds the permission missing then shows the dialog instead of prompting again.
     */
    private boolean permissionRequested = false;
    /**
     * Set when settings are opened from the dialog. onResume clears it and re-checks the
     * permission.
     */
    private boolean returningFromSettings = false;
    /**
     * Stops a second denial dialog from stacking on the first. onResume clears it.
     */
    private boolean dialogShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.galleryPickerLayout);

        // Extras are read first because initPage uses maxPicker and builds fragment arguments from
        // them. The launcher must be registered before the activity starts, and initPage may
        // launch it.
        readIntentArgs();
        registerPermissionLauncher();
        initPage();
    }

    private void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult);
    }

    @Override
    protected String getPageName() {
        return "GalleryPickerAct";
    }

    private void initPage() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getResources().getString(R.string.titleString));
        // Passes max_picker (default 9) to the shared manager.
        pickManager.setMaxCount(maxPicker);
        initView();
        bindListeners();
        // Runs last, so the views and listeners exist before the grid can appear.
        requestStoragePermission();
    }

    private void bindListeners() {
        // An image tap opens a detail view over the grid instead of returning a result.
        pickManager.setPickListener(new GalleryPickManager.GalleryPickListener() {
            @Override
            public void onGalleryPicked(GalleryBean bean) {
                ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
                imageDetailFragment.showDetail(GalleryPickerAct.this.getSupportFragmentManager(),
                        bean.getImgUri(), bean.getOrientation());
            }
        });
        videoManager.setPickListener((bean) -> {
            handleVideoSelected(bean);
        });
        albumButton.setOnClickListener(this::onAlbumClick);
        finishButton.setOnClickListener(this::onFinishClick);
    }

    /**
     * 选择视频完毕后保存截图，需要时跳转至视频裁剪页面
     */
    private void handleVideoSelected(GalleryBean bean) {
        try {
            final JSONArray videos = new JSONArray();
            JSONObject video = new JSONObject();
            // getPath keeps only the path part of the URI string, and that path is handed to the
            // retriever as a file path.
            String path = Uri.parse(bean.getVideoUri().toString()).getPath();
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            Bitmap frame;
            try {
                media.setDataSource(path);
                // The frame at time 0 becomes the thumbnail. The retriever is released in finally
                // even if setDataSource throws. Such a runtime exception is not a JSONException
                // and leaves this method.
                frame = media.getFrameAtTime(0L);
            } finally {
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            video.put("path", Uri.fromFile(ImageUtil.saveBitmapToCache(GalleryPickerAct.this, frame)));
            video.put("videoUri", bean.getVideoUri().toString());
            video.put("size", bean.getSize());
            // Integer division by 1000. For example, 15999 becomes 15 and is returned directly,
            // while 16000 becomes 16 and is sent to the cutter unless skipCutter is set.
            int duration = bean.getDuration() / 1000;
            video.put("duration", duration);
            video.put("maxClipDuration", maxClipDuration);
            videos.put(video);

            if (duration <= 15 || skipCutter) {
                finishWithVideoList(videos.toString());
            } else {
                UrlBuilder urlBuilder = new UrlBuilder(GalleryPickerAct.this, "videocutter");
                // 4096 + 1 = 4097, the code that onActivityResult checks to receive the cutter's
                // result.
                urlBuilder.setRequestCode(4096 + 1);
                Bundle bundle = new Bundle();
                bundle.putString("videoListJson", videos.toString());
                urlBuilder.params = bundle;
                UrlRouter.execute(urlBuilder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both video paths end here with RESULT_OK and a videoListJson extra.
     */
    private void finishWithVideoList(String json) {
        Intent intent = new Intent();
        intent.putExtra("videoListJson", json);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void initView() {
        titleText = findViewById(R.id.titleView);
        albumButton = findViewById(R.id.albumButtonId);
        finishButton = findViewById(R.id.finishButtonId);
    }

    private void requestStoragePermission() {
        // From API 33 nothing is requested and the grid is shown at once. hasStoragePermission
        // treats these levels as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showGalleryFragment();
            return;
        }

        // After a request that left the permission missing, the dialog is shown rather than the
        // system prompt again.
        if (permissionRequested && !hasStoragePermission()) {
            showPermissionDeniedDialog();
            return;
        }

        List<String> needed = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            needed.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!needed.isEmpty()) {
            permissionRequested = true;
            permissionLauncher.launch(needed.toArray(new String[0]));
        } else {
            showGalleryFragment();
        }
    }

    private void onPermissionResult(Map<String, Boolean> results) {
        // Any denied entry shows the dialog. An empty map skips the loop and shows the grid.
        for (boolean granted : results.values()) {
            if (!granted) {
                showPermissionDeniedDialog();
                return;
            }
        }
        showGalleryFragment();
    }

    private void readIntentArgs() {
        Intent intent = getIntent();
        // Image types are set only when all_img is true. A missing or empty list falls back to png
        // and jpeg.
        if (intent.getBooleanExtra("all_img", false)) {
            ArrayList<String> imageTypeStringList = intent.getStringArrayListExtra("imge_type_list");
            if (imageTypeStringList == null || imageTypeStringList.isEmpty()) {
                imageTypes = new ArrayList<>(Arrays.asList("image/png", "image/jpeg"));
            } else {
                this.imageTypes = imageTypeStringList;
            }
        }

        // Defaults apply when an extra is absent: 9 picks, 4 columns, 100000 as the video limit,
        // and 60 as maxClipDuration.
        maxPicker = intent.getIntExtra("max_picker", 9);
        spanCount = intent.getIntExtra("span_count", 4);
        videoMaxLength = intent.getIntExtra("videoMaxLength", 100 * 1000);
        showImage = intent.getBooleanExtra("isShowImage", false);
        showVideo = intent.getBooleanExtra("isShowVideo", false);
        skipCutter = intent.getBooleanExtra("isSkipCutter", false);
        maxClipDuration = intent.getIntExtra("maxClipDuration", 60);
    }

    private void showGalleryFragment() {
        // A grid restored with the activity (e.g. after a rotation) is kept rather than covered.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            return;
        }
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("bundle_image_type_select_list", imageTypes);
        bundle.putInt("span_count", spanCount);
        // The first grid always loads bucket "-1", the same value bucketId starts with. Choosing
        // that bucket from the album list later only closes the list.
        bundle.putString("bundle_bucket_id", "-1");
        bundle.putInt("videoMaxLength", videoMaxLength);
        bundle.putBoolean("isShowImage", showImage);
        bundle.putBoolean("isShowVideo", showVideo);
        bundle.putBoolean("isSkipCutter", skipCutter);
        galleryFragment.setArguments(bundle);
        // The fragment is added rather than replaced, so it is only added while the container is
        // empty.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, galleryFragment).commit();
    }

    private void showPermissionDeniedDialog() {
        // If the permission was granted in the meantime, the grid is shown instead of the dialog,
        // and only while the container is empty.
        if (hasStoragePermission()) {
            if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
                showGalleryFragment();
            }
            return;
        }
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        FamilyDialogUtils.showConfirmDialog(this,
                "",
                getString(R.string.dialogMessageString),
                getString(R.string.dialogTitleString),
                getString(com.calverex.smart.uispecs.R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        // Cancelling the dialog leaves the picker the same way the back button
                        // does.
                        onBackPressed();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        Intent appSettingsIntent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getPackageName(), null));
                        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(appSettingsIntent);
                        // Set after the settings page starts, so the next onResume re-checks the
                        // permission instead of waiting for this dialog.
                        returningFromSettings = true;
                        return true;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from settings the dialog guard is reset. If the permission is still missing,
        // permissionRequested is still true, so the request flow reopens the dialog rather than
        // the system prompt.
        if (returningFromSettings) {
            returningFromSettings = false;
            dialogShowing = false;
            if (hasStoragePermission()) {
                showGalleryFragment();
            } else {
                requestStoragePermission();
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            // A grid already on screen while the permission was revoked resets both flags, so the
            // system prompt is asked for again.
            if (!hasStoragePermission()) {
                permissionRequested = false;
                dialogShowing = false;
                requestStoragePermission();
            }
        }
    }

    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 matches the request code used when routing to the cutter. Null data leaves the
        // picker open with no result set.
        if (requestCode == 4097) {
            if (data == null) {
                return;
            }
            finishWithVideoList(data.getStringExtra("videoListJson"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pick managers are shared singletons, so the selection is cleared here to keep it out
        // of the next picker, and their listeners, which hold this activity, are dropped.
        pickManager.clear();
        pickManager.setPickListener(null);
        videoManager.setPickListener(null);
    }

    private void switchBucket(AlbumListFragment albumListFragment, String bucketId, String bucketName) {
        albumListFragment.dismiss();
        // Picking the bucket already shown only dismisses the list. Any other bucket replaces the
        // grid with a new fragment built from the same arguments, changes the title and records
        // the bucket id.
        if (!bucketId.equals(this.bucketId)) {
            GalleryFragment galleryFragment = new GalleryFragment();
            Bundle galleryBundle = new Bundle();

            galleryBundle.putStringArrayList("bundle_image_type_select_list", imageTypes);
            galleryBundle.putInt("span_count", spanCount);
            galleryBundle.putString("bundle_bucket_id", bucketId);
            galleryBundle.putInt("videoMaxLength", videoMaxLength);
            galleryBundle.putBoolean("isShowImage", showImage);
            galleryBundle.putBoolean("isShowVideo", showVideo);
            galleryBundle.putBoolean("isSkipCutter", skipCutter);

            galleryFragment.setArguments(galleryBundle);
            // commitAllowingStateLoss lets the replace run even after the state has been saved, so
            // the change can be lost if the activity is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, galleryFragment).commitAllowingStateLoss();
            titleText.setText(bucketName);
            this.bucketId = bucketId;
        }
    }

    private void onAlbumClick(View view) {
        // A new album list is created on each click. Its listener sends the choice to
        // switchBucket, which also dismisses it.
        AlbumListFragment albumListFragment = new AlbumListFragment(imageTypes, videoMaxLength, showImage, showVideo);
        albumListFragment.show(getSupportFragmentManager(), "AlbumList");
        albumListFragment.setClickListener((bucketId, bucketName) -> {
            switchBucket(albumListFragment, bucketId, bucketName);
        });
    }

    /**
     * 点击完成时，返回图片资源
     */
    private void onFinishClick(View view) {
        Intent intent = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Integer> orientations = new ArrayList<>();
        // Results follow the manager's map iteration order. Both lists are filled in one loop, so
        // index i in each refers to the same image.
        Map<String, GalleryBean> checkedImgMap = pickManager.getSelectedImages();
        for (Map.Entry<String, GalleryBean> entry : checkedImgMap.entrySet()) {
            paths.add(entry.getValue().getImgUri().toString());
            orientations.add(entry.getValue().getOrientation());
        }
        intent.putStringArrayListExtra("pickImgs", paths);
        intent.putIntegerArrayListExtra("orientations", orientations);
        setResult(RESULT_OK, intent);
        finish();
    }

}
