/*
 * A car app Session that picks its first screen by login state and then keeps the screen stack in
 * step with login, logout, data-change broadcasts and relation id changes. onCreateScreen adds the
 * session as its own lifecycle observer, reads the host's list limit and builds the root screen.
 * onCreate then registers one receiver for the two broadcasts sent by CarAutoServiceImpl. While
 * the user is logged in, a coroutine collects the relation id flow and rebuilds MainScreen when
 * the id switches. Logout cancels that coroutine and returns to LoginTipsScreen, and onDestroy
 * unregisters the receiver and stops the sync.
 */
package com.calverex.smart.scene.auto.car

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import androidx.car.app.Session
import androidx.car.app.constraints.ConstraintManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.auto.app.viewmodel.usecase.CarSceneExecuteUseCase
import com.calverex.smart.scene.auto.app.viewmodel.usecase.LoadAutoSceneListUsecase
import com.calverex.smart.scene.auto.car.screen.LoginTipsScreen
import com.calverex.smart.scene.auto.car.screen.MainScreen
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.viewSharingStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ManualSession(
    val loadAutoSceneListUsecase: LoadAutoSceneListUsecase?,
    val carSceneExecuteUseCase: CarSceneExecuteUseCase?
) : Session(),
    DefaultLifecycleObserver {

    /**
     * Fallback page size, kept when the host API level is 1; every MainScreen built here receives
     * it as pageLimit.
     */
    private var listLimit: Int = 6

    /**
     * 创建缺省的Screen界面
     */
    private fun createRootScreen() =
        if (!RelationUtil.isLogin()) {
            LoginTipsScreen(carContext)
        } else {
            // relationId is recorded before the sync starts, so the flow's initial value equals it
            // and does not trigger a second pop and push of MainScreen.
            relationId = RelationUtil.getRelationId()
            relationDataSyncOnLogin()
            MainScreen(carContext, this, pageLimit = listLimit)
        }

    /**
     * 登录并且成功拿到relation后，启动Relation的Flow
     */
    private var relationDataSyncJob: Job? = null
    /**
     * 0 means no relation yet; only positive ids are ever stored.
     */
    private var relationId: Long = 0

    private fun relationDataSyncOnLogin() {
        // The guard keeps a repeated login broadcast from starting a second collector.
        if (relationDataSyncJob == null) {
            relationDataSyncJob = lifecycleScope.launch {
                // stateIn seeds the StateFlow with the current id, and a StateFlow skips
                // consecutive equal values, so collect sees only changes after the first value.
                RelationUtil.getRelationIdFlow().stateIn(scope = lifecycleScope,
                    started = viewSharingStarted(),
                    initialValue = RelationUtil.getRelationId()
                ).onCompletion {
                    // onCompletion also runs when the job is cancelled on logout or destroy, so
                    // this logs in those cases too.
                    L.e(
                        "ManualSession",
                        "relationIdFlow onComplete."
                    )
                }.collect {
                    L.i("ManualSession", "collect relation id: $it")
                    // Ids of 0 or below are ignored and leave relationId unchanged.
                    if (it > 0) {
                        // Example: with relationId 5, an emitted 7 pops to the root, pushes a
                        // fresh MainScreen and stores 7. With relationId 0 after a login without
                        // an id, the first positive id differs and shows MainScreen.
                        if (relationId != it) { //发生切换了
                            L.i("ManualSession", "shift home: $it")
                            carContext.getCarService(ScreenManager::class.java).run {
                                // Everything above the root is dropped, then the new MainScreen is
                                // pushed on top of the root.
                                popToRoot()
                                push(
                                    MainScreen(
                                        carContext = carContext,
                                        session = this@ManualSession,
                                        pageLimit = listLimit
                                    )
                                )
                            }
                        }
                        relationId = it
                    }
                }
            }
        }
    }

    /**
     * 登出后，必须重置，否则不会再处理新的Relation数据。
     */
    private fun stopRelationDataSync() {
        relationDataSyncJob?.cancel()
        relationDataSyncJob = null
        // Resetting to 0 makes the first positive id after the next login count as a switch.
        relationId = 0
    }

    /**
     * One receiver serves both actions; each branch compares the action with packageName + "." +
     * the fixed suffix.
     */
    private val relationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val screenManager = carContext.getCarService(ScreenManager::class.java)
            if ((context.packageName + "." + "car_auto_action_login_or_logout") == action) {
                // A missing extra reads as false and is handled as a logout.
                intent.getBooleanExtra("car_auto_user_extras_key_login", false).run {
                    L.i("ManualSession", "login: $this")
                    if (this) {//登录
                        relationDataSyncOnLogin()
                        // MainScreen is pushed now only when an id is already known; otherwise the
                        // collector pushes it once a positive id arrives.
                        if (RelationUtil.getRelationId() != 0L) {
                            screenManager.popToRoot()
                            screenManager.push(
                                MainScreen(
                                    carContext = carContext,
                                    session = this@ManualSession,
                                    pageLimit = listLimit
                                )
                            )
                        } else {
                            L.e(
                                "ManualSession",
                                "relationId is NONE_GID:0 when login, not push MainScreen. wait for relationIdFlow."
                            )
                        }
                    } else {//登出
                        stopRelationDataSync()
                        // Nothing changes when LoginTipsScreen is already on top.
                        if (screenManager.top !is LoginTipsScreen) {
                            screenManager.popToRoot()
                            // The root can be a MainScreen if the session started logged in, so a
                            // LoginTipsScreen is pushed over it.
                            if (screenManager.top !is LoginTipsScreen) {
                                L.e(
                                    "ManualSession",
                                    "LoginTipsScreen is not the root when logout, push new one."
                                )
                                screenManager.push(
                                    LoginTipsScreen(
                                        carContext
                                    )
                                )
                            }
                        }
                    }
                }
            }

            if ((context.packageName + "." + "car_auto_action_data_change") == action) {
                // A missing extra gives type 0, which refreshes; any other type is ignored.
                intent.getIntExtra("car_auto_data_change_extras_key_type", 0).run {
                    L.i("ManualSession", "type: $this")
                    // Refreshing means rebuilding: a new MainScreen replaces everything above the
                    // root.
                    if (this == 0) {//刷新数据
                        screenManager.popToRoot()
                        screenManager.push(
                            MainScreen(
                                carContext = carContext,
                                session = this@ManualSession,
                                pageLimit = listLimit
                            )
                        )
                    }

                }
            }
        }
    }

    override fun onCarConfigurationChanged(newConfiguration: Configuration) {
        super.onCarConfigurationChanged(newConfiguration)
        // Only logs; the screens are not rebuilt on configuration changes.
        L.i("ManualSession", "onCarConfigurationChanged")
    }

    override fun onCreateScreen(intent: Intent): Screen {
        L.i(
            "ManualSession",
            "onCreateScreen@${
                Integer.toHexString(
                    System.identityHashCode(this@ManualSession)
                )
            }, action: ${intent.action}, extras: ${intent.extras}"
        )
        // The lifecycle registry replays events the session has already passed, so onCreate runs
        // either now or when the session reaches CREATED.
        lifecycle.addObserver(this)
        // ConstraintManager is queried only above API level 1; otherwise listLimit stays at 6.
        if (carContext.carAppApiLevel > 1) {
            // The host's maximum list item count becomes the page size for every MainScreen.
            listLimit = carContext.getCarService(ConstraintManager::class.java)
                .getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_LIST)
            L.i("ManualSession", "listLimit: $listLimit")
        }
        return createRootScreen()
    }

    /**
     * Only logs; a new intent does not change the screen stack.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        L.i(
            "ManualSession",
            "onNewIntent, action: ${intent.action}, extras: ${intent.extras}"
        )
    }


    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner = owner)
        // 注册仅应用内可收到的广播接收器
        val loginFilter = IntentFilter(carContext.packageName + "." + "car_auto_action_login_or_logout")
        val dataChangeFilter =
            IntentFilter(carContext.packageName + "." + "car_auto_action_data_change")
        // The same receiver object is registered under two filters; a single unregisterReceiver
        // call removes both registrations.
        ContextCompat.registerReceiver(
            carContext,
            relationReceiver,
            loginFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        ContextCompat.registerReceiver(
            carContext,
            relationReceiver,
            dataChangeFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        L.e(
            "ManualSession",
            "registerReceiver."
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner = owner)
    }

    /**
     * Tears down in order: drop the observer, unregister the receiver so no broadcast restarts the
     * sync, then cancel the job and clear relationId.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner = owner)
        L.i(
            "ManualSession",
            "onDestroy@${Integer.toHexString(System.identityHashCode(this@ManualSession))}"
        )
        lifecycle.removeObserver(this)
        carContext.unregisterReceiver(relationReceiver)
        stopRelationDataSync()
    }

    companion object
}
