package permission.auron.com.marshmallowpermissionhelper;

/**
 * Stand-in for the marshmallowpermissionhelper library's PermissionResult: the outcome of
 * FragmentManagePermission.askCompactPermissions.
 */
public interface PermissionResult {
    /** Every permission asked for is granted. */
    void permissionGranted();

    /** Some permission was refused, and Android would still show the request again. */
    void permissionDenied();

    /** Some permission was refused with "don't ask again" (Android shows no rationale any more). */
    void permissionForeverDenied();
}
