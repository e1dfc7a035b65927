/*
 * Exposes a native top navigation bar to React Native as TYRCTNewTopBar, built from an inflated
 * layout with a back area, a tappable title and a right area that can hold text or an image. Each
 * JS prop shows or fills one part of the bar, and the same setter wires that part's click
 * listener. Every tap goes through sendEvent, which posts a topChange event whose clickedAction is
 * leftBtn, centerBtn or rightBtn to the JS view with the same id. The context used for events and
 * resources is shared by all bars from this manager.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.syteno.stencil.R;

import com.calverex.smart.uispecs.component.util.Utils;

/*******************************************
 ****TYRCTNewTopBarViewManager.java
 ****组件：js名字TYRCTNewTopBar；
 ****功能：顶部导航条
 ******************************************/
public class TYRCTNewTopBarViewManager extends ViewGroupManager<RelativeLayout> {
    private static final String TAG = "TYRCTNewTopBar";
    /**
     * Set in createViewInstance and read by sendEvent, setIsLeftBack and setRightImage; with
     * several bars it holds the context of the one created last.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(reactContext).inflate(R.layout.tabs_toolbar, null);
        ImageView btnMore = view.findViewById(R.id.right_image);
        // The image is clickable from creation, so whenever it is visible a tap reports rightBtn,
        // even before setRightImage has run.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(view, "rightBtn");
            }
        });
        return view;
    }

    @ReactProp(name = "isLeftBack")
    public void setIsLeftBack(final RelativeLayout layout, boolean v) {
        final ViewGroup rl_back = layout.findViewById(R.id.left_button);
        View title = layout.findViewById(R.id.title);

        if (v) {
            rl_back.setVisibility(View.VISIBLE);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendEvent(layout, "leftBtn");
                }
            });

            // With the back area shown, the title gets 5dp of left padding; with the back area
            // gone, it gets 16dp instead.
            title.setPadding(Utils.dp2px(mReactContext, 5.0F), 0, 0, 0);
        } else {
            rl_back.setVisibility(View.GONE);
            title.setPadding(Utils.dp2px(mReactContext, 16.0F), 0, 0, 0);
        }
    }

    @ReactProp(name = "centerText")
    public void setCenterText(final RelativeLayout layout, String v) {
        TextView title = layout.findViewById(R.id.title);
        title.setText(v);
        // Each call replaces the title's click listener, so setting centerText is what makes the
        // title report centerBtn.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(layout, "centerBtn");
            }
        });
    }

    @ReactProp(name = "rightText")
    public void setRightText(final RelativeLayout layout, String v) {
        TextView txtMore = layout.findViewById(R.id.right_text);
        txtMore.setText(v);
        // Shows the text container, while the click listener goes on the shared right_button,
        // which setRightImage also uses.
        layout.findViewById(R.id.right_text_button).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(layout, "rightBtn");
            }
        });
    }

    @ReactProp(name = "rightImage")
    public void setRightImage(final RelativeLayout layout, String v) {
        // An empty or null name hides only the image view and returns before the context check;
        // right_image_button keeps its current visibility.
        if (TextUtils.isEmpty(v)) {
            layout.findViewById(R.id.right_image).setVisibility(View.GONE);
            return;
        }
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        // Looks the string up as a drawable resource name in the app package; getIdentifier
        // returns 0 when no drawable has that name.
        int resourceId = mReactContext.getResources().getIdentifier(v, "drawable", mReactContext.getPackageName());
        ImageView ivMore = layout.findViewById(R.id.right_image);
        ivMore.setImageResource(resourceId);

        layout.findViewById(R.id.right_image).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.right_image_button).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(layout, "rightBtn");
            }
        });
    }

    private void sendEvent(View reactNode, String action) {
        WritableMap event = Arguments.createMap();
        event.putString("clickedAction", action);
        // Without an active catalyst instance the event is dropped, so taps while the JS runtime
        // is not running are lost.
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            return;
        }
        // The event is addressed by the React view id; this manager exports no event constants, so
        // topChange relies on the framework's default event names.
        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                reactNode.getId(),
                "topChange",
                event
        );
    }
}
