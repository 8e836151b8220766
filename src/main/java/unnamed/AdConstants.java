/*
 * Groups the ad module's shared constants into nested interfaces by purpose. The int constants are
 * compile-time constants, so callers get their values inlined and must be recompiled if a value
 * changes. The String constants are method-call results, so they are computed when their interface
 * is first initialized and are not inlined.
 */
package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public class AdConstants {

    /**
     * Each key is produced by StringDecryptor.decryptStringAlt at interface initialization rather
     * than being a literal, so none of these can serve as a switch case label.
     */
    public interface TagKeys {
        String KEY_1 = StringDecryptor.decryptStringAlt("");

        String KEY_2 = StringDecryptor.decryptStringAlt("");

        String KEY_3 = StringDecryptor.decryptStringAlt("");

        String KEY_4 = StringDecryptor.decryptStringAlt("");

        String KEY_5 = StringDecryptor.decryptStringAlt("");

        String KEY_6 = StringDecryptor.decryptStringAlt("");

        String KEY_7 = StringDecryptor.decryptStringAlt("");
    }

    /**
     * Four load-state codes running from 1 to 4.
     */
    public interface LoadStates {
        int CODE_1 = 1;

        int CODE_2 = 2;

        int CODE_3 = 3;

        int CODE_4 = 4;
    }

    /**
     * The values in this interface are all distinct, so any one of them identifies a single code
     * when compared with ==.
     */
    public interface ErrorCodes {

        int CODE_0 = 0;

        int CODE_19 = 19;

        int CODE_20 = 20;

        int CODE_21 = 21;

        int CODE_23 = 23;

        int CODE_31 = 31;

        int CODE_49 = 49;

        int CODE_57 = 57;

        int CODE_66 = 66;

        int CODE_67 = 67;

        int CODE_68 = 68;

        int CODE_77 = 77;

        int CODE_78 = 78;

        int CODE_82 = 82;

        int CODE_99 = 99;

        int CODE_101 = 101;

        int CODE_102 = 102;

        int CODE_3 = 3;

        int CODE_4 = 4;

        int CODE_5 = 5;

        int CODE_6 = 6;

        int CODE_7 = 7;

        int CODE_8 = 8;
    }

    public interface ReportKeys {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
    }


    public interface PositionKeys {
        String KEY_1 = StringDecryptor.decryptStringAlt("");
    }

    public interface SourceCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
    }

    public interface DialogKeys {

        int CODE_1 = 1;
    }
}
