/*
 * Byte-stream helpers: a buffered copy that reports progress to an optional listener which may
 * stop it early, plus a drain and a close that swallow errors. copy reuses one buffer and writes
 * each chunk as it is read. It consults shouldAbort once before reading and again after every
 * chunk, and the listener can cancel only while progress is under 75 percent of an estimated
 * total. copy never closes either stream, while drainQuietly closes its input.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    private StreamUtils() {

    }

    /**
     * Fallback total used when available() reports 0 or less: 500 * 1024 = 512000 bytes.
     */
    public static final int DEFAULT_ESTIMATED_SIZE = 500 * 1024;

    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024;

    /** 进度百分比阈值，低于该值时允许回调中止复制 */
    public static final int PROGRESS_THRESHOLD_PERCENT = 75;

    public static boolean copy(InputStream from, OutputStream to, CopyProgressListener progressListener) throws IOException {
        return copy(from, to, progressListener, DEFAULT_BUFFER_SIZE);
    }

    public static boolean copy(InputStream in, OutputStream out, CopyProgressListener progressListener, int bufferSize)
            throws IOException {
        // available() counts only bytes readable without blocking, so the total is an estimate and
        // reported progress can pass it, e.g. 250 bytes read against an estimate of 100 gives 250
        // percent.
        int estimateSize = in.available();
        if (estimateSize <= 0) {
            estimateSize = DEFAULT_ESTIMATED_SIZE;
        }
        // buffered io
        byte[] buffer = new byte[bufferSize];
        // This call reports zero bytes, which is 0 percent and always under the threshold, so the
        // listener can cancel before anything is read.
        if (shouldAbort(progressListener, 0, estimateSize)) {
            return false;
        }
        int totalReadBytes = 0;
        while (true) {
            int bytesRead = in.read(buffer, 0, buffer.length);
            if (bytesRead == -1) {
                break;
            }
            out.write(buffer, 0, bytesRead);
            totalReadBytes += bytesRead;
            if (shouldAbort(progressListener, totalReadBytes, estimateSize)) {
                // An abort returns without flushing; bytes already written stay written.
                return false;
            }
        }
        // The output is flushed only after a full copy; closing both streams is left to the
        // caller.
        out.flush();
        return true;
    }

    private static boolean shouldAbort(CopyProgressListener progressListener, int currentBytes, int estimateSize) {
        if (progressListener != null) {
            boolean continueCopy = progressListener.onBytesCopied(currentBytes, estimateSize);
            // Integer percentage: with an estimate of 512000, 358400 bytes gives 70, so the
            // listener's false aborts, while 384000 bytes gives 75, so it is ignored and copying
            // goes on.
            int progressThreshold = currentBytes * 100 / estimateSize;
            boolean shouldAbort = !continueCopy && progressThreshold < PROGRESS_THRESHOLD_PERCENT;
            if (shouldAbort) {
                return true;
            }
        }
        return false;
    }

    public static void drainQuietly(InputStream is){
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        try {
            while (true){
                int bytesRead = is.read(buffer, 0, buffer.length);
                if (bytesRead == -1) {
                    break;
                }
            }
        } catch (IOException e) {
            // ignore;
        } finally {
            // Runs whether the drain reached end of stream or stopped on an IOException.
            closeQuietly(is);
        }
    }

    public static void closeQuietly(Closeable obj) {
        try {
            if(obj != null)
                obj.close();
        } catch (Exception ignored) {

        }
    }

    public interface CopyProgressListener{
        /**
         * Return true to continue. Return false to request a stop, which is honoured only below
         * PROGRESS_THRESHOLD_PERCENT. currentLength is the cumulative byte count and totalLength
         * the estimate.
         */
        boolean onBytesCopied(int currentLength, int totalLength);
    }
}
