/*
 * Lets the user pick images or a video from device media and hands the choice back to the caller
 * with setResult. onCreate reads the intent options, then initPage sets up the toolbar, views and
 * listeners, and shows the gallery fragment once storage read permission is held, at once or after
 * the grant. Picks arrive through the shared GalleryPickManager and VideoPickManager singletons:
 * an image pick opens a detail view, and the confirm button returns every selected image. A picked
 * video is turned into JSON with a first-frame thumbnail; if it is short enough, or cutting is
 * skipped, that JSON is returned directly, otherwise it goes to the "videocutter" route, whose
 * result comes back through onActivityResult.
 */
package com.tuya.smart.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.AlbumListFragment;
import com.tuya.smart.gallery.fragment.GalleryFragment;
import com.tuya.smart.gallery.fragment.ImageDetailFragment;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ImageUtils;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;

/**
 * 图片选择类
 */
public class GalleryPickerAct extends BaseActivity {

    /**
     * Grid column count passed to each GalleryFragment as "span_count"; it defaults to 4.
     */
    public int spanCount;
    public TextView albumText;
    public View moreAlbumLayout;
    public TextView confirmButton;
    /**
     * Handed to pickManager.setMaxCount in initPage; it defaults to 9.
     */
    public int maxPickCount;
    /**
     * Set only when the intent carries "all_img" as true; otherwise it stays null and null is what
     * the fragment bundles receive.
     */
    public ArrayList<String> imageTypes;
    /**
     * Replaced in readIntentArgs by the "videoMaxLength" extra, which has the same default, and
     * passed on to the fragments and the album list.
     */
    public int videoMaxLength = 100 * 1000;
    /**
     * Boxed, but readIntentArgs assigns primitive extras, so these are never null once it has run.
     */
    public Boolean showImage = false;
    public Boolean showVideo = false;
    public Boolean skipCutter = false;

    /**
     * Album currently shown; "-1" matches the bucket id of the first fragment, so picking the
     * album that is already shown only closes the list.
     */
    public String bucketId = "-1";
    /**
     * Shared singletons that outlive this activity, which is why onDestroy clears the selection
     * and drops both listeners.
     */
    public final GalleryPickManager pickManager = GalleryPickManager.getInstance();
    public final VideoPickManager videoPickManager = VideoPickManager.getInstance();

    /**
     * Finishes the picker with the JSON under "videoListJson"; used both for videos returned
     * directly and for results from the cutter.
     */
    public final void returnVideoList(String videoListJson) {
        Intent intent = new Intent();
        intent.putExtra("videoListJson", videoListJson);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    public final void initListeners() {

        pickManager.setPickListener(new GalleryPickManager.GalleryPickListener() {
            @Override
            public void onGalleryPicked(GalleryBean galleryBean) {

                // An image pick opens a detail view and does not finish the picker; images are
                // returned only through the confirm button.
                new ImageDetailFragment().showDetail(getSupportFragmentManager(), galleryBean.getImgUri(), galleryBean.getOrientation());
            }
        });

        videoPickManager.setPickListener(new VideoPickManager.VideoPickListener() {
            @Override
            public void onVideoPicked(GalleryBean galleryBean) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();

                    // Reduced to a filesystem path because setDataSource is given a String here.
                    String videoUri = Uri.parse(galleryBean.getVideoUri().toString()).getPath();
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    try {
                        media.setDataSource(videoUri);
                        bitmap = media.getFrameAtTime(0);
                    } finally {
                        try {
                            media.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    File frameFile = ImageUtils.saveBitmap(GalleryPickerAct.this, bitmap);
                    jsonObject.put("path", Uri.fromFile(frameFile));
                    jsonObject.put("videoUri", galleryBean.getVideoUri().toString());
                    jsonObject.put("size", galleryBean.getSize());
                    // Integer division truncates, so a value of 15999 becomes 15 and is returned
                    // directly, while 16000 becomes 16 and goes to the cutter.
                    int duration = galleryBean.getDuration() / 1000;
                    jsonObject.put("duration", duration);
                    jsonArray.put(jsonObject);

                    if (duration <= 15 || skipCutter) {
                        returnVideoList(jsonArray.toString());
                        return;
                    }

                    // Request code 4097 is the value onActivityResult waits for to pass the
                    // cutter's result back.
                    UrlBuilder mRouteBuilder = new UrlBuilder(GalleryPickerAct.this, "videocutter");
                    mRouteBuilder.setRequestCode(4097);
                    Bundle bundle = new Bundle();
                    bundle.putString("videoListJson", jsonArray.toString());
                    mRouteBuilder.params = bundle;
                    UrlRouter.execute(mRouteBuilder);

                } catch (JSONException e) {
                    // A JSON failure is only printed, so the picker stays open with nothing
                    // returned.
                    e.printStackTrace();
                }
            }
        });


        moreAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The album list is built with the same type, length and show filters as the
                // gallery.
                AlbumListFragment albumListFragment = new AlbumListFragment(imageTypes, videoMaxLength, showImage, showVideo);

                albumListFragment.show(getSupportFragmentManager(), "AlbumList");

                albumListFragment.setClickListener(new AlbumListFragment.AlbumItemClickListener() {
                    @Override
                    public void onAlbumClicked(String bucketId, String albumName) {

                        albumListFragment.dismiss();
                        // Choosing the album already shown closes the list without rebuilding the
                        // gallery.
                        if (bucketId.equals(GalleryPickerAct.this.bucketId)) {
                            return;
                        }

                        // The arguments match showGalleryFragment's, except that the chosen bucket
                        // id takes the place of "-1".
                        Fragment fragment = new GalleryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("bundle_image_type_select_list", imageTypes);
                        bundle.putInt("span_count",spanCount);
                        bundle.putString("bundle_bucket_id", bucketId);
                        bundle.putInt("videoMaxLength", videoMaxLength);
                        bundle.putBoolean("isShowImage", showImage);
                        bundle.putBoolean("isShowVideo", showVideo);
                        bundle.putBoolean("isSkipCutter", skipCutter);
                        fragment.setArguments(bundle);
                        getSupportFragmentManager().n().r(R.id.gallery_container, fragment).j();
                        albumText.setText(albumName);
                        // Updated after the new fragment is set up, so the next selection's
                        // equality check compares against this album.
                        GalleryPickerAct.this.bucketId = bucketId;
                    }
                });
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent();
                ArrayList<String> uris = new ArrayList<>();
                ArrayList<Integer> orientations = new ArrayList<>();
                // The two lists are filled in step, so index i of "orientations" belongs to index
                // i of "pickImgs"; their order is the map's iteration order.
                for (Map.Entry<String, GalleryBean> entry : pickManager.getSelectedImages().entrySet()) {
                    uris.add(entry.getValue().getImgUri().toString());
                    orientations.add(entry.getValue().getOrientation());
                }
                intent.putStringArrayListExtra("pickImgs", uris);
                intent.putIntegerArrayListExtra("orientations", orientations);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


    }

    /**
     * 初始化界面
     */
    public final void initPage() {
        // initView must come before initListeners because the listeners attach to the views it
        // looks up, and the max count is set before any fragment can take picks.
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getResources().getString(R.string.ty_gallery_title));
        pickManager.setMaxCount(maxPickCount);
        initView();
        initListeners();

        // Below API level M storage permission is granted at install time, so the runtime check is
        // skipped and the gallery shows at once.
        boolean noPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
        if(noPermission){
            // onRequestPermissionsResult matches the grant by permission name rather than by this
            // code.
            int storagePermissionCode = 19;
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, storagePermissionCode);
            return;
        }

        // Reached only when permission is already held; otherwise the gallery appears from
        // onRequestPermissionsResult.
        showGalleryFragment();
    }

    /**
     * 读取传入的参数
     */
    public final void readIntentArgs() {
        Intent intent = getIntent();
        boolean all_img = intent.getBooleanExtra("all_img", false);
        if (all_img) {
            ArrayList<String> tmpTypes = intent.getStringArrayListExtra("imge_type_list");
            if (tmpTypes == null || tmpTypes.isEmpty()) {
                // An absent or empty type list falls back to PNG and JPEG.
                imageTypes = new ArrayList<>(Arrays.asList("image/png", "image/jpeg"));
            } else {
                imageTypes = tmpTypes;
            }
        }
        maxPickCount = intent.getIntExtra("max_picker", 9);
        spanCount = intent.getIntExtra("span_count", 4);
        videoMaxLength = intent.getIntExtra("videoMaxLength", 100 * 1000);
        showImage = intent.getBooleanExtra("isShowImage", false);
        showVideo = intent.getBooleanExtra("isShowVideo", false);
        skipCutter = intent.getBooleanExtra("isSkipCutter", false);
    }

    /**
     * 显示Fragment
     */
    public final void showGalleryFragment() {
        Fragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("bundle_image_type_select_list", imageTypes);
        bundle.putInt("span_count",spanCount);
        // The first gallery always opens the bucket "-1", the same value the bucketId field starts
        // with.
        bundle.putString("bundle_bucket_id", "-1");
        bundle.putInt("videoMaxLength", videoMaxLength);
        bundle.putBoolean("isShowImage", showImage);
        bundle.putBoolean("isShowVideo", showVideo);
        bundle.putBoolean("isSkipCutter", skipCutter);
        fragment.setArguments(bundle);
        getSupportFragmentManager().n().b(R.id.gallery_container, fragment).i();

    }


    public final void initView() {
        albumText = findViewById(R.id.more_album);
        moreAlbumLayout = findViewById(R.id.more_album_ly);
        confirmButton = findViewById(R.id.pick_confirm_btn);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4097) {
            // A cutter result without data returns without finishing, leaving the picker open.
            if (intent == null) return;
            returnVideoList(intent.getStringExtra("videoListJson"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initPage because initView looks up views in it, and the intent
        // is read first because initPage uses maxPickCount and the fragment options.
        setContentView(R.layout.gallery_main_ly);
        readIntentArgs();
        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pick managers are shared singletons, so selections are cleared here so they don't
        // leak into the next picker, and their listeners, which hold this activity, are dropped.
        pickManager.clear();
        pickManager.setPickListener(null);
        videoPickManager.setPickListener(null);
    }

    @Override
    public String getPageName() {
        return "GalleryPickerAct";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If read permission is denied, nothing happens and the activity stays open without a
        // gallery.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showGalleryFragment();
                    return;
                }
            }
        }
    }
}
