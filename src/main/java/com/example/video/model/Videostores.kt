package com.example.video.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of videostores/read: one episode; info is its video URL (empty while the episode is locked).
 */
data class Videostores(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: Data = Data(),
    @SerializedName("status")
    val status: String = ""
) {
    /**
     * All-default parameters give a no-argument constructor, so Gson leaves a missing info empty.
     */
    data class Data(
        @SerializedName("info")
        val info: String = ""
    )
}
