/*
 * Exposes one compile-time constant string naming the client fake-id key.
 */
package unnamed

object FakeIdHolder {
    const val clientFakeIdKey: String = "clientFakeId"
}
