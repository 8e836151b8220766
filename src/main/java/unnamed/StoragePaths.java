/*
 * Constants for a storage location: the external storage root path, an app directory under it
 * joined with the platform file separator, and directory and file name keys grouped in nested
 * interfaces. All of them are computed once, when the interface is first initialized.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

public interface StoragePaths {
    /**
     * 获取SD卡的路径
     */
    public final static String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    public final static String appStoragePath = externalStorageDir + File.separator + StringDecryptor.decryptStringAlt("");

    public interface DirNames {
        public final static String dirKey = StringDecryptor.decryptStringAlt("");
        public final static String subDirKey = StringDecryptor.decryptStringAlt("");
    }

    public interface FileNames {
        public final static String fileKey = StringDecryptor.decryptStringAlt("");
    }
}
