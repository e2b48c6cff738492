package app.player

import android.app.Application
import com.example.video.video.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class VideoApp : Application(){
    override fun onCreate() {
        super.onCreate()
        // Runs before any activity starts, so every video view afterwards plays through the Exo
        // factory.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build()
        )
    }
}
