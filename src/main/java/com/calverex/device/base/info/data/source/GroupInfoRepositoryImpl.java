/*
 * Sets a device group's icon in one of two ways: uploadGroupIcon registers an already known icon
 * address directly, while uploadGroupImage first uploads a file and then registers the address it
 * returns. The file path chains uploadIconFile, toGroupIconObservable and uploadGroupIconFromData
 * through RxJava and delivers the result on the main thread. Both paths use the same edit manager
 * taken at construction, and the disposable field holds the latest upload subscription.
 */
package com.calverex.device.base.info.data.source;

import android.content.Context;

import com.calverex.device.base.info.interactor.repository.GroupInfoRepository;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.rpc.model.UploadFileModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class GroupInfoRepositoryImpl implements GroupInfoRepository {

    private final Context context;
    /**
     * Fetched once from the DeviceBusinessDataManager singleton; both icon paths use it for
     * registration.
     */
    private final IDeviceEditManager deviceEditManager;
    private Disposable disposable;

    public GroupInfoRepositoryImpl(Context context) {
        this.context = context;
        deviceEditManager = DeviceBusinessDataManager.getInstance().getDeviceEditManager();
    }

    @Override
    public void uploadGroupIcon(long groupId, String groupIconUrl, final UploadGroupImgCallback updateCallback) {
        // No thread switch or null check here: updateCallback must be non-null, and it runs on
        // whichever thread calls the listener.
        deviceEditManager.uploadGroupIcon(groupId, groupIconUrl, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                updateCallback.onFailure();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String uri, String s1) {
                updateCallback.onSuccess(uri);
            }
        });
    }

    @Override
    public void uploadGroupImage(final long groupId, final File file, final UploadGroupImgCallback callback) {
        //先上传
        final UploadFileModel model = new UploadFileModel(context);
        Random random = new SecureRandom();
        // All three operands are numeric, so they are summed before the text is added: time 1000,
        // groupId 5 and random 42 give "1047.png".
        final String fileName = System.currentTimeMillis() + groupId + random.nextInt(100) + ".png";

        Observable.<UploadFileModel.FileUploadData>create(emitter -> uploadIconFile(model, groupId, fileName, file, emitter))
                .flatMap(fileUploadData -> toGroupIconObservable(groupId, fileUploadData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable upload;

                    @Override
                    public void onNext(String uri) {
                        // Disposing ends the upload stream, which emits without completing; the
                        // shared field is then cleared if it still refers to this subscription.
                        if (upload != null && !upload.isDisposed()) {
                            upload.dispose();
                        }
                        if (disposable == upload) {
                            disposable = null;
                        }
                        if (callback != null) {
                            callback.onSuccess(uri);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null && disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }
                        // Upload or registration failures, thrown exceptions included, reach the
                        // callback with no detail.
                        if (callback != null) {
                            callback.onFailure();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The local copy lets onNext recognize its own subscription after a later
                        // call has replaced the shared field.
                        upload = d;
                        disposable = d;
                    }
                });

    }

    private void uploadIconFile(UploadFileModel model, long groupId, String fileName, File file, ObservableEmitter emitter) throws Exception {
        // Passes null as the device id and the group id as text under the DEVICE_GROUP_ICON type;
        // a failure becomes a bare Throwable, and success emits one item without onComplete.
        model.uploadFile(null, String.valueOf(groupId), fileName, file, "image", "DEVICE_GROUP_ICON", new Business.ResultListener<UploadFileModel.FileUploadData>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String s) {
                emitter.onError(new Throwable());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String s) {
                emitter.onNext(fileUploadData);
            }
        });
    }

    private Observable<String> toGroupIconObservable(long groupId, UploadFileModel.FileUploadData fileUploadData) throws Exception {
        // Wraps the registration as a Single, converts it to an Observable for flatMap, and
        // subscribes it on the io scheduler.
        return Single.<String>create(emitter -> uploadGroupIconFromData(fileUploadData, groupId, emitter))
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    private void uploadGroupIconFromData(UploadFileModel.FileUploadData fileUploadData, long groupId, SingleEmitter emitter) throws Exception {
        // With null upload data nothing is emitted, so the caller's callback is never invoked.
        if (fileUploadData != null) {
            // Drops the first character of the returned url; an empty or null url throws, which
            // Single.create turns into onError and thus callback.onFailure.
            String groupIconUrl = fileUploadData.url.substring(1);
            deviceEditManager.uploadGroupIcon(groupId, groupIconUrl, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                    emitter.onError(new Throwable());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String uri, String s1) {
                    emitter.onSuccess(uri);
                }
            });
        }
    }
}
