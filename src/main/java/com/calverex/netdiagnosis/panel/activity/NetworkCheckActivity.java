/*
 * Runs a device's network check screen and its log upload. onCreate builds the views, then four
 * presenters that share the launching intent and this activity as their view, then reads the
 * device id and starts a LAN log request. The presenters report back through the view interface:
 * setCheckState and showCheckList drive the checking and result panes, and onLogFileReady receives
 * log files tagged with a type. The upload button checks storage permission, then reuses a cached
 * log file or fetches one over cloud MQTT or LAN, falling back to the panel log. A confirm dialog
 * then hands the file and its type to the upload presenter.
 */
package com.calverex.netdiagnosis.panel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.adapter.NetworkCheckAdapter;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;
import com.calverex.netdiagnosis.panel.presenter.NetworkCheckPresenter;
import com.calverex.netdiagnosis.panel.presenter.ObtainLogByLanPresenter;
import com.calverex.netdiagnosis.panel.presenter.ObtainLogByMQTTPresenter;
import com.calverex.netdiagnosis.panel.presenter.UploadLogPresenter;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.netdiagnosis.util.FileManagerUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.util.List;

public class NetworkCheckActivity  extends BaseActivity implements INetworkCheck.INetworkCheckView {
   private RelativeLayout rootLayout;
   private RelativeLayout checkingLayout;
   private ImageView statusIcon;
   private RelativeLayout failedLayout;
   private Button retryButton;
   private RecyclerView resultList;
   private NetworkCheckAdapter adapter;
   private ImageView loadingIcon;
   private NetworkCheckPresenter presenter;
   private ObtainLogByLanPresenter lanPresenter;
   private ObtainLogByMQTTPresenter mqttPresenter;
   private UploadLogPresenter uploadPresenter;
   /**
    * Read in initData, so it is null until onCreate finishes; onLogFileReady uses it to find the
    * panel log path.
    */
   private String deviceId;
   private TextView titleText;
   /**
    * Last file passed to onLogFileReady; startUpload offers it again when FileManagerUtils finds
    * it present, which skips a new fetch.
    */
   private File logFile = null;
   /**
    * Most recent upload dialog; onLogFileReady uploads type 2 files, and type 3 files that follow
    * type 1, only while this exists and is not showing.
    */
   private Dialog dialog;
   private IThingLoadingToastController loadingController;
   /**
    * Type from the last onLogFileReady call that got past the empty-log check; a value of 1 makes
    * Confirm show a loading toast instead of uploading.
    */
   private int logType;
   private TextView uploadButton;

   /**
    * Opens a device's network check (the panel "more" page's row); the device id goes under
    * "devId", where the page and its presenters read it.
    */
   public static void start(Context context, String devId) {
      Intent intent = new Intent(context, NetworkCheckActivity.class);
      intent.putExtra("devId", devId);
      context.startActivity(intent);
   }

   private void initPresenter() {
      Intent intent = getIntent();
      // All four presenters get the same intent, which carries devId, and this activity as their
      // view.
      presenter = new NetworkCheckPresenter(this, intent, this);
      lanPresenter = new ObtainLogByLanPresenter(this, intent, this);
      mqttPresenter = new ObtainLogByMQTTPresenter(this, intent, this);
      uploadPresenter = new UploadLogPresenter(this, intent, this);
      // On retry the title bar and status bar go back to the colors that initToolbar and the
      // network-available state use, undoing the offline colors setCheckState may have set.
      presenter.setRetryListener(new NetworkCheckPresenter.RetryListener() {
         @Override
         public void onRetry() {
            View view = getTitleBar();
            view.setBackground(getResources().getDrawable(R.drawable.i));
            CommonUtil.setStatusBarColor(NetworkCheckActivity.this, getResources().getColor(R.color.b), false, false);
         }
      });
      // retryButton comes from initView, which onCreate runs first; a click passes the button's id
      // to the check presenter.
      retryButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            presenter.retryCheck(v.getId());
         }
      });
   }

   private void initView() {
      hideTitleBarLine();
      rootLayout = findViewById(R.id.z);
      checkingLayout = findViewById(R.id.y);
      statusIcon = findViewById(R.id.o);
      failedLayout = findViewById(R.id.x);
      retryButton = findViewById(R.id.k);
      resultList = findViewById(R.id.A);
      loadingIcon = findViewById(R.id.p);
      titleText = findViewById(R.id.D);
      uploadButton = findViewById(R.id.F);
      uploadButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            L.i("DEVICE_LOG", "click upload btn");
            // Storage permission is requested only below API 33 (TIRAMISU); on newer releases, or
            // when permission is already held, the upload starts at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !ThingPermission.hasPermission(NetworkCheckActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
               L.i("DEVICE_LOG", "no permission");
               new ThingPermissionUI.Builder(NetworkCheckActivity.this)
                       .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                       .setListener(new PermissionUIListener() {
                          @Override
                          public void onRequestPermissionsResult(String[] strings, int[] grantResults) {

                          }

                          @Override
                          public void onResult(List<String> deniedList, boolean isAllAgree) {
                             // The upload starts only when every requested permission was granted;
                             // any denial leaves the page unchanged.
                             if(isAllAgree){
                                L.i("DEVICE_LOG", "get permission");
                                startUpload();
                             }
                          }

                          @Override
                          public void onDenied(List<String> deniedList) {

                          }
                       })
                       .build()
                  .request();
            }else{
               startUpload();
            }
         }
      });
      adapter = new NetworkCheckAdapter(this);
      LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
      resultList.setLayoutManager(linearLayoutManager);
      resultList.setAdapter(adapter);
      rootLayout.setBackground(getResources().getDrawable(R.drawable.d));
      // The page opens in the checking state, with the failed pane hidden until setCheckState
      // reports a result.
      checkingLayout.setVisibility(View.VISIBLE);
      failedLayout.setVisibility(View.GONE);
      loadingController = ThingLoadingToastController.getInstance();
   }

   private View getTitleBar() {
      return findViewById(com.calverex.smart.base.R.id.f);
   }

   private void showUploadDialog(File logFile) {
      dialog = FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.h), getString(R.string.f), getString(com.calverex.smart.base.R.string.f2), false, new BooleanConfirmAndCancelListener() {
         @Override
         public boolean onCancel(Object o) {
            // Cancel tells the device to stop sending its log over the channel startUpload would
            // pick: cloud MQTT when both cloud and MQTT are online, otherwise LAN when the device
            // is local, otherwise nothing is sent.
            if (mqttPresenter.isCloudOnline() && FileManagerUtils.isMqttOnline()) {
               mqttPresenter.putStopReceiveOrder();
            } else {
               if (lanPresenter.isLocalOnline()) {
                  lanPresenter.putStopReceiveOrder();
               }
            }
            return true;
         }

         @Override
         public boolean onConfirm(Object o) {
            L.i("DEVICE_LOG", "click Confirm");
            // For type 1 nothing is uploaded yet; Confirm only shows a loading toast, and a later
            // type 3 callback does the upload because logType is still 1 at that point.
            if (logType == 1) {
               showLoading(getString(R.string.i));
            } else {
               // Other types upload the file this dialog was built with, tagged with the type of
               // the latest accepted callback.
               uploadPresenter.uploadLog(logFile, logType);
            }
            return true;
         }
      });
      L.i("DEVICE_LOG", "Dialog is show");
   }

   private void startUpload() {
      // A log received earlier is offered again as type 0, without contacting the device.
      boolean fileMissing = FileManagerUtils.isFileNotExist(logFile);
      if(!fileMissing){
         L.i("DEVICE_LOG", "device log file is exist");
         onLogFileReady(logFile, 0);
         return;
      }
      L.i("DEVICE_LOG", "isCloudOnline: " + mqttPresenter.isCloudOnline() + " isLocalOnline: " + lanPresenter.isLocalOnline() + " isMqOnline: " + FileManagerUtils.isMqttOnline());
      // Cloud MQTT is tried first, then LAN. With neither, a null type 0 file is reported, and
      // onLogFileReady rejects it if the panel log is missing or empty.
      if (mqttPresenter.isCloudOnline() && FileManagerUtils.isMqttOnline()) {
         mqttPresenter.startUploadDeviceLog();
      } else if(lanPresenter.isLocalOnline()){
         lanPresenter.isVoluntaryObtainDeviceLog(true);
      }else{
         onLogFileReady(null, 0);
      }
   }

   @Override
   protected String getPageName() {
      return "NetworkCheckActivity";
   }

   private void startLoadingAnimation() {
      // loadAnimation's result is null-checked before use; the linear interpolator keeps the spin
      // at a constant speed.
      Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.a);
      LinearInterpolator linearInterpolator = new LinearInterpolator();
      if (rotateAnimation != null) {
         rotateAnimation.setInterpolator(linearInterpolator);
         loadingIcon.startAnimation(rotateAnimation);
      }
   }

   private void stopLoadingAnimation() {
      loadingIcon.clearAnimation();
   }

   @Override
   public void onLogFileReady(File file, int type) {
      this.logFile = file;
      // this.logType still holds the previous accepted call's type here, because it is updated
      // only at the end.
      if(type == 2 || (type == 3&&this.logType == 1)){
         if(dialog!=null&&!dialog.isShowing()){
            uploadPresenter.uploadLog(file, type);
         }
      }else{
         // A null type 0 file comes from startUpload's offline fallback. If the panel log at
         // getPanelLogPath(deviceId) is absent or empty, there is nothing to upload, so a toast
         // shows and logType keeps its old value.
         if(type == 0 && file == null &&(!ThingFileUtils.isFileExist( FileManagerUtils.getPanelLogPath(deviceId))|| ThingFileUtils.getFileSize( FileManagerUtils.getPanelLogPath(deviceId))<=0)){
            L.i("DEVICE_LOG", "Panel and Device Log is empty");
            showToast(getString(R.string.d));
            return;
         }

         dismissLoading();
         final File logFile = file;
         // The dialog is posted to the UI thread, so this callback does not need to arrive on it.
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
               showUploadDialog(logFile);
            }
         });
      }
      this.logType = type;
   }

   private void initData() {
      // This must run after initPresenter because it uses lanPresenter; it passes false here,
      // while startUpload's upload path passes true.
      deviceId = getIntent().getStringExtra("devId");
      lanPresenter.isVoluntaryObtainDeviceLog(false);
   }


   @Override
   protected void initToolbar() {
      super.initToolbar();
      // The white back icon's click runs onBackPressed; the title bar then gets the same
      // background the retry listener restores.
      setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), false, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onBackPressed();
         }
      });
      hideTitleBarLine();
      getTitleBar().setBackground(getResources().getDrawable(R.drawable.i));
      setReturnTitle(getString(com.calverex.smart.base.R.string.z2)).setTextColor(getResources().getColor(com.calverex.smart.base.R.color.i));
   }

   @Override
   public void showCheckList(List<NetworkCheckBean> checkList, boolean isNetworkAvailable) {
      rootLayout.setBackground(getResources().getDrawable(R.drawable.d));
      adapter.setData(checkList, isNetworkAvailable);
   }

   @Override
   public void dismissLoading() {
      if(loadingController!=null){
         loadingController.dismiss();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.g);
      // Order matters: initView finds retryButton before initPresenter wires it, and initData uses
      // lanPresenter, so it runs last.
      CommonUtil.setStatusBarColor(this, getResources().getColor(R.color.b), false, false);
      initToolbar();
      initView();
      initPresenter();
      initData();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Each presenter is null-checked, so destroying an activity whose onCreate stopped early
      // does not throw.
      if (presenter != null) {
         presenter.onDestroy();
      }
      if(lanPresenter != null){
         lanPresenter.onDestroy();
      }
      if(mqttPresenter != null){
         mqttPresenter.onDestroy();
      }
      if(uploadPresenter != null){
         uploadPresenter.onDestroy();
      }
   }

   @Override
   public void setUploadButtonVisible(Boolean visible) {
      uploadButton.setVisibility(visible?View.VISIBLE:View.GONE);
   }



   @Override
   public void showToast(String msg) {
      // This is posted to the UI thread and dismisses any loading toast first, so a message shown
      // after a failure also ends a pending loading state.
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            dismissLoading();
            ThingToast.showShortToast(NetworkCheckActivity.this, msg);
         }
      });
   }

   @Override
   public void showLoading(String msg) {
      // The controller is fetched again if it is missing; setTips comes before show, so the toast
      // opens with msg.
      if(loadingController == null){
         loadingController = ThingLoadingToastController.getInstance();
      }
      loadingController.setTips(msg);
      loadingController.show(this);
   }

   @Override
   protected void setSystemBarsPadding(View rootView) {
      // The bottom inset pads the root and the top inset pads the title bar; returning CONSUMED
      // stops the insets from reaching child views.
      ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {

         @NonNull
         @Override
         public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 应用系统栏边距到根布局
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            View titleBar = getTitleBar();
            if (titleBar != null) {
               // 应用系统栏边距到标题栏
               titleBar.setPadding(titleBar.getPaddingLeft(), systemBars.top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            }
            return WindowInsetsCompat.CONSUMED;
         }
      });
   }

   @Override
   public void setCheckState(boolean checking, boolean isNetworkAvailable) {
      // Checking hides the upload button. Finishing stops the spin, shows the result pane and lets
      // mqttPresenter decide whether the button returns.
      if (checking) {
         checkingLayout.setVisibility(View.VISIBLE);
         failedLayout.setVisibility(View.GONE);
         startLoadingAnimation();
         uploadButton.setVisibility(View.GONE);
      } else {
         stopLoadingAnimation();
         checkingLayout.setVisibility(View.GONE);
         failedLayout.setVisibility(View.VISIBLE);
         mqttPresenter.checkIsShowUploadBtn();
      }
      // Network state sets the status bar color, title text and backgrounds apart from the
      // checking flag. Only the offline branch recolors the title bar, which the retry listener
      // later restores.
      if (isNetworkAvailable) {
         CommonUtil.setStatusBarColor(this, getResources().getColor(R.color.b), false, false);
         titleText.setText(getString(com.calverex.smart.base.R.string.C2));
         statusIcon.setBackground(getResources().getDrawable(R.drawable.h));
         failedLayout.setBackground(getResources().getDrawable(R.drawable.d));
      } else {
         CommonUtil.setStatusBarColor(this, getResources().getColor(R.color.a), false, false);
         titleText.setText(getString(com.calverex.smart.base.R.string.B2));
         statusIcon.setBackground(getResources().getDrawable(R.drawable.g));
         View titleBar = getTitleBar();
         if(titleBar!=null){
            titleBar.setBackground(getResources().getDrawable(R.drawable.f));
         }
         failedLayout.setBackground(getResources().getDrawable(R.drawable.e));
      }
   }
}
