/*
 * A stateless static factory. Each call builds a new presenter from the page's context, intent and
 * view: the group form for group panels and the device form otherwise. The private constructor
 * keeps it from being instantiated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.GroupPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * The presenters of the panel "more" pages when no product-specific one is made.
 */
public final class DefaultPanelMoreFactory {

    private DefaultPanelMoreFactory() {
    }

    public static PanelMorePresenter createDefaultGroupPresenter(Context context, Intent intent, IPanelMoreView view) {
        return new GroupPanelMorePresenter(context, intent, view);
    }

    public static PanelMorePresenter createDefaultPresenter(Context context, Intent intent, IPanelMoreView view) {
        return new DevPanelMorePresenter(context, intent, view);
    }
}
