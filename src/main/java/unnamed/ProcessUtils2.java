/*
 * Reads the current process name from /proc/self/cmdline and caches it in a public static field,
 * so the file is read once per process.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;

public class ProcessUtils2 {

    /**
     * Public and mutable, so whatever any code assigns here is returned from then on without the
     * file being read again.
     */
    public static String processName;

    @NonNull
    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }

        FileInputStream is = null;
        try {
            is = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len;
            int b;
            // cmdline ends each argument with a NUL byte. The loop stops at the first zero byte,
            // at end of file (-1), or after 256 bytes, which keeps only the first argument.
            for (len = 0; (b = is.read()) > 0 && len < buffer.length; len++) {
                buffer[len] = (byte) b;
            }
            // Bytes are decoded as UTF-8. For example, the bytes for "app:remote" followed by a
            // NUL give len 10 and the name "app:remote".
            if (len > 0) {
                processName = new String(buffer, 0, len, "UTF-8");
                return processName;
            }
        } catch (Throwable ignored) {
            // Any failure caches an empty string, so later calls return "" without trying the file
            // again.
            processName = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

}
