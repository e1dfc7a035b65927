/*
 * Converts timer query response beans into the SDK's timer beans: timerTaskArrayList maps each
 * DpTimerListBean through timerTask, which gets its status from timerTaskStatus and flattens every
 * group's timers through timer. The list mappers return an empty list, never null, for null input.
 * The single-object mappers (except timer) return a fresh bean for null input. No state is kept
 * between calls.
 */
package com.tuya.sdk.timer.response;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.timer.bean.CategoryStatusBean;
import com.tuya.sdk.timer.bean.DpTimerBean;
import com.tuya.sdk.timer.bean.DpTimerListBean;
import com.tuya.sdk.timer.bean.GroupTimerBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.TimerTaskStatus;

import java.util.ArrayList;

public class ResposeMapper {

    /**
     * A null bean yields a TimerTaskStatus with no name or open flag set, rather than null.
     */
    public static TimerTaskStatus timerTaskStatus(CategoryStatusBean categoryStatusBean) {
        AppMethodBeat.i(36309);
        TimerTaskStatus timerTaskStatus = new TimerTaskStatus();
        if (categoryStatusBean != null) {
            timerTaskStatus.setTimerName(categoryStatusBean.getCategory());
            timerTaskStatus.setIsOpen(categoryStatusBean.isOpen());
        }
        AppMethodBeat.o(36309);
        return timerTaskStatus;
    }

    /**
     * A null element still adds an entry: the unset status that timerTaskStatus returns for null.
     */
    public static ArrayList<TimerTaskStatus> timerTaskList(ArrayList<CategoryStatusBean> list) {
        AppMethodBeat.i(36310);
        ArrayList<TimerTaskStatus> timerTaskStatusList = new ArrayList<>();
        if (list != null) {
            for (CategoryStatusBean categoryStatusBean : list) {
                timerTaskStatusList.add(timerTaskStatus(categoryStatusBean));
            }
        }

        AppMethodBeat.o(36310);
        return timerTaskStatusList;
    }

    public static ArrayList<TimerTask> timerTaskArrayList(ArrayList<DpTimerListBean> list) {
        AppMethodBeat.i(36311);
        ArrayList<TimerTask> timerTaskArrayList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            AppMethodBeat.o(36311);
            return timerTaskArrayList;
        }

        for (DpTimerListBean dpTimerListBean : list) {
            timerTaskArrayList.add(timerTask(dpTimerListBean));
        }
        AppMethodBeat.o(36311);
        return timerTaskArrayList;
    }

    /**
     * The bean and its dps object are used without null checks, so neither may be null. The dps
     * object is stored as its JSON text in value, and the alias name becomes the remark. The timer
     * id is not set here; timerTask fills it from the enclosing group.
     */
    public static Timer timer(DpTimerBean dpTimerBean) {
        AppMethodBeat.i(36312);
        Timer timer = new Timer();
        timer.setTime(dpTimerBean.getTime());
        timer.setDate(dpTimerBean.getDate());
        timer.setStatus(dpTimerBean.getStatus());
        timer.setLoops(dpTimerBean.getLoops());
        timer.setDpId(dpTimerBean.getDpId());
        timer.setValue(dpTimerBean.getDps().toJSONString());
        timer.setAppPush(dpTimerBean.isAppPush());
        timer.setRemark(dpTimerBean.getAliasName());

        AppMethodBeat.o(36312);
        return timer;
    }

    /**
     * Timers from all groups are merged into one list in group order, each tagged with its group's
     * id as timerId. For example, groups A and B holding two and one timers give three timers, two
     * with A and one with B. When groups is null or empty the timer list is left unset, not set to
     * an empty list.
     */
    public static TimerTask timerTask(DpTimerListBean dpTimerListBean) {
        AppMethodBeat.i(36313);
        TimerTask timerTask = new TimerTask();
        if (dpTimerListBean != null) {
            timerTask.setTimerTaskStatus(ResposeMapper.timerTaskStatus(dpTimerListBean.getCategory()));
            ArrayList<GroupTimerBean> groups = dpTimerListBean.getGroups();
            if (groups != null && !groups.isEmpty()) {
                ArrayList<Timer> timerList = new ArrayList<>();
                for (GroupTimerBean groupTimerBean : groups) {
                    ArrayList<DpTimerBean> timer = groupTimerBean.getTimers();
                    // A group with a null or empty timer list adds nothing but doesn't end the
                    // loop.
                    if (timer != null && !timer.isEmpty()) {
                        for (DpTimerBean dpTimerBean : timer) {
                            Timer timer1 = timer(dpTimerBean);
                            timer1.setTimerId(groupTimerBean.getId());
                            timerList.add(timer1);
                        }
                    }
                }
                timerTask.setTimerList(timerList);
            }
        }
        AppMethodBeat.o(36313);
        return timerTask;
    }
}
