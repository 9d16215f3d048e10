/*
 * Name-only record that LitePalSupport makes storable in LitePal's database.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import org.litepal.crud.LitePalSupport

data class Text(var name:String): LitePalSupport()
