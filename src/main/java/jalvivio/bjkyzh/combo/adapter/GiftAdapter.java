/*
 * Lists gifts the user already holds as MyGiftData rows. Each row shows the gift's icon, a "game -
 * gift" name and its content. Its button opens a dialog with the card number, and the dialog's
 * copy button puts that number on the clipboard and confirms with a toast. Count and item lookups
 * read the adapter's own reference to the list passed to the constructor.
 */
package jalvivio.bjkyzh.combo.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.elvonex.atools.ui.ArcButton;

import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.bean.MyGiftData;

import org.jetbrains.anko.ToastsKt;

public class GiftAdapter extends ArrayAdapter<MyGiftData> {

    private Context context;
    private List<MyGiftData> beans;

    public GiftAdapter(@NonNull Context context, int resource, @NonNull List<MyGiftData> objects) {
        super(context, resource, objects);
        this.context = context;
        // The same list is handed to ArrayAdapter and kept here, and getCount and getItem read
        // from this reference.
        this.beans = objects;
    }
    @Override
    public int getCount() {
        // Throws NullPointerException if beans is null, although the constructor marks it
        // @NonNull.
        return beans.size();
    }
    @Nullable
    @Override
    public MyGiftData getItem(int position) {
        return beans.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflation and findViewById run only for new rows; recycled rows get their holder
            // back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_item, null);
            holder.content=(TextView)convertView.findViewById(R.id.tv_content);
            holder.icon=(ImageView)convertView.findViewById(R.id.game_lb_icon);
            holder.name=(TextView)convertView.findViewById(R.id.game_lb_name);
            holder.show=(ArcButton)convertView.findViewById(R.id.btn_togo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(beans.get(position).getIcon()).into(holder.icon);
        // The game name and gift name are joined with " - ", so "Game" and "Pack" show as "Game -
        // Pack".
        holder.name.setText(beans.get(position).getGname()+" - "+beans.get(position).getName());
        holder.content.setText(beans.get(position).getContent());
        // A new AlertDialog is built on every tap. Its negative button copies the card number
        // under the clip label "data", and AlertDialog closes itself after a button is clicked.
        holder.show.setOnClickListener(v -> {
            AlertDialog dialog=new AlertDialog.Builder(context)
                    .setMessage(beans.get(position).getCard_no())
                    .setNegativeButton("复制", (dialogInterface, i) -> {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData data = ClipData.newPlainText("data", beans.get(position).getCard_no());
                        clipboard.setPrimaryClip(data);
                        ToastsKt.toast(context,"礼包码已复制,请进入游戏使用");
                    })
                    .create();
            dialog.show();

        });

        return convertView;
    }
    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        TextView content;
        ImageView icon;
        TextView name;
        ArcButton show;
    }
}
