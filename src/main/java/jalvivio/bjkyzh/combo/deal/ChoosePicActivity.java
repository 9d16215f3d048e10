/*
 * Lists the device's albums with their picture counts. A tap opens ImageGridActivity with that
 * album's pictures and finishes this screen. The albums come from the AlbumHelper singleton, which
 * needs a context before it is queried.
 */
package jalvivio.bjkyzh.combo.deal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.bean.ImageItem;
import jalvivio.bjkyzh.combo.deal.util.AlbumHelper;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;

/**
 * 功能：选择相册；点击一个相册后在图片Grid页面里挑选图片
 */
public class ChoosePicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_pic);
        findViewById(R.id.close).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("选择相册");

        AlbumHelper helper = AlbumHelper.getHelper();
        // init supplies the content resolver that getAlbums queries, so it has to run first. The
        // application context is passed because the helper is a static instance that outlives this
        // screen.
        helper.init(getApplicationContext());
        Map<String, ArrayList<ImageItem>> albums = helper.getAlbums();
        // names and labels are built in the same order, so a list position maps back to its album
        // key. For example, an album "Camera" with 12 pictures shows as "Camera（12）".
        List<String> names = new ArrayList<>(albums.keySet());
        List<String> labels = new ArrayList<>();
        for (String name : names) {
            labels.add(name + "（" + albums.get(name).size() + "）");
        }

        ListView listView = findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.choose_pic_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, albums.get(names.get(position)));
            startActivity(intent);
            finish();
        });
    }
}
