/*
 * Opens a SQLCipher-encrypted Room database for each signed-in user, holding BPG trend, scale
 * trend and user info tables behind three DAOs. getDatabase reads the current uid and, inside a
 * lock on the companion, reuses the cached instance only while that uid matches userId; otherwise
 * it closes the old database and builds a new file named after the uid. The passphrase comes from
 * getEncryptCode, which loads a stored key from secure preferences or creates and saves one.
 * toBytes turns the passphrase into UTF-8 bytes for SupportOpenHelperFactory. instance and userId
 * are only written inside that lock.
 */
package com.calverex.smart.health.ai.data

import android.content.Context
import android.text.TextUtils
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.health.ai.data.dao.BpgTrendDao
import com.calverex.smart.health.ai.data.dao.ScaleTrendDao
import com.calverex.smart.health.ai.data.dao.UserInfoDao
import com.calverex.smart.health.ai.data.entity.BpgTrendData
import com.calverex.smart.health.ai.data.entity.ScaleTrendData
import com.calverex.smart.health.ai.data.entity.UserInfoData
import com.calverex.smart.health.ai.data.utils.Utils
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.UUID
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

@Database(
    entities = [BpgTrendData::class, ScaleTrendData::class, UserInfoData::class],
    version = 1,
    exportSchema = false
)
abstract class HealthAIDataBase : RoomDatabase() {

    abstract fun bpgTrendDao(): BpgTrendDao
    abstract fun scaleTrendDao(): ScaleTrendDao
    abstract fun userInfoDao(): UserInfoDao

    companion object {
        @Volatile
        private var instance: HealthAIDataBase? = null

        // 记录当前数据库对应的用户ID
        @Volatile
        private var userId : String? = null

        /**
         * 将字符数组按 UTF-8 编码为字节数组，空数组返回 null
         */
        private fun toBytes(chars: CharArray?): ByteArray? {
            // Null or empty input gives null rather than an empty array.
            if (chars == null || chars.isEmpty()) {
                return null
            }
            // Only limit() bytes are copied, because the encoder's buffer may be larger than the
            // encoded text.
            val byteBuffer: ByteBuffer = Charset.forName("UTF-8").encode(CharBuffer.wrap(chars))
            return ByteArray(byteBuffer.limit()).also { bytes ->
                byteBuffer.get(bytes)
            }
        }

        fun getDatabase(context: Context): HealthAIDataBase {
            // A null user or a missing uid falls back to one fixed id, so all such calls share one
            // database file.
            val user: IUser? = Utils.getThingUser()

            // 获取当前用户ID
            val myUserId = user?.user?.uid ?: "9999999"

            return synchronized(this) {
                // 如果用户已经变了，关闭旧数据库
                if (instance != null && myUserId != userId) {
                    // When the user switches from A to B, A's database is closed here, so any
                    // caller still holding A's instance can no longer use it.
                    instance?.close()
                    instance = null
                }

                instance ?: run {
                    L.i("health_ai_data","HealthAIDataBase create for user: $myUserId")

                    // 获取密钥
                    val passphrase = getEncryptCode().toCharArray()

                    // The 32-character hex passphrase becomes 32 UTF-8 bytes.
                    val encryptedBytes = toBytes(passphrase)

                    val supportFactory = SupportOpenHelperFactory(encryptedBytes)
                    // One file per uid keeps users' data apart; for example, uid u1 opens
                    // health_ai_database_u1.
                    val myName = "health_ai_database_$myUserId"

                    val newInstance = Room.databaseBuilder(
                        context.applicationContext,
                        HealthAIDataBase::class.java,
                        myName
                    )
                        .openHelperFactory(supportFactory)
                        .build()

                    instance = newInstance
                    // Recorded so that the next call can tell whether this instance belongs to the
                    // current user.
                    userId = myUserId
                    newInstance
                }
            }
        }

        /**
         * 获取数据库加密密钥，不存在时生成并保存
         */
        private fun getEncryptCode(): String {
            L.i("health_ai_data","HealthAIDataBase getEncrypt")
            val key = "health_ai_room_encrypt_code"

            var myEncrypt = ThingSecurityUserSharePreferenceUtil.getString(key)

            // 如果不存在，生成新的密钥
            if (TextUtils.isEmpty(myEncrypt)) {
                myEncrypt = UUID.randomUUID().toString().replace("-", "")
                ThingSecurityUserSharePreferenceUtil.set(key, myEncrypt)
                L.i("health_ai_data","HealthAIDataBase add myEncrypt")
            }

            // Non-null here, since a null or empty stored value was just replaced.
            return myEncrypt!!
        }
    }
}
