// Stand-in for the Marshmallow permission helper's PermissionResult: the outcome of askCompactPermissions.
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

    /** A permission was denied with "don't ask again": no rationale may be shown. */
    void permissionForeverDenied();
}
