package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveImageParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoSaveAlbumResponse;

/**
 * The API that the mini-app container calls on TUNIImagePickerManager: the methods it answers.
 */
public interface ITUNIImagePickerManagerSpec {
    void chooseImage(ChooseImageBean bean, ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> success,
                     ITUNIChannelCallback<ThingPluginResult> fail);

    void chooseMedia(ChooseMediaBean bean, ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> success,
                     ITUNIChannelCallback<ThingPluginResult> fail);

    void chooseCropImage(ChooseCropImageBean bean, ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> success,
                         ITUNIChannelCallback<ThingPluginResult> fail);

    void copyImage(CopyImageBean bean, ITUNIChannelCallback<ThingPluginResult<CopyImageResult>> success,
                   ITUNIChannelCallback<ThingPluginResult> fail);

    void takePhoto(TakePhotoBean bean, ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> success,
                   ITUNIChannelCallback<ThingPluginResult> fail);

    void cropImage(CropImageBean bean, ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success,
                   ITUNIChannelCallback<ThingPluginResult> fail);

    void previewImage(PreviewImageBean bean, ITUNIChannelCallback<ThingPluginResult> success,
                      ITUNIChannelCallback<ThingPluginResult> fail);

    void getVideoInfo(GetVideoInfoParams param, ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>> success,
                      ITUNIChannelCallback<ThingPluginResult> fail);

    void getImageInfo(GetImageInfoParams param, ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> success,
                      ITUNIChannelCallback<ThingPluginResult> fail);

    void saveImageToPhotosAlbum(SaveImageParams param, ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> fail);

    void saveVideoToPhotosAlbum(SaveVideoParams param,
                                ITUNIChannelCallback<ThingPluginResult<VideoSaveAlbumResponse>> success,
                                ITUNIChannelCallback<ThingPluginResult> fail);

    void fetchImageThumbnail(ImageThumbnailBean bean,
                             ITUNIChannelCallback<ThingPluginResult<ImageThumbnailResult>> success,
                             ITUNIChannelCallback<ThingPluginResult> fail);
}
