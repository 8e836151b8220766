package unnamed;

import com.obraren.step_obraren.StringDecryptor;

/**
 * The agreement pages that the new-user reward dialog links to.
 */
public class WebUrlConstants {

    public static final String FIRST_AGREEMENT_URL = StringDecryptor.decryptStringAlt("");
    public static final String SECOND_AGREEMENT_URL = StringDecryptor.decryptStringAlt("");
    public static final String THIRD_AGREEMENT_PATH = StringDecryptor.decryptStringAlt("");
}
