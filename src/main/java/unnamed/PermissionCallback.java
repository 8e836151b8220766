/*
 * Callback given a PermissionX oOoOoO0 object and the names of granted permissions.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {
    void onRequestResult(com.permissionx.guolindev.request.oOoOoO0 scope, List<String> grantedList);
}
