/*
 * Opens the rating flow for one device. Before it does, it checks whether the current user has
 * already rated that device. openEvaluation reads the uid from the SDK user and sends the request.
 * It then starts either the new-evaluation screen or the last-evaluation screen, which receives
 * the previous evaluation as an extra. Every path hides the loading dialog that the method shows
 * at its start. The constructor also registers an observer on the top activity, and that
 * observer's e callback cancels every request made through this manager's API. The context has to
 * be an Activity, because every branch that starts a screen casts it.
 */
package com.tuya.evaluation.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.evaluation.activity.EvaluationDeviceActivity;
import com.tuya.evaluation.activity.LastEvaluationActivity;
import com.tuya.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.EvaluationApi;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class EvaluationManager {

    public Context context;
    public EvaluationApi api;
    public String deviceId;

    public EvaluationManager(Context context,String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
        api = new EvaluationApi();
        // The observer is attached to whatever activity is on top at construction time, and only
        // if it is a AppCompatActivity. Any other activity gets no automatic request cancelling.
        final Activity activity = ActivityStackUtil.getTopActivity();
        if (null != activity && activity instanceof AppCompatActivity) {
            // Registration is posted to the main looper. It therefore runs after the constructor
            // returns, and on the main thread whatever thread built the manager.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((AppCompatActivity) activity).getLifecycle().a(new DefaultLifecycleObserver() {

                        // Only e does any work. The other callbacks are left empty.
                        @Override
                        public void B(LifecycleOwner owner) {

                        }

                        @Override
                        public void C(LifecycleOwner owner) {

                        }

                        @Override
                        public void b(LifecycleOwner owner) {

                        }

                        @Override
                        public void f(LifecycleOwner owner) {

                        }

                        @Override
                        public void g(LifecycleOwner owner) {

                        }

                        @Override
                        public void e(LifecycleOwner owner) {
                            // Cancels the pending evaluation requests
                            if (null != getApi()) {
                                getApi().cancelAll();
                            }
                        }
                    });
                }
            });
        }
    }

    private EvaluationApi getApi() {
        return api;
    }

    private Context getContext(){
        return this.context;
    }

    private String getDeviceId(){
        return this.deviceId;
    }

    public void openEvaluation(){
        // The loading dialog is shown before the checks. On an empty device id or uid this method
        // hides it again and returns early.
        ProgressUtils.showLoading(context);
        if (TextUtils.isEmpty(deviceId)){
            ProgressUtils.hideLoading();
            return;
        }
        // A missing SDK user is treated the same as an empty uid and ends the method with the
        // dialog hidden.
        User user = ThingHomeSdk.getUserInstance().getUser();
        String uid = null;
        if (user != null) {
            uid = user.getUid();
        }
        if (TextUtils.isEmpty(uid)){
            ProgressUtils.hideLoading();
            return;
        }
        // The result picks the screen. A failure and a success with a null bean both lead to
        // EvaluationDeviceActivity. Only a non-null bean leads to LastEvaluationActivity. Both are
        // started with request code 3.
        getApi().requestUserEvaluation(uid,deviceId, new Business.ResultListener<UserEvaluationBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserEvaluationBean userEvaluationBean, String e) {
                Intent intent = new Intent(getContext(), EvaluationDeviceActivity.class);
                intent.putExtra("deviceId",getDeviceId());
                // The cast throws a ClassCastException if the manager was built with a
                // non-Activity context, such as an application context.
                ActivityUtils.startActivity((Activity) getContext(),intent,3,false);
                ProgressUtils.hideLoading();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserEvaluationBean userEvaluationBean, String s) {
                Intent intent;
                if (userEvaluationBean == null) {
                    intent = new Intent(getContext(), EvaluationDeviceActivity.class);
                    intent.putExtra("deviceId",getDeviceId());
                    ActivityUtils.startActivity((Activity) getContext(),intent,3,false);
                }else{
                    intent = new Intent(getContext(), LastEvaluationActivity.class);
                    intent.putExtra("deviceId",getDeviceId());
                    intent.putExtra("lastEvaluation",userEvaluationBean);
                    ActivityUtils.startActivity((Activity) getContext(),intent,3,false);
                }
                // Loading is hidden only after the activity has been started, in both the success
                // and the failure paths.
                ProgressUtils.hideLoading();
            }
        });
    }
}
