/*
 * Holds one address record as a Serializable value; moren is its only mutable field.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import java.io.Serializable

data class Address(
    val area: Any,
    val city: String,
    val consignee: String,
    val id: String,
    val mobile: String,
    var moren: String,
    val province: String,
    val uaddress: String,
    val uid: String
) : Serializable
