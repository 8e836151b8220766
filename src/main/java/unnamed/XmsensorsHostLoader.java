/*
 * Supplies NetStatController with its API URL, which getHostXmsensors resolves from a fixed key
 * read through StringDecryptor.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;

public final class XmsensorsHostLoader extends NetStatController {

    private static final String hostKey = StringDecryptor.decrypt("");

    public XmsensorsHostLoader(Context context) {
        super(context);
    }

    @Override
    protected String getApiUrl() {
        return getHostXmsensors(hostKey);
    }
}
