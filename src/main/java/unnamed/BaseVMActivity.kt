package unnamed

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.stencil.base.activity.BaseActivity

/**
 * A screen with one view model. It shows [getLayoutId], makes its view model with
 * [createViewModel] through a ViewModelProvider (so the screen's fragments get the same one), lets
 * the view model follow the screen's lifecycle when it observes one, and then hands on to
 * [initOnCreate].
 */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {

    lateinit var viewModel: VM
        private set

    protected abstract fun createViewModel(): VM

    protected abstract fun getLayoutId(): Int

    protected abstract fun initOnCreate(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        val model = createViewModel()
        viewModel = ViewModelProvider(this, ViewModelFactory(model))[model.javaClass]
        (viewModel as? LifecycleObserver)?.let { lifecycle.addObserver(it) }
        initOnCreate(savedInstanceState)
    }
}
