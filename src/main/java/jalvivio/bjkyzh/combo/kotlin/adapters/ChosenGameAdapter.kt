/*
 * Binds a list of Game beans into RecyclerView rows, one frag_home_chosen_item layout per game.
 * onCreateViewHolder inflates a row, and ChosenViewHolder looks up its child views once.
 * onBindViewHolder then fills the icon, name and type for the given position and wires the row's
 * root so a tap opens that game's id through GameNavigator. The item count follows the size of the
 * list as given.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Game
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

class ChosenGameAdapter(
    val context: Context,
    val beans: List<Game>
) :
    RecyclerView.Adapter<ChosenGameAdapter.ChosenViewHolder>() {
    override fun onBindViewHolder(holder: ChosenViewHolder, position: Int) {


        // Glide loads the icon into the holder's ImageView asynchronously, so the image can appear
        // after the text is already set.
        Glide.with(context).load(beans[position].icon).into(holder.getIcon())
        holder.getName().text = beans[position].name
        holder.getType().text = beans[position].type


        // A new listener replaces the old one on every bind, so a recycled row opens only the game
        // of the position it was last bound to.
        holder.getRoot().setOnClickListener {

            GameNavigator.openGame(context, beans[position].id)

        }
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChosenViewHolder {

        return ChosenViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.frag_home_chosen_item,
                parent,
                false
            )
        )

    }

    /**
     * Each child view is found once when the holder is created, and the getters hand out those
     * cached references.
     */
    inner class ChosenViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val root: LinearLayout = itemView.findViewById(R.id.root)
        fun getRoot(): LinearLayout = root

        private val iconBg: RelativeLayout = itemView.findViewById(R.id.icon_bg)
        fun getIconBg(): RelativeLayout = iconBg

        private val name: TextView = itemView.findViewById(R.id.name)
        fun getName(): TextView = name

        private val type: TextView = itemView.findViewById(R.id.type)
        fun getType(): TextView = type

        private val icon: ImageView = itemView.findViewById(R.id.icon)
        fun getIcon(): ImageView = icon
    }
}
