package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The app's fixed folders on the device's shared storage.
 */
public class PathConfig {

    /** The app's cache folder, where copied files go. */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "com.quavafen.stepaward" + File.separator + "cache";
}
