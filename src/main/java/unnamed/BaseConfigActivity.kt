package unnamed

import android.os.Bundle
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The base of the older pairing screens (deviceconfig): it shows the screen's layout, then runs the
 * screen's hooks in order: toolbar, presenter, the launch's data, views, widgets, list, pager,
 * listeners, events and the Wi-Fi listener. A screen overrides the hooks it needs.
 */
abstract class BaseConfigActivity<P> : BaseActivity() {

    var presenter: P? = null
        @JvmName("putPresenter") set

    /** The form that some screens call (Java's name for the property's setter). */
    fun setPresenter(presenter: P?) {
        this.presenter = presenter
    }

    abstract fun getLayoutId(): Int

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initToolbar()
        initPresenter()
        initData()
        initView()
        initWidget()
        initRecyclerView()
        initPager()
        initListener()
        initListeners()
        initEvent()
        initWifiListener()
    }

    open fun initPresenter() {}

    open fun initData() {}

    open fun initView() {}

    open fun initWidget() {}

    open fun initRecyclerView() {}

    open fun initPager() {}

    open fun initListener() {}

    open fun initListeners() {}

    open fun initEvent() {}

    open fun initWifiListener() {}
}
