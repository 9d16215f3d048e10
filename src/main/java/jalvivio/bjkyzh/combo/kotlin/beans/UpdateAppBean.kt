/*
 * Read-only update descriptor; every field, including versionCode and target_size, is a String.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

data class UpdateAppBean(
    val apk_file_url: String,
    val constraint: String,
    val new_md5: String,
    val new_version: String,
    val target_size: String,
    val update: String,
    val update_log: String,
    val versionCode: String
)
