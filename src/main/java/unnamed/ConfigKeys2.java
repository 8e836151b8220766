/*
 * Holds named string keys, each produced by StringDecryptor.decryptStringAlt, grouped into nested
 * interfaces KeyGroupA to KeyGroupQ plus two top-level keys. All fields are implicitly public
 * static final and are computed when their declaring interface is initialized, so a group's
 * decryptions run on first access to that group. The values come from a method call, so they are
 * not compile-time constants. Callers read them at run time, and they cannot serve as switch case
 * labels or annotation values.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

/**
 * 按功能分组的加密字符串键
 */
public interface ConfigKeys2 {


    /**
     * Reading ConfigKeys2.KEY_1 initializes only the outer interface; nested groups are separate
     * types and stay uninitialized until used.
     */
    String KEY_1 = StringDecryptor.decryptStringAlt("");
    /**
     * If decryptStringAlt throws while an interface initializes, the JVM raises
     * ExceptionInInitializerError, and every later use of that interface fails with
     * NoClassDefFoundError.
     */
    String KEY_2 = StringDecryptor.decryptStringAlt("");

    /**
     * The groups reuse the names KEY_1, KEY_2 and so on, so refer to them qualified, as in
     * KeyGroupA.KEY_1. A class implementing two groups, or a group and ConfigKeys2, inherits both
     * KEY_1 fields, and an unqualified KEY_1 there will not compile.
     */
    interface KeyGroupA {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
    }

    /**
     * Initializing KeyGroupB runs only its own three decryptions, independent of the other groups.
     */
    interface KeyGroupB {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupC {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupD {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupE {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupF {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 =StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupG {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupH {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupI {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
        String KEY_4 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupJ {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
    }

    /**
     * KeyGroupK has eight keys, KEY_1 to KEY_8. A new field added here is evaluated along with the
     * rest when KeyGroupK is first used.
     */
    interface KeyGroupK {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
        String KEY_4 = StringDecryptor.decryptStringAlt("");
        String KEY_5 = StringDecryptor.decryptStringAlt("");
        String KEY_6 = StringDecryptor.decryptStringAlt("");
        String KEY_7 = StringDecryptor.decryptStringAlt("");
        String KEY_8 =StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupL {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupM {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupN {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
        String KEY_4 = StringDecryptor.decryptStringAlt("");
        String KEY_5 = StringDecryptor.decryptStringAlt("");
        String KEY_6 = StringDecryptor.decryptStringAlt("");
    }

    /**
     * KeyGroupO is the largest group, with ten keys, and all ten decryptions run together on the
     * first access to any one of them.
     */
    interface KeyGroupO {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
        String KEY_4 = StringDecryptor.decryptStringAlt("");
        String KEY_5 = StringDecryptor.decryptStringAlt("");
        String KEY_6 = StringDecryptor.decryptStringAlt("");
        String KEY_7 = StringDecryptor.decryptStringAlt("");
        String KEY_8 = StringDecryptor.decryptStringAlt("");
        String KEY_9 = StringDecryptor.decryptStringAlt("");
        String KEY_10 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupP {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
        String KEY_3 = StringDecryptor.decryptStringAlt("");
        String KEY_4 = StringDecryptor.decryptStringAlt("");
        String KEY_5 = StringDecryptor.decryptStringAlt("");
    }

    interface KeyGroupQ {

        String KEY_1 = StringDecryptor.decryptStringAlt("");
        String KEY_2 = StringDecryptor.decryptStringAlt("");
    }


}
