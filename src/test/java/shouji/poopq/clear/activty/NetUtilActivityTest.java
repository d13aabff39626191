/*
 * Checks the network-info screen under stubbed connectivity. network sets the active network on
 * the ConnectivityManager shadow before the screen is opened and its labels are read. A type of 0
 * or more gives a connected network of that type, and a negative type gives none.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import shouji.poopq.clear.R;
import shouji.poopq.clear.fragment.Toolbox;

public class NetUtilActivityTest extends Toolbox {

    private static void network(int type) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void showsTheConnectedWifiAndTheIp() {
        network(ConnectivityManager.TYPE_WIFI);
        NetUtilActivity a = open(R.id.menu4, NetUtilActivity.class);
        assertEquals("已连接", text(a, R.id.tv_state));
        assertEquals("Wi-Fi", text(a, R.id.tv_type));
        // The address depends on the host, so any dotted four-part number passes, as does the 未获取到
        // text.
        assertTrue(text(a, R.id.tv_ip).matches("\\d{1,3}(\\.\\d{1,3}){3}|未获取到"));
    }

    @Test
    public void showsMobileAndNoNetwork() {
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("移动网络", text(start(NetUtilActivity.class), R.id.tv_type));
        network(-1);
        // A new activity is started after the change, so the labels reflect the network set just
        // before.
        NetUtilActivity a = start(NetUtilActivity.class);
        assertEquals("未连接", text(a, R.id.tv_state));
        assertEquals("无", text(a, R.id.tv_type));
    }
}
