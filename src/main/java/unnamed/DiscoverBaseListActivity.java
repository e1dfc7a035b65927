package unnamed;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.deviceconfig.discover.bean.DiscoverDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The older discovery's device list host (missing in the first commit; written from its caller,
 * deviceconfig DiscoverBleDeviceListActivity): initContent shows the devices that getDeviceList
 * gives, one row each (uuid and pairing type), and a click on a row hands that device to
 * onDeviceClick.
 */
public abstract class DiscoverBaseListActivity extends BaseActivity {

    public abstract List<DiscoverDataBean> getDeviceList();

    public abstract void onDeviceClick(DiscoverDataBean discoverDataBean);

    public void initContent() {
        final List<DiscoverDataBean> devices = getDeviceList();
        List<String> rows = new ArrayList<>();
        for (DiscoverDataBean device : devices) {
            rows.add(device.getUuid() + "  " + device.getConfigType());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> onDeviceClick(devices.get(position)));
        setContentView(listView);
    }

    @Override
    public String getPageName() {
        return "DiscoverBaseListActivity";
    }
}
