/*
 * Voice chat screen that serves as the IChatView for ChatPresenter. It asks for the record-audio
 * permission, tells the presenter to listen, and shows recognized messages in a reversed vertical
 * list. The interface methods switch the display among the tip, the voice level animation, the
 * waiting animation and the mic button. The mRequestingPermission flag links the permission
 * request to onPause, so the system dialog does not close the screen. Otherwise, leaving the
 * foreground finishes the activity.
 */
package com.tuya.speech.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.android.common.utils.L;
import com.tuya.speech.R;
import com.tuya.speech.adapter.ChatAdapter;
import com.tuya.speech.adapter.ChatItemAnimator;
import com.tuya.speech.adapter.ChatItemDecoration;
import com.calverex.smart.speech.api.bean.MessageBean;
import com.tuya.speech.presenter.ChatPresenter;
import com.tuya.speech.view.IChatView;
import com.tuya.speech.widget.VoiceView;
import com.calverex.stencil.app.Constant;

import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.ViewUtils;

public class ChatActivity extends AppCompatActivity implements IChatView {
    private static final String TAG = "ChatHuohuo";

    private ChatPresenter mPresenter;
    private ChatAdapter mAdapter;
    private RecyclerView mRvTaskList;
    private View mMicView;
    private VoiceView mVoiceAniView;
    private View mTipView;
    private View mWaitRecognizeView;
    /**
     * Request code matched in onRequestPermissionsResult for the record-audio request.
     */
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    private TextView mTvPower;
    /**
     * True from a runtime permission request until its result arrives; while it is set, onPause
     * does not finish the activity.
     */
    private boolean mRequestingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // initView runs first, so the adapter and views exist before the presenter receives this
        // activity as its view.
        initView();
        Constant.attachActivity(this);
        mPresenter = new ChatPresenter(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        switch (requestCode) {
            case EXTERNAL_AUDIO_REQ_CODE:
                // Clearing the flag lets a later onPause finish the screen again. An empty result
                // array, as from a cancelled request, counts as denied and shows the not-recording
                // toast.
                mRequestingPermission = false;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listen();
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_recording));
                }
                break;
        }
    }

    /**
     * Returns true when the permission is already held or the device runs below API 23, where
     * runtime permissions do not apply. Otherwise returns false, shows the alert in the
     * rationale case, and asks the system, whose answer arrives in onRequestPermissionsResult.
     */
    public boolean requestPermission(String permission, int requestCode, String alert) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
                }
                mRequestingPermission = true;
                ActivityCompat.requestPermissions(this,
                        new String[]{permission}, requestCode);
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    private void initView() {

        WindowManager m = this.getWindow().getWindowManager();

        Display d = m.getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // Stretches the window to the full display width; the other layout parameters are kept.
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);

        mRvTaskList = (RecyclerView) findViewById(R.id.rv_chat);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout puts adapter position 0, where ChatAdapter inserts new messages, at the
        // bottom of the list.
        linearLayoutManager.setReverseLayout(true);
        mRvTaskList.setLayoutManager(linearLayoutManager);
        mRvTaskList.setItemAnimator(new ChatItemAnimator());
        findViewById(R.id.tv_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each mic tap starts a fresh turn: earlier messages are cleared before listening.
                mAdapter.clearMessage();
                startListening();
            }
        });
        mAdapter = new ChatAdapter(this);
        mRvTaskList.setAdapter(mAdapter);
        mVoiceAniView = (VoiceView) findViewById(R.id.vv_record_tip);
        mTipView = findViewById(R.id.ll_chat_tip);
        mMicView = findViewById(R.id.ll_mic);
        mWaitRecognizeView = findViewById(R.id.lav_wait_recognize);
        // The decoration reads the adapter's item count and the parent height to space the rows.
        mRvTaskList.addItemDecoration(new ChatItemDecoration(this, mAdapter, linearLayoutManager));
        mTvPower = (TextView) findViewById(R.id.tv_power);

        // Start state: only the tip is visible; the list, mic and power label are gone and the
        // wait animation is invisible.
        ViewUtils.gone(mTvPower);
        ViewUtils.show(mTipView);
        ViewUtils.gone(mRvTaskList);
        ViewUtils.gone(mMicView);
        ViewUtils.invisible(mWaitRecognizeView);

    }

    @Override
    public void startListening() {
        // If the permission still has to be requested, listening starts later from
        // onRequestPermissionsResult, and only if it is granted.
        if (requestPermission(Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, getString(R.string
                .pps_open_recording))) {
            L.d(TAG, "startListening... ");
            listen();
        }
    }

    private void listen() {
        // Shared by the direct path and the permission-granted path.
        ViewUtils.show(mVoiceAniView);
        ViewUtils.gone(mMicView);
        ViewUtils.invisible(mWaitRecognizeView);
        mPresenter.startListening();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground closes the screen, which also ends the presenter in onDestroy,
        // except while the permission dialog is shown.
        if (!mRequestingPermission) {
            finish();
        }
    }

    @Override
    public void overListening() {
        // Back to the idle state, with the mic button shown so the user can tap to listen again.
        ViewUtils.show(mMicView);
        ViewUtils.invisible(mWaitRecognizeView);
        ViewUtils.gone(mVoiceAniView);
    }

    @Override
    public void addMessage(MessageBean messageBean) {
        // The first message replaces the tip with the list.
        ViewUtils.show(mRvTaskList);
        ViewUtils.gone(mTipView);
        mAdapter.addMessage(messageBean);
    }

    @Override
    public void removeOldMessage() {
        // Drops the oldest message, which ChatAdapter keeps at its last index.
        mAdapter.removeFirstMessage();
    }

    @Override
    public int getMessageShownCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public void updateVolumeAni(int volume) {
        // Each volume value is appended to the voice animation.
        mVoiceAniView.addAVoice(volume);
    }

    @Override
    public void showWaitRecognizeAni() {
        ViewUtils.gone(mVoiceAniView);
        ViewUtils.show(mWaitRecognizeView);
    }

    @Override
    public void updateMessage(MessageBean messageBean) {
        mAdapter.updateMessage(messageBean);
    }

    @Override
    public boolean isShowMessageContain(long timeStamp) {
        // Looks up the timestamp with a linear scan of the adapter's list.
        return mAdapter.isContain(timeStamp);
    }

    @Override
    protected void onDestroy() {
        // Detaches and ends the presenter before the parent's teardown.
        Constant.detachActivity(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateSpeechPower(boolean isFly) {
        // Shows the label when isFly is true and an empty text otherwise; the view is made visible
        // in both cases.
        mTvPower.setText(isFly ? getString(R.string.voice_guidance_support_keda) : "");
        ViewUtils.show((View) mTvPower);
    }
}
