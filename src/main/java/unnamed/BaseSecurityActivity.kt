package unnamed

import com.calverex.stencil.base.activity.BaseActivity

/**
 * The security value-added service pages' base: the page's skill and its settings config, as the opener's
 * extras give them (skillName, configName; VasSettingServiceImpl.gotoAlarmPlatform).
 */
abstract class BaseSecurityActivity : BaseActivity() {

    fun getSkillName(): String? = intent?.getStringExtra("skillName")

    fun getConfigName(): String? = intent?.getStringExtra("configName")
}
