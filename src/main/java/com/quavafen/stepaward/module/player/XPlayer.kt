/*
 * Plays one raw audio resource at a time through a single MediaPlayer that is shared by every call
 * and created on first use. Each call stops and resets that player, points it at the resource, and
 * starts playback once asynchronous preparation finishes.
 */
package com.quavafen.stepaward.module.player

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.annotation.RawRes

object XPlayer {

    private val mediaPlayer: MediaPlayer by lazy { MediaPlayer() }

    private fun startPlayer(player: MediaPlayer) {
        mediaPlayer.start()
    }

    fun playRawResource(context: Context, @RawRes rawResId: Int) {
        mediaPlayer.stop()
        // Resetting returns the player to its idle state, where setDataSource is accepted.
        mediaPlayer.reset()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        val afd: AssetFileDescriptor = context.resources.openRawResourceFd(rawResId)
        // The offset and declared length pick out this resource's bytes within the packaged file.
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength())
        mediaPlayer.isLooping = false
        mediaPlayer.setOnPreparedListener {
            startPlayer(it)
        }
        mediaPlayer.prepareAsync()
    }


}
