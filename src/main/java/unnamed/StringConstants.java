/*
 * Declares 39 string constants, each computed by a call to StringDecryptor.decryptStringAlt rather
 * than written as a literal. As interface fields they are implicitly public static final. Their
 * initializers are method calls, so they are not compile-time constants: callers read them at run
 * time, and they cannot serve as switch case labels or annotation values.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 全局字符串常量类
 */
public interface StringConstants {
    /**
     * The first read of any constant initializes the interface, which runs all 39 calls in
     * declaration order; if one throws, initialization fails with ExceptionInInitializerError and
     * later accesses fail with NoClassDefFoundError.
     */
    String CONSTANT_01 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_02 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_03 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_04 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_05 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_06 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_07 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_08 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_09 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_10 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_11 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_12 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_13 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_14 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_15 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_16 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_17 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_18 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_19 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_20 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_21 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_22 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_23 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_24 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_25 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_26 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_27 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_28 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_29 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_30 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_31 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_32 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_33 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_34 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_35 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_36 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_37 = StringDecryptor.decryptStringAlt("");

    String CONSTANT_38 = StringDecryptor.decryptStringAlt("");

    /**
     * Like every field here, this value is computed once during interface initialization and then
     * shared by all readers; the call is not repeated per access.
     */
    String CONSTANT_39 = StringDecryptor.decryptStringAlt("");

}
