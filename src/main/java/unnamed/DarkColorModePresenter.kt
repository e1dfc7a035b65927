package unnamed

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.personal.setting.dark.model.DarkColorModeModel
import com.calverex.stencil.bean.MenuBean
import com.tuya.com.personal_setting.model.IDarkColorModeView

/**
 * The dark mode screen's presenter (written from the screen's calls). [switchMode] is the mode the
 * screen shows: 3 follows the system (the switch on), 1 dark and 2 light (the check boxes), 0 the
 * switch just turned off. It starts at the theme's mode; [refresh] hands the rows to the screen (the
 * follow-system switch, and the two boxes while the switch is off); [save] sets the theme's mode
 * (through the dark mode model) and closes the screen.
 */
class DarkColorModePresenter(private val context: Context, private val view: IDarkColorModeView) :
    BasePresenter(context) {

    private val model = DarkColorModeModel(context, SafeHandler(context, this))

    var switchMode: Int = model.getAppUiMode()

    fun refresh() {
        val rows = mutableListOf<MenuBean>()
        rows.add(MenuBean().apply {
            tag = MenuTags.switchTag
            title = context.getString(DarkModeStrings.follow_system)
            subTitleContentDesc = context.getString(DarkModeStrings.follow_system_hint)
            switchMode = this@DarkColorModePresenter.switchMode
        })
        if (switchMode != 3) {
            rows.add(MenuBean().apply {
                tag = MenuTags.spaceTag
                titleSize = 16
            })
            rows.add(MenuBean().apply {
                tag = MenuTags.checkBoxTag
                title = context.getString(DarkModeStrings.dark)
                switchMode = 1
            })
            rows.add(MenuBean().apply {
                tag = MenuTags.checkBoxTag
                title = context.getString(DarkModeStrings.light)
                switchMode = 2
            })
        }
        view.showMenuList(rows)
    }

    fun save() {
        when (switchMode) {
            3 -> model.enableFollowSystem()
            1 -> model.enableDarkMode()
            2 -> model.enableNormalMode()
            else -> model.disableFollowSystem()
        }
        (context as? Activity)?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        model.onDestroy()
    }
}
