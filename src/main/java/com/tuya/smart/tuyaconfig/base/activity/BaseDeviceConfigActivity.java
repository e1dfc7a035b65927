/*
 * Hosts the device-pairing flow, which includes a guide image, tip texts, a stack of step
 * fragments over a background layer, and a confirm/cancel message tip. A DeviceConfigPresenter
 * supplied by each subclass through getPresenter drives it. onCreate builds the presenter before
 * the views and starts it only after every view is bound, so presenter callbacks such as
 * showImageGuide or setTvTip find the fields set. Fragments are tracked in mFragments under their
 * toString tag, and adding one removes the attached ones. Back presses go first to the message
 * tip, then to the fragment flow, and only then to the default handling.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.global.PicassoManager;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DeviceConfigPresenter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.utils.ViewUtils;

public abstract class BaseDeviceConfigActivity extends BaseActivity implements IDeviceConfigView {

    public static final String INTENT_DATA_PID = "intent_data_pid";
    private static final String TAG = "DeviceConfigActivity";
    protected DeviceConfigPresenter mPresenter;
    /**
     * Fragments added here, keyed by toString. That key is also the tag they are committed under,
     * so clearFragments can find them again in the FragmentManager.
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();
    private SimpleDraweeView mIvStatusTip;
    private TextView mTvNext;
    private TextView mTvHelpTip;
    private TextView mTvScrollBottomTip;

    private View mRlMessageTip;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvMessageTip;
    protected View mBackgroundView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView inflates the layout, because the layout
        // holds the SimpleDraweeView used for the guide image.
        Fresco.initialize(this);
        initPresenter();
        setContentView(R.layout.activity_device_config);
        initToolbar();
        initMenu();
        initView();
        // Started last so that the presenter's first calls back into the view find the widgets
        // already looked up by initView.
        mPresenter.start();
    }

    protected abstract void initMenu();

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ty_ec_find_add_device_title);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void showImageGuide(String url) {
        // A null or empty URL leaves the current image as it is.
        if (!TextUtils.isEmpty(url)) {
            // Only URLs ending in .gif, in any letter case, go through Fresco so the animation
            // plays. Everything else is loaded through PicassoManager.
            if (url.toLowerCase().endsWith(".gif")) {
                ControllerListener controllerListener = new BaseControllerListener() {

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        applyGifSize(id, (ImageInfo) imageInfo, anim);
                    }

                    public void applyGifSize(String id, ImageInfo imageInfo, Animatable anim) {
                        if (anim != null) {
                            anim.start();
                        }

                        if (imageInfo != null) {
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                            int screenWidth = outMetrics.widthPixels;
                            ViewGroup.LayoutParams layoutParams = mIvStatusTip.getLayoutParams();
                            layoutParams.width = screenWidth;
                            // Stretches the view to the screen width and keeps the image's aspect
                            // ratio. For example, a 400x300 GIF on a 1080-pixel-wide screen gets
                            // 1080 * 300 / 400 = 810 pixels of height, and integer division drops
                            // any fraction.
                            layoutParams.height = ((screenWidth) * imageInfo.getHeight()) / imageInfo.getWidth();
                            mIvStatusTip.setLayoutParams(layoutParams);
                            mIvStatusTip.setMaxWidth(screenWidth);
                        }
                    }
                };

                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(url))
                        .setControllerListener(controllerListener)
                        .setAutoPlayAnimations(true)
                        .build();
                mIvStatusTip.setController(controller);
            } else {
                PicassoManager.getInstance().load(url).into(mIvStatusTip);
            }
        }

    }

    @Override
    public void setTvTip(String next, String helpTip) {
        mTvNext.setText(next);
        mTvHelpTip.setText(helpTip);
    }

    @Override
    public void setScrollBottomTip(String addBtText) {
        mTvScrollBottomTip.setText(addBtText);
    }


    public void addFragment(BaseFragment fragment) {
        // Registered before clearing. The fragment is not yet in the FragmentManager, so
        // clearFragments finds nothing under its tag and keeps its entry, while older attached
        // fragments are removed.
        mFragments.put(fragment.toString(), fragment);
        clearFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, but the change is then not restored with that state.
        transaction.add(R.id.ll_main, fragment, fragment.toString()).commitAllowingStateLoss();
    }

    public void addFragmentWithAnimation(BaseFragment fragment) {
        // Applies no animation and behaves exactly like addFragment.
        addFragment(fragment);
    }

    public void showBgView() {
        mBackgroundView.setBackgroundResource(R.drawable.ty_device_config_flow_bg);
        mBackgroundView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        // Both background variants set the same status bar color to go with the flow background.
        ThingBarUtils.setStatusBarColor(this, Color.parseColor("#4F4F4F"));
    }

    @Override
    public void showBgViewWithoutAnimation() {
        mBackgroundView.setBackgroundResource(R.drawable.ty_device_config_flow_bg);
        ThingBarUtils.setStatusBarColor(this, Color.parseColor("#4F4F4F"));
    }

    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment fragment) {
        // Slides the new step in from the right, and -1 puts it in the default ll_main container.
        addFragment(fragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right, -1);
    }

    /**
     * Removes each tracked fragment that the FragmentManager still holds under its tag and that is
     * not detached, each in its own transaction, and drops its map entry. Entries whose fragment
     * is missing or detached stay in the map.
     */
    public void clearFragments() {
        FragmentManager fm = getSupportFragmentManager();
        @SuppressWarnings("RestrictedApi")
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            L.d(TAG, "fragment size:" + fragments.size());
            Iterator it = mFragments.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, BaseFragment> entry = (Map.Entry) it.next();
                Fragment fragment = fm.findFragmentByTag(entry.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment).commitAllowingStateLoss();
                    // Removing through the iterator is supported on a ConcurrentHashMap view and
                    // does not break the ongoing loop.
                    it.remove();
                }
            }
        }
    }

    /**
     * Unlike the one-argument overload, this clears old fragments before registering the new one,
     * so the new entry is never a removal candidate. The custom animations apply only to this
     * transaction. A containerId of -1 selects ll_main, and any other value is used as the
     * container view ID.
     */
    public void addFragment(BaseFragment fragment, @AnimRes int animIn, @AnimRes int animOut, @AnimRes int animPopIn, @AnimRes int animPopOut, int containerId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(animIn, animOut, animPopIn, animPopOut);
        clearFragments();
        mFragments.put(fragment.toString(), fragment);
        if (containerId == -1) {
            transaction.add(R.id.ll_main, fragment, fragment.toString()).commitAllowingStateLoss();
        } else {
            transaction.add(containerId, fragment, fragment.toString()).commitAllowingStateLoss();
        }
    }

    /**
     * One listener for all clickable views, dispatching on view ID. Confirm and cancel pass back
     * the MessageTipRequestEventModel that showMessageTip stored in their tags, and a tap on the
     * tip overlay closes it without a result.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.status_light_option) {
                mPresenter.onNextClick();
            } else if (v.getId() == R.id.tv_config_device_help) {
                mPresenter.gotoHelp(BaseDeviceConfigActivity.this);
            } else if (v.getId() == R.id.tv_config_cancel) {
                mPresenter.cancelConfig();
            } else if (v.getId() == R.id.tv_cancel) {
                mPresenter.onMessageTipResult((MessageTipRequestEventModel) v.getTag(), false);
            } else if (v.getId() == R.id.tv_confirm) {
                mPresenter.onMessageTipResult((MessageTipRequestEventModel) v.getTag(), true);
            } else if (v.getId() == R.id.rl_message_tip) {
                hideMessageTip();
            }
        }
    };

    private void initView() {
        mBackgroundView = findViewById(R.id.rl_bg);
        // Starts invisible until showBackgroundView shows it. The touch listener returns true, so
        // while visible the view swallows every touch instead of letting it reach the views below.
        mBackgroundView.setVisibility(View.INVISIBLE);
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mIvStatusTip = (SimpleDraweeView) findViewById(R.id.status_light_imageview);
        mTvScrollBottomTip = (TextView) findViewById(R.id.tv_config_device_tip);
        mTvNext = (TextView) findViewById(R.id.status_light_option);
        mTvNext.setOnClickListener(mOnClickListener);
        mTvHelpTip = (TextView) findViewById(R.id.tv_config_device_help);
        mTvHelpTip.setOnClickListener(mOnClickListener);
        // Underlines the help text so it reads as a link, with antialiasing for a smooth
        // underline.
        mTvHelpTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvHelpTip.getPaint().setAntiAlias(true);

        findViewById(R.id.tv_config_cancel).setOnClickListener(mOnClickListener);

        mRlMessageTip = findViewById(R.id.rl_message_tip);
        mRlMessageTip.setOnClickListener(mOnClickListener);
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(mOnClickListener);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(mOnClickListener);
    }

    private void initPresenter() {
        // Runs before setContentView, so a subclass's getPresenter cannot use the views yet.
        mPresenter = getPresenter(this, this);
    }

    protected abstract DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view);

    /** Goes on to another pairing way through the camera; the pages that offer one override it. */
    public void goToOtherModeByCamera() {
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // An open message tip is closed first. If the tip is closed and the background is visible,
        // a fragment flow is running and cancelConfigFlow decides what happens. Only otherwise are
        // the fragments cleared and the default back behavior run.
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
        } else {
            if (mBackgroundView.getVisibility() == View.VISIBLE) {
                cancelConfigFlow();
            } else {
                clearFragments();
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                L.d(TAG, "onBackPressed backStackEntryCount: " + backStackEntryCount);
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks each tracked, attached fragment through onBackDown whether the flow may be left. The
     * first false vetoes and the remaining fragments are not asked. With no tracked fragments the
     * answer is true.
     */
    private boolean canBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        @SuppressWarnings("RestrictedApi")
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            L.d(TAG, "fragment size:" + fragments.size());
            Iterator it = mFragments.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, BaseFragment> entry = (Map.Entry) it.next();
                BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(entry.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    if (!fragment.onBackDown()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel eventModel) {
        // Both buttons carry this event model in their tags, so the click reports the user's
        // choice for this exact request.
        mTvConfirm.setTag(eventModel);
        mTvCancel.setTag(eventModel);
        // Cancel is shown only when the request allows it. Empty button texts fall back to the
        // default cancel and confirm strings.
        if (eventModel.isAllowCancel()) {
            ViewUtils.setVisible(mTvCancel);
            if (TextUtils.isEmpty(eventModel.getCancelBtTxt())) {
                mTvCancel.setText(R.string.cancel);
            } else {
                mTvCancel.setText(eventModel.getCancelBtTxt());
            }
        } else {
            ViewUtils.setGone(mTvCancel);
        }

        if (TextUtils.isEmpty(eventModel.getConfirmBtTxt())) {
            mTvConfirm.setText(R.string.ty_confirm);
        } else {
            mTvConfirm.setText(eventModel.getConfirmBtTxt());
        }
        mRlMessageTip.setTag(android.R.attr.id);

        mRlMessageTip.setVisibility(View.VISIBLE);
        mTvMessageTip.setText(eventModel.getTip());

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
    }

    @Override
    public void hideMessageTip() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);

        // The overlay is set to gone only when the 250 ms exit animation ends, so it stays visible
        // while sliding out.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewUtils.setGone(mRlMessageTip);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void cancelConfigFlow() {
        // A fragment that refuses in onBackDown keeps the flow open. Otherwise all tracked
        // fragments are removed and the background is hidden, which sends later back presses to
        // the default path.
        if (!canBackPressed()) {
            return;
        } else {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            L.d(TAG, "backStackEntryCount: " + backStackEntryCount);
            clearFragments();
            ViewUtils.setGone(mBackgroundView);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the fragment bookkeeping and the superclass teardown.
        mPresenter.onDestroy();
        mFragments.clear();
        clearFragments();
        super.onDestroy();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showBackgroundView() {
        setViewVisible(mBackgroundView);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int animationIn, boolean isClearTask) {
        // Delegates to ActivityUtils, passing the entry animation and the clear-task flag.
        ActivityUtils.startActivityForResult(this, intent, requestCode, animationIn, isClearTask);
    }
}
