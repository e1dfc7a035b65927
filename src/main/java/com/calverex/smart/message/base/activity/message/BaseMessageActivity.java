/*
 * Base for message screens that listen on the shared event bus only while resumed. A MessageInEdit
 * event retitles the screen with the selected count and then asks the subclass to redraw its
 * toolbar through refreshToolbar. showEditButton sets up the toolbar's text button so that tapping
 * it posts MessageEditComplete, which edit-mode listeners use to leave edit mode.
 */
package com.calverex.smart.message.base.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {
    /**
     * Only cleared in onDestroy in the code shown here.
     */
    List<Toolbar.OnMenuItemClickListener> menuClickListeners;

    protected void clearNavigationIcon() {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(null);
        }
    }

    /**
     * 添加编辑标题
     *
     * @param visible 是否显示
     */
    protected void showEditButton(boolean visible) {
        if (getToolBar() != null) {
            TextView ivRight = getToolBar().findViewById(R.id.P1);
            ivRight.setText(com.calverex.smart.base.R.string.U);
            ivRight.setTextColor(ThingTheme.INSTANCE.getColor(this, com.calverex.smart.theme.R.color.Y));
            // The finish action is broadcast on the bus rather than handled here, so every
            // registered listener, including this activity's subclasses, ends edit mode.
            ivRight.setOnClickListener(v -> ThingSdk.getEventBus().post(new MessageEditComplete()));
            ivRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (menuClickListeners != null) {
            menuClickListeners = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so onEvent handlers run only while the
        // activity is in the foreground.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThingSdk.getEventBus().register(this);
    }

    protected abstract void refreshToolbar();

    public void onEvent(MessageInEdit event) {
        // A positive count fills the q0 format string with the number, e.g. 3 selected gives q0
        // formatted with 3; zero or less falls back to the fixed V title.
        setTitle(
                event.count > 0 ? String.format(getResources().getString(com.calverex.smart.message.R.string.q0), event.count) : getString(
                        com.calverex.smart.base.R.string.V
                )
        );
        refreshToolbar();
    }
}
