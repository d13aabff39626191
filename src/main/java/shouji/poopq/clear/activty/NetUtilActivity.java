/*
 * Shows whether the device has a connected network, what kind it is, and a local IPv4 address.
 * init sets up the top bar, asks ConnectivityManager for the active network to fill the state and
 * type texts, and then fills the IP text from getLocalIp. getLocalIp walks the device's network
 * interfaces on its own, so the IP line is filled whatever the connection state is. The four views
 * come from the Butter Knife binding fields.
 */
package shouji.poopq.clear.activty;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import shouji.poopq.clear.R;
import shouji.poopq.clear.base.BaseActivity;

/**
 * 网络工具: the device's current network, its type and the local IP address.
 */
public class NetUtilActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_ip)
    TextView tvIp;

    /**
     * Starts this page from any context and puts the given int into the Intent extra named type.
     */
    public static void showNetUtil(Context context, int type) {
        Intent intent = new Intent(context, NetUtilActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_net_util;
    }

    @Override
    protected void init() {
        topBar.setTitle("网络工具");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no default network at all; the isConnected check below also covers a
        // network that exists but is not yet usable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            tvState.setText("未连接");
            tvType.setText("无");
        } else {
            tvState.setText("已连接");
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                tvType.setText("Wi-Fi");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                tvType.setText("移动网络");
            } else {
                // Any type other than Wi-Fi or mobile shows the platform's own type name, for
                // example 其他（ETHERNET）.
                tvType.setText("其他（" + info.getTypeName() + "）");
            }
        }
        tvIp.setText(getLocalIp());
    }

    private String getLocalIp() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "未获取到";
    }
}
