package app.player

import android.app.Application
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class VideoApp : Application(){
    override fun onCreate() {
        super.onCreate()
        // Runs before any activity starts, so every video view afterwards plays through DKPlayer's
        // Android MediaPlayer factory. Not the declared Application: AppApplication makes this call.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .build()
        )
    }
}
