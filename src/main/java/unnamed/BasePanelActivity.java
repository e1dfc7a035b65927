package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.tuya.smart.camera.panelimpl.base.action.ActionHoldHelper;

import java.util.Map;

/**
 * The base of the camera panels that have a presenter (the newest multi-camera panel, the playback panel): a camera
 * page that opens for a device ({@code extra_camera_uuid}, checked as the camera pages check it) or for a home. It
 * sets the page up in order: {@link #setContentViewBefore}, its theme ({@link #getThemeResId}), the layout ({@link #getLayoutId}), the presenter
 * ({@link #initPresenter}, attached with the page as its view), {@link #initView} and
 * {@link #initData}. The page's dialogs are made on first use by {@link #actionHoldHelper} from the classes that
 * {@link #registerDialogs} names under their keys. A turn of the screen is told through {@link #screenViewConfigurationChanged} (true in
 * portrait); {@link #releaseResources} runs once, when the page finishes or is destroyed. The presenter hears the page's resume, pause and
 * end.
 */
public abstract class BasePanelActivity<P extends IBasePresenter> extends BaseCameraActivity {

    /** The page's presenter, under both names its pages read. */
    public P mPresenter;
    public P presenter;
    public Context mContext;
    public Context context;
    /** The page's device (its {@code extra_camera_uuid}), null for a home's page. */
    public String devId;
    /** Makes the page's dialogs (those {@link #registerDialogs} names) on first use and keeps them. */
    public ActionHoldHelper actionHoldHelper;
    private boolean released;

    public abstract int getLayoutId();

    /** The page's presenter: the one {@link #createPresenter} makes, unless the page makes its own here. */
    @SuppressWarnings("unchecked")
    public P initPresenter() {
        return (P) createPresenter();
    }

    public IBasePresenter createPresenter() {
        return null;
    }

    /** The camera pages' theme (the current camera theme), applied before the page is made. */
    public int getThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    public void initTheme() {
        setTheme(getThemeResId());
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    /** Names the page's dialogs: each key with the component class that makes its dialog. */
    public void registerDialogs(Map<String, Class<? extends DialogComponent>> dialogs) {
    }

    /** Before the layout is set (and before the camera theme is applied). */
    public void setContentViewBefore(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        context = this;
        setContentViewBefore(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        actionHoldHelper = new ActionHoldHelper(this::registerDialogs);
        mPresenter = initPresenter();
        presenter = mPresenter;
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<Object, Object>) mPresenter).attachView(this, getLifecycle());
        }
        initView(savedInstanceState);
        initData();
    }

    /** A device's page checks its device as the camera pages do; a home's page has none to check. */
    @Override
    public void checkDevId() {
        if (getIntent() != null && getIntent().getStringExtra("extra_camera_uuid") != null) {
            super.checkDevId();
        }
        devId = mDevId;
    }

    /** The home the page shows is the app's current home. */
    public boolean isHomeIdValid() {
        return FamilyManagerUtils.getCurrentHomeId() > 0;
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen turned: true in portrait. */
    public void screenViewConfigurationChanged(boolean isPortrait) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenViewConfigurationChanged(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    /** Frees what the page holds (its presenter, cameras, listeners); runs once. */
    public void releaseResources() {
    }

    /** Frees what the page holds, then its presenter, unless the page has destroyed it already; runs once. */
    private void releaseOnce() {
        if (!released) {
            released = true;
            releaseResources();
            if (mPresenter instanceof BasePresenter && ((BasePresenter<?, ?>) mPresenter).getView() != null) {
                mPresenter.onDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?, ?>) mPresenter).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?, ?>) mPresenter).onPause();
        }
        if (isFinishing()) {
            releaseOnce();
        }
    }

    @Override
    public void onDestroy() {
        releaseOnce();
        super.onDestroy();
    }
}
