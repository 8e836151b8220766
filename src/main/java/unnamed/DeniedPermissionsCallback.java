package unnamed;

import java.util.List;

/**
 * Receives a PermissionX request scope together with the list of denied permissions.
 */
public interface DeniedPermissionsCallback {

    /**
     * @param scope      PermissionX request scope.
     * @param deniedList denied permissions list.
     */
    void onPermissionsDenied(com.permissionx.guolindev.request.oo0Oo0 scope, List<String> deniedList);
}
