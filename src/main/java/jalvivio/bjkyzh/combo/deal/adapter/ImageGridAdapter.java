/*
 * Binds an album's pictures into a grid, loading each one with Glide and marking those whose paths
 * are in map. A tap toggles the picture in map. Adding is refused once the pictures already chosen
 * in Bimp.drr plus those in map reach 8; the handler then receives message 0. After each change,
 * the optional callback gets the new size of map.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.bean.ImageItem;
import jalvivio.bjkyzh.combo.deal.util.Bimp;

/**
 * The pictures of one album; a tap selects or unselects a picture. map holds the selected paths; together with the
 * pictures already chosen (Bimp.drr) at most 8 can be selected, beyond that the handler gets message 0.
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int MAX_PICTURES = 8;

    /**
     * Public, and keyed and valued by path. A LinkedHashMap keeps the paths in the order they were
     * tapped.
     */
    public Map<String, String> map = new LinkedHashMap<>();
    private Activity activity;
    private List<ImageItem> dataList;
    private Handler handler;
    private TextCallback textCallback;

    public interface TextCallback {
        void onListen(int count);
    }

    public ImageGridAdapter(Activity activity, List<ImageItem> dataList, Handler handler) {
        this.activity = activity;
        this.dataList = dataList;
        this.handler = handler;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.image_grid_image);
        TextView selected = convertView.findViewById(R.id.image_grid_selected);
        String path = dataList.get(position).getImagePath();
        Glide.with(activity).load(path).into(image);
        // Set on every bind, because a recycled row may still show the mark of the picture it held
        // before.
        selected.setVisibility(map.containsKey(path) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(v -> {
            if (map.containsKey(path)) {
                map.remove(path);
            } else if (Bimp.drr.size() + map.size() < MAX_PICTURES) {
                map.put(path, path);
            } else {
                handler.sendEmptyMessage(0);
                return;
            }
            selected.setVisibility(map.containsKey(path) ? View.VISIBLE : View.GONE);
            if (textCallback != null) {
                textCallback.onListen(map.size());
            }
        });
        return convertView;
    }
}
