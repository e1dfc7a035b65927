/*
 * Base for screens that show one message media item in a shared layout with title, time, back and
 * delete controls. onCreate inflates the layout, binds the title-bar views, then fills them from
 * intent extras. The media URL comes from message_media_url, or else from hex-decoded hexUrl, and
 * is split at its last '@' into mUser and mHost for subclasses. Delete goes through a confirm
 * dialog whose confirm calls the subclass's deleteMedia. buildMediaIntent builds the intents these
 * screens are opened with, writing the same extra keys initData reads.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;
import unnamed.ColorRes2;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public abstract class BaseCameraMediaActivity extends BaseCameraActivity {
    public TextView album_title,  album_subtitle;
    public ImageView album_delete, album_back;

    /**
     * Stay empty unless the URL holds '@'; example: "a@b@c" gives mUser "a@b" and mHost "c", as
     * the last '@' is the split point.
     */
    public String mUser = "", mHost = "";

    @Override
    public String getPageName() {
        return "VideoActivity";
    }

    @Override
    public void checkDevId() {

    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes2.camera_bg_color));
    }

    /**
     * Called with the message_media_id extra when the user confirms deletion in the dialog.
     */
    public abstract void deleteMedia(String mediaId);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_message_media);
        // initView must run first: initData dereferences the view fields it assigns, which are
        // null until then.
        initView();
        initData();
    }

    @Override
    public void finishActivity() {
        String mediaId = getIntent().getStringExtra("message_media_id");
        Intent intent = new Intent();
        intent.putExtra("id", mediaId);
        // Always reports RESULT_CANCELED, but still hands back the media id under "id" so the
        // caller knows which item was shown.
        setResult(Activity.RESULT_CANCELED, intent);
        super.finishActivity();
    }

    public final void initData() {
        final String mediaId = getIntent().getStringExtra("message_media_id");
        // Missing extra defaults to false, which shows the delete button; true hides it and clears
        // its listener.
        boolean msgObj = getIntent().getBooleanExtra("message_obj", false);
        if (msgObj) {
            album_delete.setVisibility(View.GONE);
            album_delete.setOnClickListener(null);
        } else {
            album_delete.setVisibility(View.VISIBLE);
            album_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // mediaId is captured once here, so a later change to the intent does not
                    // affect this listener.
                    startDelete(BaseCameraMediaActivity.this, mediaId);
                }
            });
        }

        long time = getIntent().getLongExtra("message_media_date", 0);
        String title = getIntent().getStringExtra("message_media_title");
        String url = getIntent().getStringExtra("message_media_url");

        if (TextUtils.isEmpty(url)) {
            String hexUrl = getIntent().getStringExtra("hexUrl");
            if (!TextUtils.isEmpty(hexUrl)) {
                // If the hex string cannot be decoded, url stays empty, mUser and mHost keep "",
                // and no split happens.
                byte[] bytes = HexUtil.hexStringToBytes(hexUrl);
                if (bytes != null) {
                    url = new String(bytes);
                }
            }
        }

        if (!TextUtils.isEmpty(url) && url.contains("@")) {
            mUser = url.substring(0, url.lastIndexOf('@'));
            mHost = url.substring(url.lastIndexOf('@') + 1);
        }

        // The date extra is seconds; the default 0 leaves the subtitle unset.
        if (time > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // Example: 3725 seconds becomes 3,725,000 ms and is shown as time of day only, in the
            // device's default time zone, with no date.
            String str = sdf.format(time * 1000L);
            album_subtitle.setText(str);
        }
        album_title.setText(title);
        album_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ActivityUtils.finishActivity(BaseCameraMediaActivity.this);
            }
        });
    }

    public final void initView() {
        album_title =  findViewById(IdRes2.album_title);
        album_subtitle =  findViewById(IdRes2.album_subtitle);
        album_delete =  findViewById(IdRes2.album_delete);
        album_back =  findViewById(IdRes2.album_back);
    }

    public static void startDelete(BaseCameraMediaActivity activity, String mediaId) {
        activity.showDeleteConfirm(mediaId);
    }

    public final void showDeleteConfirm(final String mediaId) {
        // Argument order is cancel text, then delete text; confirming calls deleteMedia with the
        // id given here, and both handlers return true.
        FooterConfirmAndCancelManager dialog = new FooterConfirmAndCancelManager(this, getString(StringRes5.ty_cancel),
                getString(StringRes5.ty_delete),
                new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object obj){
                deleteMedia(mediaId);
                return true;
            }
            @Override
            public boolean onCancel(Object obj) {
                return true;
            }
        });
        dialog.setButtonColors(getResources().getColor(ColorRes2.orange_58),
                getResources().getColor(ColorRes2.uispecs_text_color_title_second));
        TitleManager message = new TitleManager(this, getString(StringRes5.ipc_album_delete_hint), true);
        // Cancelable, so tapping outside or back closes it without calling deleteMedia.
        FamilyDialog.Builder.newBuilder()
                .setTitleManager(message)
                .setFooterManager(dialog)
                .setCancelable(Boolean.TRUE)
                .build()
                .show(this);
    }

    /** The media screens, named by class name: the video, audio and MJPEG ones are still on the list. */
    private static final String SCREENS = "com.tuya.smart.ipc.messagecenter.activity.";

    /**
     * Maps a media type code to a screen: 100 video with share and download off, 101 audio, 104
     * MJPEG; any other code opens the photo screen with share and download on and customRes
     * attached. Video, audio and MJPEG are addressed by class name string, photo by class
     * reference.
     */
    public static Intent buildMediaIntent(String url, int type, String scheme, Context context, String extraUuid, boolean msgObj, String msgTitle, long msgTime, String msgId, int[] customRes) {
        Intent intent;
        switch (type) {
            case 100:
                intent = new Intent().setClassName(context, SCREENS + "CameraVideoActivity");
                intent.putExtra("showShare", false);
                intent.putExtra("showDownload", false);
                break;
            case 101:
                intent = new Intent().setClassName(context, SCREENS + "CameraAudioActivity");
                break;
            case 104:
                intent = new Intent().setClassName(context, SCREENS + "CameraMJEPGActivity");
                break;
            // Any code not listed above, 102 or 999 alike, ends up here.
            default:
                intent = new Intent(context, CameraPhotoActivity.class);
                intent.putExtra("showShare", true);
                intent.putExtra("showDownload", true);
                intent.putExtra("customRes", customRes);
                break;
        }
        intent.putExtra("message_media_url", url);
        intent.putExtra("message_media_scheme", scheme);
        intent.putExtra("extra_camera_uuid", extraUuid);
        intent.putExtra("message_obj", msgObj);
        intent.putExtra("message_media_title", msgTitle);
        intent.putExtra("message_media_date", msgTime);
        intent.putExtra("message_media_id", msgId);
        // Stores the raw code, such as 100, not the 0–3 codes MessageCenterApp.route parses.
        intent.putExtra("message_media_type", type);
        return intent;
    }
}
