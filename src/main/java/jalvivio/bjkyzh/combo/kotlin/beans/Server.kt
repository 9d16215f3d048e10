/*
 * Holds one server entry as read-only values, unlike the mutable var properties in the other beans
 * here.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

/**
 * All twelve properties are String vals, so times and status stay unparsed text.
 */
data class Server(
        val create_time: String,
        val game_id: String,
        val icon: String,
        val id: String,
        val name: String,
        val new: String,
        val server_id: String,
        val server_name: String,
        val status: String,
        val type: String,
        val time1:String,
        val time2:String
        )
