/*
 * Generates and then loads icon style data, and exposes it either as a whole SceneStyle or as
 * checkable palette and icon lists through StateFlows. Load failures go out as true on a conflated
 * error channel. The two-argument loadIconStyle fills the lists and preselects a colour and an
 * icon, falling back to a random or label choice when none is given. updateIconData and
 * updatePaletteData then move the check mark by list position, so they only have effect after the
 * lists are filled. applyStyle refreshes the edited scene and writes the chosen colour and icon
 * into it.
 */
package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class IconStyleViewModel @Inject constructor(
  private val loadUseCase: LoadIconStyleUseCase,
  private val generateUseCase: GenerateIconStyleUseCase,
  private val getEditSceneUseCase: GetEditSceneUseCase,
  private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
) : ViewModel() {
  /**
   * Conflated, so only the latest unread error is kept; receiveAsFlow hands each value to only one
   * collector.
   */
  private val errorChannel = Channel<Boolean>(Channel.CONFLATED)
  val errorFlow = errorChannel.receiveAsFlow()

  private val sceneStyleState = MutableStateFlow<SceneStyle?>(null)
  val sceneStyle = sceneStyleState as StateFlow<SceneStyle?>

  private val paletteList = MutableStateFlow<List<PaletteData>>(emptyList())
  val palettes = paletteList as StateFlow<List<PaletteData>>

  private val iconList = MutableStateFlow<List<IconData>>(emptyList())
  val icons = iconList as StateFlow<List<IconData>>

  /**
   * Exact string match, so a null selection matches no entry and leaves every item unchecked.
   */
  private val checkColor: (String?, String) -> Boolean = { coverColor, paletteColor ->
    coverColor == paletteColor
  }

  private val checkIcon: (String?, String) -> Boolean = { coverIcon, iconItem ->
    coverIcon == iconItem
  }

  suspend fun loadIconStyle() {
    // Launches and returns at once, so the style is not yet loaded when this suspend function
    // returns; only sceneStyle is updated here, never the palette or icon lists.
    viewModelScope.launch {
      generateUseCase(Unit)
      val result = loadUseCase(Unit)
      if (!result.succeeded) {
        errorChannel.trySend(true)
      } else {
        sceneStyleState.emit(result.data)
      }
    }
  }

  fun loadIconStyle(coverColor: String?, coverIcon: String?) {
    viewModelScope.launch {
      generateUseCase(Unit)
      val result = loadUseCase(Unit)
      if (!result.succeeded) {
        errorChannel.trySend(true)
        return@launch
      }
      var selectedColor = coverColor
      var selectedIcon = coverIcon

      val styleData = result.data
      if (coverColor == null) {
        // An empty coverColors list leaves no color selected.
        selectedColor =
          styleData?.coverColors?.takeIf { it.isNotEmpty() }?.let { it[SecureRandom().nextInt(it.size)] }
      }
      if (coverIcon == null) {
        // Prefer the label icon, otherwise pick a random one
        selectedIcon = styleData?.coverIconList?.let { list ->
          list.firstOrNull { it.endsWith("label.png") }
              ?: list.takeIf { it.isNotEmpty() }?.let { it[SecureRandom().nextInt(it.size)] }
        }
      }

      // Null entries are dropped, so list positions can differ from coverColors indices; every
      // entry equal to the selection is checked.
      val palettes = styleData?.coverColors?.mapNotNull { color ->
        color?.let {
          PaletteData(checkColor(selectedColor, it), it)
        }
      } ?: emptyList()
      paletteList.emit(palettes)

      val icons = styleData?.coverIconList?.mapNotNull { icon ->
        icon?.let {
          IconData(checkIcon(selectedIcon, it), it)
        }
      } ?: emptyList()
      iconList.emit(icons)
    }
  }

  fun updateIconData(position: Int) {
    viewModelScope.launch {
      val oldList = iconList.value.toMutableList()
      // Clears every checked item and checks position only if it was unchecked: [false, true,
      // false] with position 2 becomes [false, false, true], and with position 1 becomes all
      // false.
      oldList.forEachIndexed { index, item ->
        if (item.checked == true) {
          oldList[index] = item.copy(checked = false)
        } else if (index == position) {
          oldList[index] = item.copy(checked = true)
        }
      }
      iconList.emit(oldList)
    }
  }

  fun updatePaletteData(position: Int) {
    viewModelScope.launch {
      val oldList = paletteList.value.toMutableList()
      oldList.forEachIndexed { index, item ->
        if (item.checked == true) {
          oldList[index] = item.copy(checked = false)
        } else if (index == position) {
          oldList[index] = item.copy(checked = true)
        }
      }
      paletteList.emit(oldList)
    }
  }

  /** Writes the picked colour and icon into the scene being edited, keeping its rooms and effective periods. */
  fun applyStyle(color: String?, icon: String?): Job = viewModelScope.launch {
    // If no edited scene is available, preconditions go out as null and the room list goes out
    // empty.
    getEditSceneUseCase(Unit)
    val scene = getEditSceneUseCase.editScene.value?.data
    updateSceneExtConditionUseCase(
      ExtConditionParams(
        scenePreConditions = scene?.preConditions,
        displayColor = color,
        sceneIcon = icon,
        bindRoomIds = scene?.roomIds?.map { it.toLong() } ?: emptyList(),
      )
    )
  }
}
