package unnamed;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * An activity with the stencil's title bar (toolbar, back icon, title colour): the base the net pool
 * screens extend.
 */
public abstract class BaseTitleBarActivity extends BaseActivity {
}
