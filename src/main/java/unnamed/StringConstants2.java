/*
 * Holds 38 string constants, each set from its own StringDecryptor.decryptStringAlt call when the
 * interface is initialized.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface StringConstants2 {

    /**
     * Interface fields are implicitly public static final; because these initializers are method
     * calls rather than compile-time constants, callers read them at run time, and the first
     * access to any of them runs all 38 calls in declaration order.
     */
    String stringConst01 = StringDecryptor.decryptStringAlt("");
    String stringConst02 = StringDecryptor.decryptStringAlt("");
    String stringConst03 = StringDecryptor.decryptStringAlt("");
    String stringConst04 = StringDecryptor.decryptStringAlt("");
    String stringConst05 = StringDecryptor.decryptStringAlt("");
    String stringConst06 = StringDecryptor.decryptStringAlt("");
    String stringConst07 = StringDecryptor.decryptStringAlt("");
    String stringConst08 = StringDecryptor.decryptStringAlt("");
    String stringConst09 = StringDecryptor.decryptStringAlt("");
    String stringConst10 = StringDecryptor.decryptStringAlt("");
    String stringConst11 = StringDecryptor.decryptStringAlt("");
    String stringConst12 = StringDecryptor.decryptStringAlt("");
    String stringConst13 = StringDecryptor.decryptStringAlt("");
    String stringConst14 = StringDecryptor.decryptStringAlt("");
    String stringConst15 = StringDecryptor.decryptStringAlt("");
    String stringConst16 = StringDecryptor.decryptStringAlt("");
    String stringConst17 = StringDecryptor.decryptStringAlt("");
    String stringConst18 = StringDecryptor.decryptStringAlt("");
    String stringConst19 = StringDecryptor.decryptStringAlt("");
    /**
     * If any decrypt call throws, interface initialization fails with ExceptionInInitializerError,
     * and later accesses to any field here fail with NoClassDefFoundError.
     */
    String stringConst20 = StringDecryptor.decryptStringAlt("");
    String stringConst21 = StringDecryptor.decryptStringAlt("");
    String stringConst22 = StringDecryptor.decryptStringAlt("");
    String stringConst23 = StringDecryptor.decryptStringAlt("");
    String stringConst24 = StringDecryptor.decryptStringAlt("");
    String stringConst25 = StringDecryptor.decryptStringAlt("");
    String stringConst26 = StringDecryptor.decryptStringAlt("");
    String stringConst27 = StringDecryptor.decryptStringAlt("");
    String stringConst28 = StringDecryptor.decryptStringAlt("");
    String stringConst29 = StringDecryptor.decryptStringAlt("");
    String stringConst30 = StringDecryptor.decryptStringAlt("");
    String stringConst31 = StringDecryptor.decryptStringAlt("");
    String stringConst32 = StringDecryptor.decryptStringAlt("");
    String stringConst33 = StringDecryptor.decryptStringAlt("");
    String stringConst34 = StringDecryptor.decryptStringAlt("");
    String stringConst35 = StringDecryptor.decryptStringAlt("");
    String stringConst36 = StringDecryptor.decryptStringAlt("");
    String stringConst37 = StringDecryptor.decryptStringAlt("");
    /**
     * Callers read each field by name, so reordering the declarations changes only the order the
     * calls run in, not the value a name holds.
     */
    String stringConst38 = StringDecryptor.decryptStringAlt("");

}
