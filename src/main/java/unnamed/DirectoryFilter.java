/*
 * Accepts only directories, so passing it to File.listFiles keeps subdirectories alone.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(final File pathname) {
        return pathname.isDirectory();
    }
}
