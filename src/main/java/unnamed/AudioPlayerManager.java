/*
 * Keeps a singleton that prepares MediaPlayer instances ahead of use, keyed by URL, and forwards
 * download and cache work to DownloadTaskStore. preparePlayer creates a ProxyMediaPlayer, sets its
 * audio attributes and data source, starts asynchronous preparation, stores it in the map and
 * schedules a task that drops it after five minutes. Callers check with hasPlayer and claim a
 * player with takePlayer, which removes it from the map. Cache lookups go through
 * DownloadTaskStore.getFilePath.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayerManager {

    public static final String CACHE_DIR_NAME = StringDecryptor.decryptStringAlt("");

    private static AudioPlayerManager instance;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int PLAYER_TIMEOUT_MS = 5 * 60 * 1000;
    private Map<String, MediaPlayer> players;

    /**
     * The instance is built with the Context of the first call; contexts passed later are ignored.
     */
    public static AudioPlayerManager getInstance(Context context) {
        if(instance == null) {
            instance = new AudioPlayerManager(context);
        }
        return instance;
    }

    /**
     * clearAll and clearCache only delegate to DownloadTaskStore: this one restores tasks,
     * clearCache pauses and saves them. Neither touches the players map.
     */
    public void clearAll() {
        LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));

        DownloadTaskStore.restoreTasks();
    }

    private AudioPlayerManager(Context context) {
        String appContextPath = context.getCacheDir().getAbsolutePath();
        cacheDir = new File(appContextPath, StringDecryptor.decryptStringAlt(""));

        // mkdirs is called only when the directory is missing.
        if(!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        players = new HashMap<>();
    }

    private File cacheDir;

    public boolean hasPlayer(String key) {
        return players.containsKey(key);
    }

    public void removePlayer(String key) {
        players.remove(key);
    }

    public void downloadAudio(String url) {
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + url);
        String outputFileName = DownloadTaskStore.buildCacheName(url);
        // The completion callback ignores its result, so callers learn of a finished download only
        // by polling isCached.
        DownloadTaskStore.startDownload(url, outputFileName, (success)->{});
    }

    public void clearCache() {
        LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));
        DownloadTaskStore.pauseAndSaveTasks();
    }

    /**
     * 获取本地缓存文件路径
     */
    public String getCachePath(String audioUrl) {
        return DownloadTaskStore.getFilePath(audioUrl);
    }

    public boolean isCached(String audioUrl) {
        String localPath = DownloadTaskStore.getFilePath(audioUrl);
        File audioFile = new File(localPath);
        // A file that exists but cannot be read counts as not cached.
        return audioFile.exists() && audioFile.canRead();
    }

    public MediaPlayer takePlayer(String key) {
        if(players.containsKey(key)) {
            // Removing on take hands the player to the caller, so the pending ResetPlayerTask
            // finds nothing under this key.
            return players.remove(key);
        }else {
            return null;
        }
    }

    public void preparePlayer(Context context, String url) {
        MediaPlayer player = new ProxyMediaPlayer();
        // AudioAttributes exists only from API 21, so older devices fall back to the legacy stream
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE);
            AudioAttributes audioAttributes = builder.build();
            player.setAudioAttributes(audioAttributes);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        boolean success = false;
        try {
            Uri uri = Uri.parse(url);
            Log.i(null, StringDecryptor.decryptStringAlt("") + uri);
            player.setDataSource(context, uri);
            // Only a successful setDataSource leads to preparation and storing. On IOException the
            // player is not stored.
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(success) {
            player.prepareAsync();
            // A second call for the same url replaces the earlier entry in the map.
            players.put(url, player);
            // The timeout task is posted to the UI thread.
            ThreadUtils.runInUIThreadDelayed(new ResetPlayerTask(url), PLAYER_TIMEOUT_MS);
        }
    }

    /**
     * Removes the player from the map on timeout; it does not stop or release it.
     */
    private final class ResetPlayerTask implements Runnable {
        private final String key;

        public ResetPlayerTask(String url) {
            key = url;
            LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
        }

        @Override
        public void run() {
            LogUtils.logi(null, StringDecryptor.decryptStringAlt(""));
            removePlayer(key);
        }
    }
}
