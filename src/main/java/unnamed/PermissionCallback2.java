/*
 * Callback that receives a permission request scope, a list of permission strings and a boolean
 * flag.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback2 {
    void onPermissionResult(com.permissionx.guolindev.request.oOoOoO0 scope, List<String> paramList, boolean flag);
}
