/*
 * Maps a type_id_1 to its fixed category name. Ids 1 to 4 and 24 are known, and anything else
 * gives an empty string.
 */
package helper

/**
 * The category name of a type_id_1, as Home's tabs name them; "" for any other id.
 */
object VideoTypes {
    fun nameOf(typeId: Int): String = when (typeId) {
        1 -> "电影"
        2 -> "电视剧"
        3 -> "综艺"
        4 -> "动漫"
        24 -> "纪录片"
        else -> ""
    }
}
