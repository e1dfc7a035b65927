/*
 * Creates and saves mesh groups and lists candidate devices, keeping group state in a
 * GroupBuilder. createGroup obtains a local id, has the mesh device add the group, stores the
 * returned group id on the builder, then continues into saveGroup. saveGroup runs the per-device
 * operation through a device list model that is created lazily. Subclasses change behaviour
 * through three protected open hooks that choose the mesh group, the mesh device and the device
 * list model.
 */
package com.calverex.smart.light.group.device.manager.mvp.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.blemesh.api.ILightThingBlueMeshGroup
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.light.group.device.manager.callback.IMeshGetEnableGroupCallback
import com.calverex.smart.light.group.device.manager.callback.IMeshOperateGroupListener
import com.calverex.smart.light.group.device.manager.mvp.AbstractGroupModel
import com.calverex.smart.light.group.device.manager.util.ParseMeshUtils
import com.calverex.smart.light.group.device.manager.util.toDeviceDetailBeans
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.bluemesh.IAddGroupCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

open class LightMeshModel(private val builder: GroupBuilder)  : AbstractGroupModel() {

    /**
     * Built on first access rather than in the constructor, so createDeviceListModel runs once the
     * object is fully built and a subclass override already applies.
     */
    private val meshGroupDeviceListModel: Lazy<LightMeshGroupDeviceListModel> = lazy { createDeviceListModel() }

    fun getBuilder(): GroupBuilder = builder

    private fun getMeshGroupDeviceListModel(): LightMeshGroupDeviceListModel {
        return meshGroupDeviceListModel.value
    }

    /**
     * Registers the callback first; every progress report and the final MeshGroupResult then go to
     * operationResultCallback through onSuccess.
     */
    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setOperationResultCallback(callback)
        val list = getBuilder().a()
        val listRelation = getBuilder().n()
        // ProcessGroupResult is seeded with the combined size of both builder lists, so lists of 3
        // and 2 give 5.
        val processResult = ProcessGroupResult(list.size + listRelation.size)
        val thingBlueMeshGroup: ILightThingBlueMeshGroup? = findMeshGroup(getBuilder().g())
        getMeshGroupDeviceListModel().startOperation(thingBlueMeshGroup, list, listRelation, object : IMeshOperateGroupListener {
            // A started device and a failed device are handled the same way: the position goes to
            // processResult and that same object is reported as success. A device failure is never
            // sent to onError here; failed ids arrive in onOperateFinished.
            override fun onDeviceStart(devId: DeviceBean?, position: Int) {
                processResult.c(position)
                operationResultCallback?.onSuccess(processResult)
            }

            override fun onDeviceFailed(devId: DeviceBean?, position: Int) {
                processResult.c(position)
                operationResultCallback?.onSuccess(processResult)
            }

            // The final result pairs the failed-device list, which may be null, with the value
            // from g() that was also passed to findMeshGroup.
            override fun onOperateFinished(failDevIds: java.util.ArrayList<MeshGroupFailBean>?) {
                operationResultCallback?.onSuccess(
                    MeshGroupResult(
                        failDevIds, getBuilder().g()
                    )
                )
            }

        })
    }

    /**
     * Errors from either step go to resultCallback, and success continues into saveGroup with the
     * same callback. If findMeshDevice returns null, addGroup is skipped and neither callback is
     * called.
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        setResultCallback(callback)
        getMeshGroupDeviceListModel().fetchMeshGroupLocalId(getBuilder().j(),
            object : IMeshGetEnableGroupCallback {
                override fun onSuccess(localId: String?) {
                    getBuilder().w(localId)
                    val thingBlueMesh = findMeshDevice(getBuilder().j())
                    thingBlueMesh?.addGroup(getBuilder().h(), getBuilder().o(), getBuilder().i(),
                        object : IAddGroupCallback {
                            override fun onSuccess(groupId: Long) {
                                // The group id goes to the builder before saveGroup starts the
                                // per-device operation.
                                getBuilder().u(groupId)
                                saveGroup(callback)
                            }

                            override fun onError(errorCode: String?, error: String?) {
                                resultCallback?.onError(errorCode, error)
                            }
                        })
                }

                override fun onFail(code: String?, msg: String?) {
                    resultCallback?.onError(code, msg)
                }
            })
    }

    /**
     * Answers through the deviceListCallback field, so a later call replaces the receiver of a
     * query that is still pending. Nothing is called back when ThingGroupCoreKit.t() returns null.
     */
    override fun queryDeviceListToAddGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        deviceListCallback = callback
        ThingGroupCoreKit.t()?.let {
            ThingLightSdk.d(it).queryLightingDeviceListToAddGroup(builder.g(), object :
                IThingResultCallback<List<GroupDeviceBean>> {
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    deviceListCallback?.onSuccess(toDeviceDetailBeans(result))
                }

                override fun onError(errorCode: String?, error: String?) {
                    deviceListCallback?.onError(errorCode, error)
                }
            })
        }
    }

    /**
     * Runs the same query as queryDeviceListToAddGroup but answers through selectedListCallback.
     * Before that, if ThingGroupCoreKit.i finds the group and it has a category, the id parsed by
     * ParseMeshUtils.parseMainVenderId is passed to builder.A.
     */
    override fun refreshGroupDeviceList(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setSelectedListCallback(callback)
        ThingGroupCoreKit.i(builder.g())?.let {
            it.category?.let {
                builder.A(ParseMeshUtils.parseMainVenderId(it))
            }
        }
        ThingGroupCoreKit.t()?.let {
            ThingLightSdk.d(it).queryLightingDeviceListToAddGroup(builder.g(), object :
                IThingResultCallback<List<GroupDeviceBean>> {
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    selectedListCallback?.onSuccess(toDeviceDetailBeans(result))
                }

                override fun onError(errorCode: String?, error: String?) {
                    selectedListCallback?.onError(errorCode, error)
                }
            })
        }
    }


    /**
     * Overridable hook; by default it builds the group object with ThingLightSdk.newSigMeshGroup.
     */
    protected open fun findMeshGroup(groupId: Long): ILightThingBlueMeshGroup? {
        return ThingLightSdk.newSigMeshGroup(groupId)
    }

    protected open fun findMeshDevice(meshId: String): IThingBlueMeshDevice? {
        return ThingGroupCoreKit.z(meshId)
    }

    /**
     * Called only by the lazy field, so it runs at most once per model.
     */
    protected open fun createDeviceListModel(): LightMeshGroupDeviceListModel {
        return LightMeshGroupDeviceListModel()
    }

}
