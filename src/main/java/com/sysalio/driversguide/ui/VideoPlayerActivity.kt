/*
 * Plays one video from a path given in the launching intent and reports back how far playback got.
 * onCreate builds an ExoPlayer for that path, attaches it to the view, resumes from a position
 * saved across recreation, and closes the screen when playback ends. finish puts the current
 * position and duration into the result intent before releasing the player. Countly session
 * tracking follows the activity's start and stop, but only when the SDK is already initialized.
 */
package com.sysalio.driversguide.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.databinding.VideoPlayerBinding
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import logging.Logger
import com.google.android.exoplayer2.util.Util
import ly.count.android.sdk.Countly

class VideoPlayerActivity : Activity() {
    private lateinit var binding: VideoPlayerBinding

    /**
     * Wraps the path in a progressive (single-file) media source, with a user agent built from
     * applicationInfo.name. prepare only starts loading; onCreate sets playWhenReady to begin
     * playback.
     */
    private fun createPlayer(path: String): Player {
        val exoPlayer = SimpleExoPlayer.Builder(this).build()
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, applicationInfo.name))
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(path))
        exoPlayer.prepare(mediaSource)
        return exoPlayer
    }

    /**
     * Position and duration are read before release, because a released player no longer holds
     * them. Both are in milliseconds. If no player was ever created because the path extra was
     * missing, both extras are null.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra(KEY_POSITION, binding.playerView.player?.currentPosition)
        intent.putExtra(KEY_LENGTH, binding.playerView.player?.duration)
        setResult(Activity.RESULT_OK, intent)
        binding.playerView.player?.release()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Without this extra no player is created and the view stays empty.
        val videoPath = intent.getStringExtra(KEY_PATH)

        videoPath?.let {
            Logger.info("[VIDEO] Preparing to play video at path: $videoPath")
            val player = createPlayer(videoPath)
            binding.playerView.player = player
            binding.playerView.player?.playWhenReady = true
            // After recreation, for example a rotation at 12000 ms, playback resumes at 12000; on
            // first launch there is no saved state and it starts at 0.
            binding.playerView.player?.seekTo(savedInstanceState?.getLong(LAST_PLAYBACK_POSITION) ?: 0)
            binding.playerView.player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                    when (playbackState) {
                        // Ending through finish means the caller still receives the position and
                        // length extras.
                        Player.STATE_ENDED -> {
                            finish()
                        }
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playerView.player?.release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate so that a recreated activity can seek to where it left off.
        outState.putLong(LAST_PLAYBACK_POSITION, binding.playerView.player?.currentPosition ?: 0)
    }

    override fun onStart() {
        super.onStart()
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().onStart(this)
        }
    }

    override fun onStop() {
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().onStop()
        }
        super.onStop()
    }

    /**
     * KEY_PATH names the input extra, KEY_POSITION and KEY_LENGTH name the result extras, and
     * LAST_PLAYBACK_POSITION is used only inside saved instance state.
     */
    private companion object {
        const val LAST_PLAYBACK_POSITION = "playerPosition"
        const val KEY_POSITION = "playerPositionMs"
        const val KEY_LENGTH = "videoLengthMs"
        const val KEY_PATH = "Video Path"
    }
}
