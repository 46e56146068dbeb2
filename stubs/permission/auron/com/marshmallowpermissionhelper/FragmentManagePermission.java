package permission.auron.com.marshmallowpermissionhelper;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the marshmallowpermissionhelper library's FragmentManagePermission: an androidx
 * Fragment that asks Android for runtime permissions and routes the answer to a PermissionResult.
 * Permissions already granted answer at once; otherwise Android's permission request is made and
 * onRequestPermissionsResult reports granted, denied, or forever denied (refused while Android no
 * longer shows a rationale).
 */
public class FragmentManagePermission extends Fragment {
    private final Map<Integer, PermissionResult> pending = new HashMap<>();
    private int nextRequestCode = 1;

    public void askCompactPermissions(String[] permissions, PermissionResult permissionResult) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            permissionResult.permissionGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, permissionResult);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResult permissionResult = pending.remove(requestCode);
        if (permissionResult == null) {
            return;
        }
        boolean denied = grantResults.length == 0;
        boolean foreverDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    foreverDenied = true;
                }
            }
        }
        if (!denied) {
            permissionResult.permissionGranted();
        } else if (foreverDenied) {
            permissionResult.permissionForeverDenied();
        } else {
            permissionResult.permissionDenied();
        }
    }
}
