package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One sensor sample of the RN sensors database: its table SensorsData, keyed by the time. */
@Entity(tableName = "SensorsData")
public class SensorsDataRecord {
    @PrimaryKey
    public long timeStamp;
    public float value;
    public int dpId;
}
