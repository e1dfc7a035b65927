package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.CheckPermissionUtils;
import com.tuya.smart.personal.base.model.IPersonalInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The personal info screen: its rows come from the signed-in user (avatar, nickname, time zone);
 * the nickname is changed through the cloud, a new picture is taken or picked from the album
 * under the permission request codes the screen answers (3 and 6 camera, 13 then 5 album).
 */
public class PersonalInfoPresenter extends BasePresenter {
    static final int REQUEST_CAMERA = 101;
    static final int REQUEST_ALBUM = 102;

    private final Context context;
    private IPersonalInfoView view;
    private File cameraPicture;

    public PersonalInfoPresenter(Context context, IPersonalInfoView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    /** Builds the rows again from the saved user (the screen asks on each resume). */
    public void refreshData() {
        if (view == null) {
            return;
        }
        User user = ThingUserManager.getInstance().getUser();
        List<MenuBean> menus = new ArrayList<>();
        MenuBean avatar = new MenuBean();
        avatar.setTag("avatar");
        avatar.setTitle(context.getString(PersonalInfoRes.string.personal_info_avatar));
        menus.add(avatar);
        MenuBean nick = new MenuBean();
        nick.setTag("nick");
        nick.setTitle(context.getString(PersonalInfoRes.string.personal_info_nickname));
        nick.setSubTitle(user == null || TextUtils.isEmpty(user.getNickName())
                ? context.getString(StringRes11.click_set_neekname) : user.getNickName());
        menus.add(nick);
        MenuBean timeZone = new MenuBean();
        timeZone.setTag("timeZone");
        timeZone.setTitle(context.getString(PersonalInfoRes.string.personal_info_time_zone));
        timeZone.setSubTitle(user == null || TextUtils.isEmpty(user.getTimezoneId())
                ? java.util.TimeZone.getDefault().getID() : user.getTimezoneId());
        timeZone.setUri("personal_choose_timezone");
        menus.add(timeZone);
        view.showMenus(menus);
    }

    /** The nickname row opens the edit dialog with the current name; a row with a route opens it. */
    public void onMenuClick(MenuBean bean) {
        if ("nick".equals(bean.getTag())) {
            User user = ThingUserManager.getInstance().getUser();
            view.showNickname(user == null ? "" : user.getNickName());
        } else if (!TextUtils.isEmpty(bean.getUri())) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, bean.getUri()));
        }
    }

    /** An empty or unchanged name is not sent; the rows are built again once the cloud has taken it. */
    public void updateNickname(String name) {
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return;
        }
        User user = ThingUserManager.getInstance().getUser();
        if (user != null && name.equals(user.getNickName())) {
            return;
        }
        ThingUserManager.getInstance().updateNickName(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(context, error);
            }

            @Override
            public void onSuccess() {
                refreshData();
            }
        });
    }

    /** The camera, once its permission is held (asked under code 3). */
    public void takePhoto() {
        if (context instanceof Activity && CheckPermissionUtils.checkSinglePermission((Activity) context,
                Manifest.permission.CAMERA, 3, context.getString(StringRes11.ty_set_photoalbum))) {
            openCamera();
        }
    }

    /** The album, once writing and reading pictures are allowed (asked under 13, then 5). */
    public void choosePhotoFromAlbum() {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        String tips = context.getString(StringRes11.ty_set_photoalbum);
        if (CheckPermissionUtils.checkSinglePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 13, tips)
                && CheckPermissionUtils.checkSinglePermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 5, tips)) {
            openAlbum();
        }
    }

    public void onCameraPermissionGranted() {
        openCamera();
    }

    public void openCamera() {
        File folder = new File(context.getFilesDir(), "thing_pictures");
        folder.mkdirs();
        cameraPicture = new File(folder, "avatar_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ThingUniFileProvider.getUriForFile(context, cameraPicture));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        if (context instanceof Activity && intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ToastUtil.showToast(context, context.getString(StringRes11.ty_set_photo));
        }
    }

    /**
     * A picked picture: the user manager has no call that uploads a picture, so the picture's
     * address is kept as the saved user's head picture, which the avatar row shows.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        Uri picture = requestCode == REQUEST_CAMERA
                ? (cameraPicture != null && cameraPicture.length() > 0 ? Uri.fromFile(cameraPicture) : null)
                : (data == null ? null : data.getData());
        User user = ThingUserManager.getInstance().getUser();
        if (picture != null && user != null) {
            user.setHeadPic(picture.toString());
            ThingUserManager.getInstance().saveUser(user);
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
