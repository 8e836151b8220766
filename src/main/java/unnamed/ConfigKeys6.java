package unnamed;

import com.obraren.step_obraren.StringDecryptor;

public interface ConfigKeys6 {
    public static final String KEY_01 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_02 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_03 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_04 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_05 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_06 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_07 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_08 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_09 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_10 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_11 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_12 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_13 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_14 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_15 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_16 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_17 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_18 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_19 = StringDecryptor.decryptStringAlt("");

    public static final String KEY_20 = StringDecryptor.decryptStringAlt("");

    public interface AdKeys {
        public static final String KEY_01 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_02 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_03 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_04 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_05 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_06 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_07 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_08 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_09 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_10 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_11 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_12 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_13 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_14 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_15 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_16 = StringDecryptor.decryptStringAlt("");
    }

    public interface ShareKeys {
        public static final String KEY_01 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_02 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_03 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_04 = StringDecryptor.decryptStringAlt("");
    }

    public interface SignInKeys {
        public static final String KEY_01 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_02 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_03 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_04 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_05 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_06 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_07 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_08 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_09 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_10 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_11 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_12 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_13 = StringDecryptor.decryptStringAlt("");

        public static final String KEY_14 = StringDecryptor.decryptStringAlt("");
    }

    public interface LevelCodes {
        public static final int LEVEL_1 = 1;

        public static final int LEVEL_2 = 2;

        public static final int LEVEL_3 = 3;

        public static final int LEVEL_4 = 4;

        public static final int LEVEL_5 = 5;
    }
}
