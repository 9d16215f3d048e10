/*
 * Shows one chosen picture from Bimp's shared lists, titled with its position, for example "2/5",
 * and deletes it on request.
 */
package jalvivio.bjkyzh.combo.deal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.util.Bimp;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;

/**
 * 功能：预览一张已选的图片（extra "ID" 为它在 Bimp 中的位置），可以删除它
 */
public class PhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo);
        int position = getIntent().getIntExtra("ID", 0);
        findViewById(R.id.close).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText((position + 1) + "/" + Bimp.bmp.size());
        ((ImageView) findViewById(R.id.photo_image)).setImageBitmap(Bimp.bmp.get(position));
        findViewById(R.id.photo_delete).setOnClickListener(view -> {
            // bmp and drr are cut at the same index, so the loaded bitmaps and their paths stay
            // aligned. max then drops by one to keep counting the bitmaps.
            Bimp.bmp.remove(position);
            Bimp.drr.remove(position);
            Bimp.max -= 1;
            finish();
        });
    }
}
