/*
 * Gson maps a chapter-list response onto these nested data classes: an outer envelope with code,
 * status and debug text, a Data payload of book-level metadata, and a list of ChapterEntry items.
 * Every property has a default, so Kotlin also generates a no-argument constructor; Gson can use
 * it, and then keys absent from the JSON keep their defaults.
 */
package com.example.video.model

import com.google.gson.annotations.SerializedName

/**
 * The response envelope: code and status are stored as received, and the payload sits in data.
 */
data class Chapter(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: Data = Data(),
    @SerializedName("debug")
    val debug: Debug = Debug(),
    @SerializedName("status")
    val status: String = ""
) {
    /**
     * Count-like fields are typed inconsistently (allchapter is Int, while coin and paychapter are
     * String), so these declared types must match the JSON. Because sharedesc and sharetitle are
     * Any?, Gson accepts any JSON shape for them, such as a string, a number read as Double, or a
     * map.
     */
    data class Data(
        @SerializedName("allchapter")
        val allchapter: Int = 0,
        @SerializedName("anid")
        val anid: Int = 0,
        @SerializedName("author")
        val author: String = "",
        @SerializedName("btype")
        val btype: Int = 0,
        @SerializedName("chapters")
        val chapters: List<ChapterEntry> = emptyList(),
        @SerializedName("classify")
        val classify: String = "",
        @SerializedName("coin")
        val coin: String = "",
        @SerializedName("coverpic")
        val coverpic: String = "",
        @SerializedName("created_at")
        val createdAt: String = "",
        @SerializedName("is_shelve")
        val isShelve: String = "",
        @SerializedName("iswz")
        val iswz: Int = 0,
        @SerializedName("paychapter")
        val paychapter: String = "",
        @SerializedName("share_link")
        val shareLink: String = "",
        @SerializedName("sharedesc")
        val sharedesc: Any? = null,
        @SerializedName("sharetitle")
        val sharetitle: Any? = null,
        @SerializedName("title")
        val title: String = ""
    ) {
        /**
         * anid is a String here but an Int in Data. The info and coverpic fields have no
         * SerializedName, so Gson fills them from keys matching their field names; being var, they
         * can also be set after parsing.
         */
        data class ChapterEntry(
            @SerializedName("anid")
            val anid: String = "",
            @SerializedName("chaps")
            val chaps: String = "",
            @SerializedName("coin")
            val coin: String = "",
            @SerializedName("id")
            val id: Int = 0,
            @SerializedName("is_finance")
            val isFinance: Any? = null,
            @SerializedName("is_pay")
            val isPay: String = "",
            @SerializedName("key")
            val key: String = "",
            @SerializedName("title")
            val title: String = "",
            var info: String = "",
            var coverpic: String = ""
        ) {
            /**
             * Replaces the generated data-class toString so the label reads "Chapter" rather than
             * "ChapterEntry". Every constructor property is still listed, including the mutable
             * info and coverpic.
             */
            override fun toString(): String =
                "Chapter(anid=$anid, chaps=$chaps, coin=$coin, id=$id, isFinance=$isFinance, isPay=$isPay, " +
                    "key=$key, title=$title, info=$info, coverpic=$coverpic)"
        }
    }

    /**
     * Wraps a single debug string from the response.
     */
    data class Debug(
        @SerializedName("data")
        val data: String = ""
    )
}
