/*
 * Adapts scene results to plain scene lists: each result is logged by a hash of its data, then a
 * success passes its list downstream and any other result passes an empty list.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

/**
 * 結果を処理し、成功時はそのリストを、それ以外は空のリストを下流に渡すコレクター。
 *
 * @property collector 結果から変換された値を処理する FlowCollector。
 */
class SelectedSceneMapCollector(private val collector: FlowCollector<List<NormalScene>>) :
    FlowCollector<Result<List<NormalScene>>> {

    override suspend fun emit(value: Result<List<NormalScene>>) {
        L.i("ManualListViewModel", "selected manual scene list v2, id: ${value.getData().hashCodeHex()}")
        // The fallback is a fresh empty ArrayList, so downstream never receives null.
        val result = value.successOr(arrayListOf())
        collector.emit(result)
    }
}
