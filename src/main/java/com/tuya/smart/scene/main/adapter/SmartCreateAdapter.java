/*
 * Runs a two-page pager for building a scene. Page 0 holds the condition choices and page 1 the
 * action choices. Each tappable row first reports its click to the tracking agent and then calls
 * one registered listener. The views built by instantiateItem are kept in fields so that
 * updateOptionVisibility and setMessageDisabled can restyle them later. The two option flags are
 * remembered, so a call made before page 0 exists still takes effect when that page is inflated.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.api.R;

import com.calverex.stencil.app.GlobalConfig;
import unnamed.HomeIdHolder;
import unnamed.PagerAdapter;

public class SmartCreateAdapter extends PagerAdapter {

    private Context context;
    /**
     * Whether the face-detect row is shown. It is read when page 0 is inflated and overwritten by
     * updateOptionVisibility.
     */
    private boolean faceDetectEnabled = false;
    /**
     * Whether the family-go-home row is shown. It follows the same rules as faceDetectEnabled.
     */
    private boolean familyGoHomeEnabled = false;
    /**
     * Read at click time, so it may be set before or after the pages are built.
     */
    private OnConditionAndActionClickListener listener;
    /**
     * Root of the action page. It stays null until position 1 is instantiated, and
     * setMessageDisabled does nothing while it is null.
     */
    private View actionView;
    /**
     * The condition-page rows kept here are null until page 0 is bound, which is why
     * updateOptionVisibility checks them for null.
     */
    private View deviceStatusView;
    private View faceDetectView;

    public SmartCreateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at two: position 0 is the condition page and every other position is the action
        // page.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so comparing references is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0) {
            view = View.inflate(context, R.layout.scene_view_create_condition, null);
            bindConditionClicks(view);
        } else {
            view = View.inflate(context, R.layout.scene_view_create_action, null);
            // Kept so setMessageDisabled can find the message row. Building this page again
            // replaces the field with the new view.
            actionView = view;
            bindActionClicks(view);
        }
        // The page must be attached here, because destroyItem detaches it by the same view
        // reference.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void bindConditionClicks(View view) {
        View btnCondition = view.findViewById(R.id.ll_click_execute);
        btnCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler in this adapter tracks the click before forwarding it. With no
                // listener set, a click is only tracked.
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onConditionExecuteClick();
                }
            }
        });

        View weather = view.findViewById(R.id.ll_weather_change);
        weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onWeatherChangeClick();
                }
            }
        });

        View position = view.findViewById(R.id.ll_position_change);
        // The position entry needs a maps API key and geofence support
        if (GlobalConfig.DEBUG) {
            // The row is only ever switched to visible here. If the key is empty or null, or
            // geofencing is unsupported, the row keeps the visibility from its layout.
            String googleMapApiKey = HomeIdHolder.getMetaData("com.google.android.geo.API_KEY", this.context);
            if (!TextUtils.isEmpty(googleMapApiKey)
                    && this.context.getResources().getBoolean(R.bool.is_geofence_support)) {
                position.setVisibility(View.VISIBLE);
            }
        }
        position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onPositionChangeClick();
                }
            }
        });

        View timer = view.findViewById(R.id.ll_timer);
        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onTimerClick();
                }
            }
        });

        deviceStatusView = view.findViewById(R.id.ll_device_status_change);
        deviceStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onDeviceStatusChangeClick();
                }
            }
        });

        faceDetectView = view.findViewById(R.id.ll_device_face_detect);
        // Applies the stored flag at once, so an earlier updateOptionVisibility call is honoured
        // on a freshly inflated page.
        faceDetectView.setVisibility(faceDetectEnabled ? View.VISIBLE : View.GONE);
        faceDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onFaceDetectClick();
                }
            }
        });

        familyGoHomeView = view.findViewById(R.id.ll_device_family_go_home);
        familyGoHomeView.setVisibility(familyGoHomeEnabled ? View.VISIBLE : View.GONE);
        familyGoHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onFamilyGoHomeClick();
                }
            }
        });
        // Called again once all three rows exist, so the background pairing in
        // updateOptionVisibility can reach them.
        updateOptionVisibility(faceDetectEnabled, familyGoHomeEnabled);
    }

    /**
     * Set in bindConditionClicks together with faceDetectView, and null until page 0 is bound.
     */
    private View familyGoHomeView;

    /**
     * Stores both flags, then shows or hides the two optional rows and picks which row takes the
     * bottom-rounded background. With both flags on, family-go-home is the last row. With only
     * face detect on, face detect is the last row. Any other combination leaves the backgrounds
     * unchanged. For example, (true, false) hides family-go-home, gives face detect the bottom
     * style and gives device status the plain item style.
     */
    public void updateOptionVisibility(boolean faceDetectEnabled, boolean familyGoHomeEnabled) {
        this.faceDetectEnabled = faceDetectEnabled;
        this.familyGoHomeEnabled = familyGoHomeEnabled;

        if (faceDetectView != null) {
            faceDetectView.setVisibility(faceDetectEnabled ? View.VISIBLE : View.GONE);
        }

        if (familyGoHomeView != null) {
            familyGoHomeView.setVisibility(familyGoHomeEnabled ? View.VISIBLE : View.GONE);
        }
        // A non-null deviceStatusView means page 0 has been bound, and binding also sets
        // faceDetectView and familyGoHomeView.
        if(deviceStatusView != null && faceDetectEnabled && familyGoHomeEnabled){
            deviceStatusView.setBackgroundResource(R.drawable.scene_selector_item_bg);
            familyGoHomeView.setBackgroundResource(R.drawable.scene_selector_item_bg_bottom);
        }else if(deviceStatusView != null && !familyGoHomeEnabled && faceDetectEnabled){
            faceDetectView.setBackgroundResource(R.drawable.scene_selector_item_bg_bottom);
            deviceStatusView.setBackgroundResource(R.drawable.scene_selector_item_bg);
        }
    }

    private void bindActionClicks(View view) {
        View executeDevice = view.findViewById(R.id.ll_execute_device);
        executeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onExecuteDeviceClick();
                }
            }
        });

        View executeScene = view.findViewById(R.id.ll_execute_smart);
        executeScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onExecuteSceneClick();
                }
            }
        });

        View sendMessage = view.findViewById(R.id.ll_send_message);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onSendMessageClick();
                }
            }
        });

        View delay = view.findViewById(R.id.ll_delay);
        delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onDelayClick();
                }
            }
        });


    }

    /**
     * When disabled, the message icon and text drop to 20% opacity, the disable icon shows and the
     * arrow is hidden. The reverse happens when enabled. The call has no effect until the action
     * page exists.
     */
    public void setMessageDisabled(boolean disabled) {
        if (actionView != null) {
            View messageView = actionView.findViewById(R.id.ll_send_message);
            actionView.findViewById(R.id.iv_message).setAlpha(disabled ? 0.2f : 1.0f);
            actionView.findViewById(R.id.tv_message).setAlpha(disabled ? 0.2f : 1.0f);
            actionView.findViewById(R.id.iv_disable).setAlpha(!disabled ? 1.0f : 0.2f);
            actionView.findViewById(R.id.iv_disable).setVisibility(disabled ? View.VISIBLE : View.GONE);
            actionView.findViewById(R.id.iv_arrow).setVisibility(disabled ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Replaces any previous listener. Passing null makes every row track clicks without forwarding
     * them.
     */
    public void setClickListener(OnConditionAndActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per row. Page 0 covers condition execute, weather, position, timer, device
     * status, face detect and family go home. Page 1 covers execute device, execute scene, send
     * message and delay.
     */
    public interface OnConditionAndActionClickListener {
        void onConditionExecuteClick();

        void onWeatherChangeClick();

        void onPositionChangeClick();

        void onDeviceStatusChangeClick();

        void onTimerClick();

        void onExecuteDeviceClick();

        void onExecuteSceneClick();

        void onSendMessageClick();

        void onDelayClick();

        void onFaceDetectClick();

        void onFamilyGoHomeClick();

    }
}
