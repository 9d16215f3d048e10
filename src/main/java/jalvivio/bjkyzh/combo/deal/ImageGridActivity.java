/*
 * Shows a grid of images passed in by the caller, lets the user tick some, and on the done button
 * appends the picked paths to the shared Bimp.drr list before closing. onCreate reads the image
 * list from the intent, initView builds the grid adapter from it, and then the done button is
 * wired. The adapter is given mHandler and a text callback, which are its only channels back to
 * this screen. Selections are read from adapter.map when the button is pressed, so nothing is
 * copied out before then.
 */
package jalvivio.bjkyzh.combo.deal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.adapter.ImageGridAdapter;
import jalvivio.bjkyzh.combo.deal.bean.ImageItem;
import jalvivio.bjkyzh.combo.deal.util.AlbumHelper;
import jalvivio.bjkyzh.combo.deal.util.Bimp;

/**
 * 功能：图片选择的Grid页面
 */
public class ImageGridActivity extends AppCompatActivity {


    // 显示手机里的所有图片的列表控件
    GridView gridView;
    // 传入的图片列表的Extra键
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    // dataList保存的是所有图片的信息
    List<ImageItem> dataList;

    // 完成按钮
    Button bt;
    // Grid列表的Adapter
    ImageGridAdapter adapter;
    AlbumHelper helper;

    /**
     * Handed to the adapter; a message whose what is 0 shows a toast saying at most eight images
     * can be chosen, and any other value is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                Toast.makeText(ImageGridActivity.this, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * 初始化view的显示内容
     *
     */
    private void initView() {
        gridView = findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // dataList must already hold the intent's list, since the adapter is built from it here.
        adapter = new ImageGridAdapter(ImageGridActivity.this, dataList, mHandler);
        gridView.setAdapter(adapter);
        // The callback refers to bt, which onCreate assigns only after initView returns, so it
        // works only once onCreate has finished.
        adapter.setTextCallback(count -> bt.setText("完成(" + count + ")"));
        // A click only redraws the grid; the adapter itself tracks which images are selected.
        gridView.setOnItemClickListener((parent, view, position, id) -> adapter.notifyDataSetChanged());
    }


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_grid);

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // Unchecked cast: the extra must hold a serializable list of ImageItem.
        dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
        initView();
        bt = findViewById(R.id.bt);
        bt.setOnClickListener(v -> {
            ArrayList<String> list = new ArrayList<String>();

            for (String str : adapter.map.values()) {
                list.add(str);
            }
            // When Bimp.act_bool is set, a canceled result is returned and the flag is cleared, so
            // this happens only on the first press after it is set.
            if (Bimp.act_bool) {
                setResult(RESULT_CANCELED, new Intent(ImageGridActivity.this, DealAddActivity.class));
                Bimp.act_bool = false;
            }
            // Bimp.drr is capped at eight: with six paths already held and four picked, only the
            // first two in the map's iteration order are added.
            for (int i = 0; i < list.size(); i++) {
                if (Bimp.drr.size() < 8) {
                    Bimp.drr.add(list.get(i));
                }
            }

            finish();
        });


    }

}
