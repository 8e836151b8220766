/*
 * Subclass of the platform MediaPlayer that registers one internal dispatcher as its buffering,
 * completion, video-size, error and prepared listener, and sends the public setters for those five
 * kinds to that dispatcher. When an event arrives with no listener set, the dispatcher keeps the
 * latest event of that kind. Setting a listener later replays the kept event once and then drops
 * it. Releasing the player nulls the listener fields.
 */
package unnamed;

import android.media.MediaPlayer;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 用于接管一些MediaPlayer的回调事件，使得在回调未被设置时将相关事件存储，在回调设置之后回调之前的事件
 * 以保证回调完整。
 */
public class ProxyMediaPlayer extends MediaPlayer {

    /**
     * Created before the instance initializer runs, because field initializers and initializer
     * blocks execute in textual order.
     */
    private final ListenerDispatcher dispatcher = new ListenerDispatcher();

    {
        // 接管部分事件回调
        super.setOnBufferingUpdateListener(dispatcher);
        super.setOnCompletionListener(dispatcher);
        super.setOnVideoSizeChangedListener(dispatcher);
        super.setOnErrorListener(dispatcher);
        super.setOnPreparedListener(dispatcher);
    }

    @Override
    public void release() {
        // The platform release runs first, then the dispatcher drops its listener references so
        // this player no longer holds them.
        super.release();
        // 释放时清除回调引用
        dispatcher.clearListeners();
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Never reaches the platform player, so the dispatcher stays the registered listener and
        // the caller's listener receives events through it.
        dispatcher.setBufferingListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        dispatcher.setCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        dispatcher.setErrorListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        dispatcher.setPreparedListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        dispatcher.setVideoSizeListener(listener);
    }

    /**
     * Holds one event not yet delivered; subclasses add the callback arguments that event carried.
     */
    private static class PlayerEvent {
        protected MediaPlayer player;
    }

    private static final class BufferingState extends PlayerEvent {
        private int percent;
    }

    private static final class ErrorState extends PlayerEvent {
        private int errorCode;
        private int extra;
    }
    private static final class VideoSizeState extends PlayerEvent {
        private int width;
        private int height;
    }

    private static final class ListenerDispatcher implements OnBufferingUpdateListener, OnPreparedListener,
            OnCompletionListener, OnVideoSizeChangedListener, OnErrorListener {
        private OnBufferingUpdateListener bufferingListener;
        private OnErrorListener errorListener;
        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnVideoSizeChangedListener videoSizeListener;

        /**
         * Each pending field holds at most the newest event of its kind. A second event before a
         * listener is set overwrites the first: buffering 40 then 70 replays only 70.
         */
        private PlayerEvent preparedState;
        private PlayerEvent completionState;
        private ErrorState errorState;
        private BufferingState bufferingState;
        private VideoSizeState videoSizeState;

        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            // Forward directly when a listener exists; otherwise keep the event for replay.
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(player, percent);
            } else {
                if (bufferingState == null) bufferingState = new BufferingState();
                bufferingState.player = player;
                bufferingState.percent = percent;
            }
            LogUtils.logi(null, StringDecryptor.decrypt("") + percent);
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            if (completionListener != null) {
                completionListener.onCompletion(player);
            } else {
                if (completionState == null) completionState = new PlayerEvent();
                completionState.player = player;
            }
            LogUtils.logi(null, StringDecryptor.decrypt(""));
        }

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            LogUtils.logi(null, StringDecryptor.decrypt("") + what + StringDecryptor.decrypt("") + extra);
            if (errorListener != null) {
                return errorListener.onError(player, what, extra);
            } else {
                if (errorState == null) errorState = new ErrorState();
                errorState.player = player;
                errorState.errorCode = what;
                errorState.extra = extra;
                return false;
            }
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            if (preparedListener != null) {
                preparedListener.onPrepared(player);
            } else {
                if (preparedState == null) preparedState = new PlayerEvent();
                preparedState.player = player;
            }
            LogUtils.logi(null, StringDecryptor.decrypt(""));
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(player, width, height);
            } else {
                if (videoSizeState == null) videoSizeState = new VideoSizeState();
                videoSizeState.player = player;
                videoSizeState.width = width;
                videoSizeState.height = height;
            }
            LogUtils.logi(null, StringDecryptor.decrypt("") + width + StringDecryptor.decrypt("") + height);
        }

        private void setBufferingListener(OnBufferingUpdateListener bufferingListener) {
            // The listener is stored before the replay, so events fired during the replayed
            // callback go straight to it. Passing null keeps any pending event for a later
            // listener.
            this.bufferingListener = bufferingListener;
            if (bufferingListener != null && this.bufferingState != null) {
                // 回调已被设置，将之前缓存的事件经转发给新回调后清除缓存
                bufferingListener.onBufferingUpdate(bufferingState.player, bufferingState.percent);
                bufferingState = null;
            }
        }

        private void setCompletionListener(OnCompletionListener completionListener) {
            this.completionListener = completionListener;
            if (completionListener != null && this.completionState != null) {
                // 回调已被设置，将之前缓存的事件经转发给新回调后清除缓存
                completionListener.onCompletion(completionState.player);
                completionState = null;
            }
        }

        private void setErrorListener(OnErrorListener errorListener) {
            this.errorListener = errorListener;
            if (errorListener != null && this.errorState != null) {
                // 回调已被设置，将之前缓存的事件经转发给新回调后清除缓存
                errorListener.onError(errorState.player, errorState.errorCode, errorState.extra);
                errorState = null;
            }
        }

        private void setPreparedListener(OnPreparedListener preparedListener) {
            this.preparedListener = preparedListener;
            if (preparedListener != null && this.preparedState != null) {
                // 回调已被设置，将之前缓存的事件经转发给新回调后清除缓存
                preparedListener.onPrepared(preparedState.player);
                preparedState = null;
            }
        }

        private void setVideoSizeListener(OnVideoSizeChangedListener videoSizeListener) {
            this.videoSizeListener = videoSizeListener;
            if (videoSizeListener != null && this.videoSizeState != null) {
                // 回调已被设置，将之前缓存的事件经转发给新回调后清除缓存
                videoSizeListener.onVideoSizeChanged(videoSizeState.player,
                        videoSizeState.width, videoSizeState.height);
                videoSizeState = null;
            }
        }

        private void clearListeners() {
            // Resets only the five listener fields; the pending event fields are left as they are.
            bufferingListener = null;
            errorListener = null;
            preparedListener = null;
            completionListener = null;
            videoSizeListener = null;
            LogUtils.logi(null, StringDecryptor.decrypt(""));
        }
    }
}
