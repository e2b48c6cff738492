/*
 * Fetches a chapter listing, loads store info for its first entries one request at a time, stamps
 * the listing's cover on every entry and publishes the list through LiveData; loadVideostores
 * later fills missing info for a window of entries while returning the store data asked for.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.video.model.Chapter
import com.example.video.model.Videostores
import com.example.video.network.RetrofitNetwork
import kotlinx.coroutines.launch

class ChapterViewModel : ViewModel() {
    private val chapters = MutableLiveData<List<Chapter.Data.ChapterEntry>>(emptyList())
    fun loadChapter(id: String) {
        viewModelScope.launch {
            val chapter=RetrofitNetwork.getChapter(id)
            // only the first ten chapters get their info loaded up front
            val list=chapter.data.chapters.subList(0,if(chapter.data.allchapter>10)10 else chapter.data.allchapter)
            list.forEach {
                // Each fetch is awaited before the next starts.
                val videoStores=fetchVideostores(it.anid,it.chaps)
                it.info=videoStores.info
            }
            // Runs over the whole list, including entries past the first ten.
            chapter.data.chapters.forEach {
                it.coverpic=chapter.data.coverpic
            }
            chapters.postValue(chapter.data.chapters)
        }
    }
    fun getChapters(): MutableLiveData<List<Chapter.Data.ChapterEntry>> {
        return chapters
    }
    suspend fun loadVideostores(position: Int,name:String,id:String): Videostores.Data {
        // fill in missing info for up to five chapters starting at position
        viewModelScope.launch {
            // The window end is clamped to the list size: with 12 entries and position 9 it covers
            // 9 to 12, three entries.
            val list=chapters.value!!.subList(position,if(position+5>chapters.value!!.size)chapters.value!!.size else position+5)
            list.forEach {
                if (it.info.isEmpty()){
                    val videoStores=fetchVideostores(it.anid,it.chaps)
                    it.info=videoStores.info
                }
            }
        }
        return RetrofitNetwork.getVideostores(name,id).data
    }

    suspend fun fetchVideostores(name: String,id: String):Videostores.Data{
        return RetrofitNetwork.getVideostores(name,id).data
    }
}
