/*
 * Gives the personal settings page its cell layout as a JSON string, but only when the pack config
 * flag is_support_local_cloud_setting is on; otherwise it returns null. The JSON is an array of
 * named groups. Each group has an empty header cell and an ordered list of cell types, and a local
 * cloud setting group sits right after the account group. Neither custom cells nor ICellShow
 * entries are added, so every row on the page has to come from a cellType string in this JSON.
 */
package com.calverex.smart.light.scene.setting

import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingCellConfigService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

@ThingService
class LightScenePlugPersonalSettingCellConfig : IPlugPersonalSettingCellConfigService() {
    /**
     * Empty, so no cells are added beyond those named in the JSON.
     */
    override fun getCustomCells(): List<CustomCell> {
        return emptyList()
    }

    override fun getCellConfigJson(): String? {
        // The flag defaults to false, so a build whose pack config lacks the key gets null here.
        if (PackConfig.getBoolean("is_support_local_cloud_setting", false)) {
                // Six groups in display order: account, local cloud setting, switches, about and
                // privacy, function settings, and logout. The order of items inside a group is the
                // order of the rows. The string is returned exactly as written, so any edit must
                // keep it valid JSON.
                return """[
  {
    "name": "personal_setting_user_group",
    "header": {
      "cellType": "personal_setting_empty"
    },
    "items": [
      {
        "cellType": "personal_setting_account_info"
      },
      {
        "cellType": "personal_setting_account_security"
      },
      {
        "cellType": "personal_setting_device_upgrades"
      }
    ]
  },
  {
    "name": "personal_setting_local_cloud_setting_group",
    "header": {
      "cellType": "personal_setting_empty"
    },
    "items": [
      {
        "cellType": "personal_setting_local_cloud_setting"
      }
    ]
  },
  {
    "name": "personal_setting_switch_group",
    "header": {
      "cellType": "personal_setting_empty"
    },
    "items": [
      {
        "cellType": "personal_setting_sound"
      },
      {
        "cellType": "personal_setting_push"
      },
      {
        "cellType": "personal_setting_night_mode"
      },
      {
        "cellType": "personal_setting_unit"
      },
      {
        "cellType": "personal_setting_multi_lang_debug"
      },
      {
        "cellType": "personal_setting_pad"
      },
      {
        "cellType": "personal_setting_diyhome_switch"
      },
      {
        "cellType": "personal_setting_more_features"
      }
    ]
  },
  {
    "name": "personal_setting_private_group",
    "header": {
      "cellType": "personal_setting_empty"
    },
    "items": [
      {
        "cellType": "personal_setting_about"
      },
      {
        "cellType": "personal_setting_fast_privacy"
      },
      {
        "cellType": "personal_setting_privacy_policy"
      }
    ]
  },
  {
    "name": "personal_setting_function_group",
    "header": {
      "cellType": "personal_setting_empty"
    },
    "items": [
      {
        "cellType": "personal_setting_network"
      },
      {
        "cellType": "personal_setting_cache"
      },
      {
        "cellType": "personal_setting_language"
      }
    ]
  },
  {
    "name": "personal_setting_logout_group",
    "header": {
      "cellType": "personal_setting_empty"
    },
    "items": [
      {
        "cellType": "personal_setting_logout"
      }
    ]
  }
]"""
        }
        // Null when the flag is off, meaning this config supplies no layout.
        return null

    }

    /**
     * Empty, so this config adds no ICellShow entries.
     */
    override fun getCellShows(): List<ICellShow> {
        return emptyList()
    }
}
