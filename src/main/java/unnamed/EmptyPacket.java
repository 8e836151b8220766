/*
 * Subclass of oOO0O00O whose single override, o00OOoo, always returns null.
 */
package unnamed;

final class EmptyPacket extends com.xiaomi.smack.packet.oOO0O00O {
    EmptyPacket() {
    }

    @Override
    public String o00OOoo() {
        return null;
    }
}
