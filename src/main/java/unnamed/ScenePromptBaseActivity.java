package unnamed;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The older scene prompts' base screen: the app's base screen, its page named by the screen's class.
 */
public abstract class ScenePromptBaseActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
