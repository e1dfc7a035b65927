/*
 * Room database for health data, where each abstract method is a DAO for one kind of record, from
 * units and users through scale, sport and sleep data, and Room generates the bodies. getInstance
 * lazily builds one shared instance through createDatabase, which opens the file
 * health_data_center.db with the application context and an encrypt factory whose key is read from
 * global preferences.
 */
package com.tuya.smart.health;

import androidx.room.RoomDatabase;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SportDao;

import com.calverex.smart.api.MicroContext;
import unnamed.DatabaseBuilderHelper;
import unnamed.RoomEncryptFactory;

public abstract class HealthDataBase extends RoomDatabase {

	public abstract UnitDao unitDao();

	public abstract UserDao userDao();

	public abstract CommonDao commonDao();

	public abstract CommonDayDao commonDayDao();

	public abstract CommonHourDao commonHourDao();

	public abstract ScaleDayDao scaleDayDao();

	public abstract ScaleTrendDao scaleTrendDao();

	//watch
	public abstract BpgAvgDao bpgAvgDao();

	public abstract BpgDao bpgDao();

	public abstract SportDao sportDao();

	public abstract SleepDao sleepDao();


	//单例
	public static volatile HealthDataBase instance;

	/**
	 * Synchronized, so concurrent first calls build the database only once; later calls return the
	 * cached instance.
	 */
	public static synchronized HealthDataBase getInstance() {
		if (instance == null) {
			instance = createDatabase();
		}
		return instance;
	}

	/**
	 * Builds a new database on every call, so callers that want the shared one go through
	 * getInstance.
	 */
	public static HealthDataBase createDatabase() {
		RoomEncryptFactory roomEncryptFactory = new RoomEncryptFactory(PreferencesUtil.getGlobalPrefrencesKey("myEncrypt"));
		return (HealthDataBase) DatabaseBuilderHelper
				.create(MicroContext.getApplication(), HealthDataBase.class, "health_data_center.db")
				.setEncryptFactory(roomEncryptFactory)
				.build();
	}
}
