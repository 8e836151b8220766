/*
 * A progress listener that stores the latest file name, byte counts and total, then signals the
 * downloader's handler with message 1. getPosition and getTotal return the stored values.
 */
package unnamed;

class DownloadStatus implements ProgressListener {
    private long total;
    private String name;
    private long position;
    final FileDownloader downloader;

    DownloadStatus(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onProgress(String fileName, long readBytes, long totaltBytes) {
        this.name = fileName;
        this.total = totaltBytes;
        this.position = readBytes;
        // The fields are written before the message is sent, so they already hold this update's
        // numbers when the message goes out.
        downloader.handler.obtainMessage(1).sendToTarget();
    }

    public long getPosition() {
        return this.position;
    }

    public long getTotal() {
        return this.total;
    }
}
