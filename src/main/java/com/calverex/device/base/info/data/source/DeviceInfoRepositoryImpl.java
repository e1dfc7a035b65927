/*
 * Uploads an image file for a device, then registers the returned file address as that device's
 * icon, reporting the result to a callback on the Android main thread. Both network steps are
 * callback-based SDK calls wrapped in RxJava: the file upload feeds flatMap, which runs the icon
 * registration on the io scheduler. The disposable field is shared across calls, and each
 * subscriber keeps its own copy to tell whether the field still refers to it.
 */
package com.calverex.device.base.info.data.source;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.rpc.model.UploadFileModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {

    private final Context context;

    /**
     * Overwritten by every uploadDeviceImage call, so when uploads overlap it points only at the
     * newest one.
     */
    private Disposable disposable;

    public DeviceInfoRepositoryImpl(Context context) {
        this.context = context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadDeviceImage(final String devId, final String uploaderName, final File file, final UploadDeviceImgCallback callback) {
        //先上传
        final UploadFileModel model = new UploadFileModel(context);
        Random random = new SecureRandom();
        // devId is a String, so the time and the random number (0 to 99) are appended as text:
        // devId "abc", time 1000 and random 42 give "abc100042.png".
        final String fileName = devId + System.currentTimeMillis() + random.nextInt(100) + ".png";

        Observable.create(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> emitter) throws Exception {
                // A failure becomes a bare Throwable, so the cause never reaches the callback;
                // success emits one item without completing, so the stream is ended by the
                // subscriber's dispose in onNext.
                model.uploadFile(devId, null, fileName, file, "image", "DEVICE_ICON", new Business.ResultListener<UploadFileModel.FileUploadData>() {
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
        }).flatMap(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
            @Override
            public Observable<String> apply(final UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        // With null upload data the Single never emits, so neither onSuccess nor
                        // onFailure of the callback is invoked.
                        if (fileUploadData != null) {
                            // Drops the first character of the returned url; an empty or null url
                            // throws here, which Single.create routes to onError and so to
                            // callback.onFailure.
                            String url = fileUploadData.url.substring(1);
                            //修改
                            ThingHomeSdk.getDeviceInstance().uploadDeviceIcon(devId, url, uploaderName, new Business.ResultListener<String>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, String url, String s) {
                                    emitter.onError(new Throwable());
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, String url, String s) {
                                    emitter.onSuccess(url);
                                }
                            });
                        }
                    }
                }).toObservable().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable own;

                    @Override
                    public void onNext(String uri) {
                        // Disposing here ends the never-completing upload stream; the shared field
                        // is cleared only if it still holds this subscription, so a newer upload's
                        // handle is kept.
                        if (own != null && !own.isDisposed()) {
                            own.dispose();
                            if (disposable == own) {
                                disposable = null;
                            }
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
                        // Any failure in either step, including a thrown exception, arrives here
                        // with no detail passed on.
                        if (callback != null) {
                            callback.onFailure();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The local copy lets onNext recognize its own subscription after a later
                        // call has replaced the shared field.
                        own = d;
                        disposable = d;
                    }
                });
    }
}
