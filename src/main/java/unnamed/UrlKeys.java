package unnamed;

import com.obraren.step_obraren.StringDecryptor;

/**
 * Paths of the app's web pages, resolved by NetworkParams.getWebUrl.
 */
public class UrlKeys {

    public static final String WEB_URL = StringDecryptor.decryptStringAlt("");
}
