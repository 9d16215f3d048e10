// The view accessors that `import kotlinx.android.synthetic.main.act_addressedit.*` gives: each finds its id in layout act_addressedit.
package kotlinx.android.synthetic.main.act_addressedit

import android.app.Activity
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import jalvivio.bjkyzh.combo.R

val Activity.close: TextView
    get() = findViewById(R.id.close)

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val Activity.name: EditText
    get() = findViewById(R.id.name)

val Activity.phone: EditText
    get() = findViewById(R.id.phone)

val Activity.uaddress: EditText
    get() = findViewById(R.id.uaddress)

val Activity.switcher: Switch
    get() = findViewById(R.id.switcher)

val Activity.commit: TextView
    get() = findViewById(R.id.commit)
