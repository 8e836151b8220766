/*
 * Receives a UUID string together with its type, an @UUIDType int.
 */
package unnamed;

import com.sdk.engine.UUIDType;

public interface UuidCallback {
    void onUuidResult(@UUIDType int uuidType, String uuid);
}
