/*
 * Hosts the voice chat screen and implements IChatView, which ChatPresenter drives to show
 * recognized messages, a volume animation while recording, and a waiting animation while
 * recognition runs. Tapping the mic clears the list and asks for RECORD_AUDIO before recognition
 * starts. When the permission is granted later, onRequestPermissionsResult resumes listening. The
 * activity is registered with Constant in onCreate and detached in onDestroy, where the presenter
 * is also notified. The screen finishes whenever it is paused, unless a permission request is
 * pending. Visibility of the tip, list, mic, voice and wait views is switched to mark each state.
 */
package com.tuya.smart.speech.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.calverex.smart.speech.R;
import com.tuya.smart.speech.adapter.ChatAdapter;
import com.tuya.smart.speech.adapter.ChatItemAnimator;
import com.tuya.smart.speech.adapter.ChatItemDecoration;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.view.IChatView;
import com.tuya.smart.speech.widget.VoiceView;
import com.calverex.stencil.app.Constant;

import unnamed.ChatPresenter;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.ViewUtils;

public class ChatActivity extends AppCompatActivity implements IChatView {
    private static final String TAG = "ChatHuohuo";
    private RecyclerView mRvTaskList;
    private VoiceView mVoiceAniView;
    private ChatAdapter mAdapter;
    private View mTipView;
    private View mMicView;
    private ChatPresenter mPresenter;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;

    private TextView mTvPower;

    private View mWaitRecognizeView;

    /**
     * True from sending a permission request until its result arrives. onPause reads it so that
     * the pause caused by the system dialog does not finish the screen.
     */
    private boolean mRequestingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_activity_chat);
        initView();
        Constant.attachActivity(this);
        // Created after initView, so every view the presenter can reach through IChatView already
        // exists.
        mPresenter = new ChatPresenter(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_AUDIO_REQ_CODE: {
                // Cleared first so that later pauses close the screen again.
                mRequestingPermission = false;
                // An empty result array, as from a cancelled request, counts as a denial and shows
                // the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listen();
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_recording));
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Returns true only when the permission is already held, or below API 23 where no runtime
     * check is done. Otherwise it starts an asynchronous request and returns false, so the work
     * continues in onRequestPermissionsResult.
     */
    public boolean requestPermission(String permission, int requestCode, String tip) {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatActivity.this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                //如果过去请求权限被取消过，再次请求时会走该方法，和安卓的建议一致
                if (ActivityCompat.shouldShowRequestPermissionRationale(ChatActivity.this, permission)) {
                    Toast.makeText(ChatActivity.this, tip, Toast.LENGTH_SHORT).show();
                }
                mRequestingPermission = true;
                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{permission}, requestCode);
            }
        }
        return isGranted;
    }

    private void initView() {
        // Stretch the window to the full display width
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        mRvTaskList = findViewById(R.id.rv_chat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, adapter position 0 is drawn at the bottom. The adapter inserts new
        // messages at 0, so the newest sits lowest.
        layoutManager.setReverseLayout(true);
        mRvTaskList.setLayoutManager(layoutManager);
        mRvTaskList.setItemAnimator(new ChatItemAnimator());

        findViewById(R.id.tv_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mAdapter is assigned further down but exists by the time a click can happen. The
                // old conversation is cleared before a new recognition.
                mAdapter.clearMessage();
                startListening();
            }
        });
        mAdapter = new ChatAdapter(this);
        mRvTaskList.setAdapter(mAdapter);
        mVoiceAniView = findViewById(R.id.vv_record_tip);
        mVoiceAniView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onVoiceClick();
            }
        });
        mTipView = findViewById(R.id.ll_chat_tip);
        mMicView = findViewById(R.id.ll_mic);
        mWaitRecognizeView = findViewById(R.id.lav_wait_recognize);
        // The decoration reads the adapter's item count and child positions to size the gaps.
        mRvTaskList.addItemDecoration(new ChatItemDecoration(this, mAdapter, layoutManager));
        mTvPower = findViewById(R.id.tv_power);
        // Initial state: only the tip is visible until the first message arrives.
        ViewUtils.setInvisible(mTvPower);
        ViewUtils.setVisible(mTipView);
        ViewUtils.setInvisible(mRvTaskList);
        ViewUtils.setInvisible(mMicView);
        ViewUtils.setGone(mWaitRecognizeView);
    }

    @Override
    public void startListening() {
        // When the permission is missing, listen runs later from onRequestPermissionsResult
        // instead of here.
        if (requestPermission(Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, getString(R.string.pps_open_recording))) {
            L.d(TAG, "startListening... ");
            listen();
        }
    }

    /**
     * Shows the volume animation in place of the mic, hides any waiting animation, and then starts
     * recognition.
     */
    private void listen() {
        ViewUtils.setVisible(mVoiceAniView);
        ViewUtils.setInvisible(mMicView);
        ViewUtils.setGone(mWaitRecognizeView);
        mPresenter.startRecognition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground closes the screen, except while the permission dialog is
        // shown, which ends recognition through onDestroy.
        if (!mRequestingPermission) {
            finish();
        }
    }

    @Override
    public void overListening() {
        // Recognition ended: the mic returns and both animations are hidden.
        ViewUtils.setVisible(mMicView);
        ViewUtils.setGone(mWaitRecognizeView);
        ViewUtils.setInvisible(mVoiceAniView);
    }

    @Override
    public void addMessage(MessageBean messageBean) {
        // The first message swaps the tip for the list.
        ViewUtils.setVisible(mRvTaskList);
        ViewUtils.setInvisible(mTipView);
        mAdapter.addMessage(messageBean);

    }

    @Override
    public void removeOldMessage() {
        // With new messages at index 0, the adapter's removal of the last index drops the oldest
        // message.
        mAdapter.removeFirstMessage();
    }

    @Override
    public int getMessageShownCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public void updateVolumeAni(int volume) {
        // Each volume reading feeds the voice animation.
        mVoiceAniView.addAVoice(volume);
    }

    @Override
    public void showWaitRecognizeAni() {
        ViewUtils.setInvisible(mVoiceAniView);
        ViewUtils.setVisible(mWaitRecognizeView);
    }

    @Override
    public void updateMessage(MessageBean messageBean) {
        mAdapter.updateMessage(messageBean);
    }

    @Override
    public boolean isShowMessageContain(long timeStamp) {
        // Messages are matched by timestamp, not by text.
        return mAdapter.isContain(timeStamp);
    }

    @Override
    protected void onDestroy() {
        // Detaches and notifies the presenter before the superclass tears the activity down.
        Constant.detachActivity(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateSpeechPower(boolean isFly) {
        // When isFly is false the text is cleared, but the view is still made visible.
        mTvPower.setText(isFly ? getString(R.string.voice_guidance_support_keda) : "");
        ViewUtils.setVisible(mTvPower);
    }

}
