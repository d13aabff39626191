package shouji.poopq.clear.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class MyPermissionsUtils {

    /**
     * Runs listener once every permission is granted; on a refusal it tells the user and opens the
     * permission settings screen (result code 1025).
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                Toast.makeText(activity, "未授予所需权限，请在设置中开启", Toast.LENGTH_SHORT).show();
                XXPermissions.startPermissionActivity(activity);
            }
        });
    }

    public interface HavePermissionListener {
        void havePermission();
    }
}
