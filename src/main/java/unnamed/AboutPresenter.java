package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.stencil.bean.MenuBean;
import com.tuya.smart.perosnal_about.model.AboutModel;
import com.tuya.smart.perosnal_about.model.IAboutModel;
import com.tuya.smart.perosnal_about.model.IAboutView;

/** The about screen's presenter: it hands the model's rows to the view and opens a tapped row's page. */
public class AboutPresenter extends BasePresenter {
    private final Context context;
    private IAboutView view;
    private final IAboutModel model;

    public AboutPresenter(Context context, IAboutView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.model = new AboutModel(context);
    }

    public void loadMenus() {
        if (view != null) {
            view.showMenus(model.getMenus());
        }
    }

    /** A row with a web address opens it in the web container, titled with the row's title. */
    public void onMenuItemClick(MenuBean bean) {
        String uri = bean.getUri();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (uri.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("Uri", uri);
            bundle.putString("Title", bean.getTitle());
            UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(context, uri));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        view = null;
    }
}
