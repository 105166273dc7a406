// Stand-in for EasyPermissions 1.x, support-library form (pub.devrel.easypermissions), written for this app.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** The rationale text is not shown: the system dialog is asked for directly. */
public class EasyPermissions {
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms)
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /**
     * Both overloads always ask the system, whereas the library first checks hasPermissions and,
     * when all are held, reports them granted without asking.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }

    /** Calls onPermissionsGranted / onPermissionsDenied (each only with a non-empty list) on every receiver. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            else denied.add(permissions[i]);
        }
        for (Object receiver : receivers) {
            // The library skips receivers that are not PermissionCallbacks; this cast throws for
            // them.
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) callbacks.onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
