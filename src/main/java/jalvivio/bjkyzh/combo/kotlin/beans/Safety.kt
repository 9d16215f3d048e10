/*
 * Pairs an integer grade with a mutable list of MeBean.Nav entries.
 */
package jalvivio.bjkyzh.combo.kotlin.beans

import java.util.ArrayList

data class Safety(var grade: Int,var nav:ArrayList<MeBean.Nav>)
