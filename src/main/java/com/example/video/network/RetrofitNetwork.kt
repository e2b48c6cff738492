package com.example.video.network

import com.example.video.model.Chapter
import com.example.video.model.Videostores
import com.google.gson.Gson
import com.solvafen.novel.http.HttpCallback
import com.solvafen.novel.http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The player's two server calls, suspended until the project's HTTP client answers (same server and
 * token as every other call). A call that fails or is refused does not resume.
 */
object RetrofitNetwork {

    /**
     * Only data comes from the server; code and status keep their defaults.
     */
    suspend fun getChapter(id: String) =
        Chapter(data = post("videostores/chapter", Chapter.Data::class.java, "anime_id" to id))

    suspend fun getVideostores(name: String, id: String) =
        Videostores(data = post("videostores/read", Videostores.Data::class.java, "anime_id" to name, "chaps" to id))

    /**
     * Every parameter is sent as text. On code 200, info[0] is parsed as JSON into type.
     */
    private suspend fun <T> post(path: String, type: Class<T>, vararg params: Pair<String, String>): T =
        suspendCoroutine { continuation ->
            val request = HttpClient.getInstance().post(path, path)
            // Each pair becomes one request parameter, in the order given.
            params.forEach { request.params(it.first, it.second) }
            request.execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                    if (code == 200) continuation.resume(Gson().fromJson(info[0], type))
                }
            })
        }
}
