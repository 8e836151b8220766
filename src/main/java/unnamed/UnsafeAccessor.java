/*
 * Reaches sun.misc.Unsafe through reflection and exposes its field-offset, raw read/write and
 * address methods as static calls. The instance is fetched once in the static initializer. Every
 * method first checks it and then looks up the matching Unsafe method by name on each call.
 * addressOf combines arrayBaseOffset, getAddressSize and a raw read to get the reference value
 * stored for an object.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public class UnsafeAccessor {
    
    /**
     * Stays null if the lookup fails; the exception is only printed, so the failure shows up later
     * as a NullPointerException from checkUnsafe.
     */
    private static Object unsafe;
    
    static {
        initUnsafe();
    }
    
    private UnsafeAccessor() {
    }
    
    /**
     * 通过反射初始化unsafe
     */
    private static void initUnsafe() {
        try {
            Class<?> cls = Class.forName("sun.misc.Unsafe");
            Field field = cls.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 检查unsafe是否为空
     */
    private static void checkUnsafe() throws NullPointerException {
        // Throws NullPointerException with this message while unsafe is null, before any
        // reflective lookup.
        Objects.requireNonNull(unsafe, "unsafe对象为空");
    }
    
    /**
     * 获取指定字段的偏移量
     */
    public static long objectFieldOffset(Field field) throws Exception {
        checkUnsafe();
        // The method is looked up again on every call, not cached. Lookup and invocation
        // exceptions reach the caller through the declared Exception.
        Method m = unsafe.getClass().getMethod("objectFieldOffset", Field.class);
        return (Long) m.invoke(unsafe, field);
    }
    
    /**
     * 获取数组对象的基础偏移量
     */
    public static int arrayBaseOffset(Class<?> arrayClass) throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("arrayBaseOffset", Class.class);
        return (Integer) m.invoke(unsafe, arrayClass);
    }
    
    /**
     * 获取对象某个对象的值
     */
    public static Object getObject(Object obj, long offset) throws Exception {
        
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("getObject", Object.class, long.class);
        return m.invoke(unsafe, obj, offset);
    }
    
    /**
     * 设置某个对象指定地址的值
     */
    public static void putObject(Object obj, long offset, Object value) throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("putObject", Object.class, long.class, Object.class);
        m.invoke(unsafe, obj, offset, value);
    }
    
    /**
     * 以 volatile 方式获取指定对象的字段值
     */
    public static Object getObjectVolatile(Object obj, long offset) throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("getObjectVolatile", Object.class, long.class);
        return m.invoke(unsafe, obj, offset);
    }
    
    /**
     * 以 volatile 方式设置指定对象的字段值
     */
    public static void putObjectVolatile(Object obj, long offset, Object value) throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("putObjectVolatile", Object.class, long.class, Object.class);
        m.invoke(unsafe, obj, offset, value);
    }
    
    /**
     * 获取指定对象某个偏移量处的 int 值
     */
    public static int getIntField(Object obj, long offset) throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("getInt", Object.class, long.class);
        return (Integer) m.invoke(unsafe, obj, offset);
    }
    
    /**
     * 获取指定内存地址的 long 值
     */
    public static long getLongAtAddress(long address) throws Exception {
        // Reads from an absolute address with no object base.
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("getLong", long.class);
        return (Long) m.invoke(unsafe, address);
    }
    
    /**
     * 获取指定内存地址的 int 值
     */
    public static int getIntAtAddress(long address) throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("getInt", long.class);
        return (Integer) m.invoke(unsafe, address);
    }
    
    /**
     * 获取指定对象某个偏移量处的 long 值
     */
    public static long getOffsetValue(Object obj, long offset) throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("getLong", Object.class, long.class);
        return (Long) m.invoke(unsafe, obj, offset);
    }
    
    /**
     * 获取对象的内存地址
     */
    public static long addressOf(Object obj) throws Exception {
        checkUnsafe();
        // Stores the object in a one-element array and reads that array's first slot as raw bits.
        // If arrayBaseOffset returns, say, 16, the slot at offset 16 of the array is read.
        Object[] array = new Object[]{obj};
        int baseOffset = arrayBaseOffset(Object[].class);
        int addressSize = getAddressSize();
        switch (addressSize) {
            case 4:
                // A 4-byte slot is read as an int and widened with sign extension, so a value with
                // its top bit set comes back negative.
                return getIntField(array, baseOffset);
            case 8:
                return getOffsetValue(array, baseOffset);
            default:
                // Any address size other than 4 or 8 throws Error, not Exception.
                throw new Error("unsupported address size: " + addressSize);
        }
    }
    
    /**
     * Returns Unsafe's addressSize, which addressOf uses to choose a 4- or 8-byte read.
     */
    public static int getAddressSize() throws Exception {
        checkUnsafe();
        Method m = unsafe.getClass().getMethod("addressSize");
        return (Integer) m.invoke(unsafe);
    }
}
