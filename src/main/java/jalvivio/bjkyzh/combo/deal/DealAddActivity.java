/*
 * Shows a form that either creates a new trade listing or edits an existing one, chosen by the
 * "id" extra. With "0" the game and seller fields come from the intent; with any other id they
 * come from the listing fetched from TRADE_INFO_URL, which also fills the form. Picture paths live
 * in the static Bimp lists shared with the picture screens (drr holds paths, bmp holds decoded
 * bitmaps, max counts decoded paths). GridAdapter.loading decodes new paths, saves a copy through
 * FileUtils and refreshes the grid through a Handler. The bottom button first uploads each saved
 * copy over FTP on a worker thread, then posts the form to ADD_ORDER_URL via upload() or to
 * EDIT_ORDER_URL via change().
 */
package jalvivio.bjkyzh.combo.deal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvonex.atools.ui.ArcButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.deal.bean.DealXq;
import jalvivio.bjkyzh.combo.deal.util.Bimp;
import jalvivio.bjkyzh.combo.deal.util.FileUtils;
import jalvivio.bjkyzh.combo.deal.util.FtpClientFunctions;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

public class DealAddActivity extends BaseActivity {
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.bottom_button)
    ArcButton bottomBt;
    @BindView(R.id.dealadd_title)
    EditText title;
    @BindView(R.id.dealadd_describe)
    TextView describeTv;
    @BindView(R.id.dealadd_server)
    EditText server;
    @BindView(R.id.dealadd_price)
    EditText price;
    @BindView(R.id.dealadd_gname)
    TextView gnameTv;
    @BindView(R.id.dealadd_passwd2)
    EditText passwd2;


    /**
     * Request code shared by photo() and onActivityResult, so the result can be matched to the
     * camera launch.
     */
    private static final int TAKE_PICTURE = 0;
    private FtpClientFunctions ftpClient;
    private Intent intent;
    private String id;

    private GridAdapter adapter;
    /**
     * File path of the latest camera shot. It is set in photo() before the camera starts and read
     * back in onActivityResult, because the camera writes to that file and does not return the
     * path.
     */
    private String path = "";

    /**
     * Sent as the "introduction" parameter. It is filled from the fetched listing in edit mode and
     * from DescribePopupWindow when the user confirms.
     */
    private String describe = "";

    /**
     * Listing fields sent by both upload2 and change2. They come from the intent in add mode
     * (addData) and from the fetched detail in edit mode (initData).
     */
    private String gid;
    private String gname;
    private String uid;
    private String paddress;
    private String xuid;

    /**
     * Remote names of the pictures uploaded in the current publish attempt, rebuilt on every
     * button press. Its toString is what the server receives, for example two uploads give
     * "[x.png, y.png]".
     */
    private List<String> images;

    private static final String TAG = "DealAdd";
    /**
     * Created once in onCreate and reused by change(), upload() and their callbacks.
     */
    private com.cy.dialog.progress.ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dealadd);
        ButterKnife.bind(this);
        //先清空旧数据
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        FileUtils.deleteDir();
        // The dialog is built and dismissed at once so that it exists before change() or upload()
        // call show() on it.
        dialog = ButtonStyler.INSTANCE.showProgressDialog(this);
        dialog.dismiss();
        intent = getIntent();
        id = intent.getStringExtra("id");
        // Only the exact string "0" selects add mode. Any other value, including null when the
        // extra is absent, goes to initData and is sent as the listing id.
        if ("0".equals(id)) {
            addData();
        } else {
            initData();
        }
        // initView copies gname into gnameTv. In add mode gname is already set from the intent. In
        // edit mode it is still null here, and the initData callback sets the text once the
        // response arrives.
        initView();
        initPicture();
    }

    private void addData() {
        gid = intent.getStringExtra("gid");
        gname = intent.getStringExtra("gname");
        uid = intent.getStringExtra("uid");
        paddress = intent.getStringExtra("paddress");
        xuid = intent.getStringExtra("xuid");
    }

    /**
     * Runs on the UI thread after the upload thread finishes. Equal counts mean every path in
     * Bimp.drr produced a remote name, so the edit is sent at once. Otherwise one or more uploads
     * failed (each failure already showed a toast), and change2 runs after 2 seconds with only the
     * names that did upload.
     */
    private void change() {
        dialog.show();
        if (images.size() == Bimp.drr.size()) {
            change2();
        } else {
            new Handler().postDelayed(
                    this::change2, 2000
            );
        }
    }

    /**
     * Sends the edited listing, including its id, to EDIT_ORDER_URL. Only a response code of "1"
     * shows the success toast and closes the screen. Any other code just dismisses the progress
     * dialog and leaves the form open.
     */
    private void change2() {
        OkHttpUtils.post().url(ApiConstants.EDIT_ORDER_URL)
                .addParams("id", id)
                .addParams("name", title.getText().toString())
                .addParams("money", price.getText().toString())
                .addParams("introduction", describe)
                .addParams("images", images.toString())
                .addParams("gid", gid)
                .addParams("gname", gname)
                .addParams("sname", server.getText().toString())
                .addParams("two_passwd", passwd2.getText().toString())
                .addParams("uid", uid)
                .addParams("paddress", paddress)
                .addParams("xuid", xuid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Toast.makeText(DealAddActivity.this, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                Map map = JsonUtils.INSTANCE.parseJsonToMap(response);
                if ("1".equals(map.get("code"))) {
                    Toast.makeText(DealAddActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * Loads the listing to edit, passing this screen's id as the "gid" parameter. It fills the
     * visible fields and also stores gid, gname, uid and xuid from the "top" section and paddress
     * from the seller's phone, so a later change2 sends them back unchanged. The response code is
     * not checked before parsing.
     */
    private void initData() {
        OkHttpUtils.post().url(ApiConstants.TRADE_INFO_URL)
                .addParams("gid", id)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DealXq xq = JSON.parseObject(response, DealXq.class);
                title.setText(xq.getContent().getTitle());
                describe = xq.getContent().getContent();
                describeTv.setText(describe);
                server.setText(xq.getTop().getServer());
                price.setText(xq.getTop().getMoney());
                gnameTv.setText(xq.getTop().getName());

                DealAddActivity.this.gid = xq.getTop().getId();
                DealAddActivity.this.gname = xq.getTop().getName();
                DealAddActivity.this.uid = xq.getTop().getUid();
                DealAddActivity.this.xuid = xq.getTop().getXuid();
                DealAddActivity.this.paddress = xq.getSellerinfo().getPhone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DealAddActivity.this, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        close.setOnClickListener(view -> finish());
        titleTv.setText("填写基本资料");
        bottomBt.setText("立即发布");
        gnameTv.setText(gname);
        // Each press starts with an empty name list and a new worker thread, because the FTP
        // connection and transfers are network I/O that Android does not allow on the main thread.
        bottomBt.setOnClickListener(v -> {
            images = new ArrayList<>();
            new Thread(() -> {
                ftpClient = new FtpClientFunctions();
                // If the connection or the change to the root directory fails, no picture is sent
                // and no toast appears, but the thread still goes on to publish with an empty
                // images list.
                if (ftpClient.ftpConnect(ApiConstants.SERVER_HOST, ApiConstants.SERVER_USER, ApiConstants.SERVER_PASSWORD, ApiConstants.SERVER_PORT)) {
                    if (ftpClient.ftpChangeDir("/")) {
                        for (int i = 0; i < Bimp.drr.size(); i++) {
                            // The remote name is the current time to the millisecond (a 17-digit
                            // yyyyMMddHHmmssSSS stamp) plus ".png", so each picture gets a name
                            // from the moment it is uploaded.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String remoteName = formatter.format(curDate);
                            // Takes the base name between the last slash and the last dot, for
                            // example "/sdcard/DCIM/a.jpg" gives "a". The file uploaded is the
                            // copy that loading() passed to FileUtils.saveBitmap under that name,
                            // read from PICTURE_DIR + name + ".JPEG", not the original file.
                            String localName = Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1, Bimp.drr.get(i).lastIndexOf("."));
                            if (ftpClient.ftpUpload(FileUtils.PICTURE_DIR + localName + ".JPEG", remoteName + ".png", "/")) {
                                images.add(remoteName + ".png");
                            } else {
                                // A failed upload only shows a toast; the loop goes on with the
                                // next picture, and the failed one is left out of images.
                                runOnUiThread(() -> Toast.makeText(this, "图片上传失败，请检查网络环境", Toast.LENGTH_SHORT).show());
                            }
                        }
                    }
                }
                // Publishing goes on once the uploads are done, so the listing names every uploaded picture.
                runOnUiThread(() -> {
                    // The same test on id as in onCreate decides whether the uploaded names go
                    // into a new listing or into an edit.
                    if ("0".equals(id)) {
                        upload();
                    } else {
                        change();
                    }
                });
            }).start();
        });
        // The popup shows itself from its constructor, so no reference to it needs to be kept
        // here.
        describeTv.setOnClickListener(view -> new DescribePopupWindow(this, describeTv));

    }

    /**
     * Asks for confirmation before publishing. The button that proceeds is set as the negative
     * button, and the neutral button only closes the dialog. After confirmation it uses the same
     * count check and 2-second delay as change().
     */
    private void upload() {
        new AlertDialog.Builder(this)
                .setTitle("请知悉")
                .setMessage("发布交易会使您账号下的其他游戏一同被卖出,请适当调整说明以及售价")
                .setNegativeButton("确定", (dialogInterface, i) -> {
                    dialog.show();
                    if (images.size() == Bimp.drr.size()) {
                        upload2();
                    } else {
                        new Handler().postDelayed(
                                this::upload2, 2000
                        );
                    }
                }).setNeutralButton("取消", (dialogInterface, i) -> dialogInterface.dismiss()).create().show();

    }

    /**
     * Posts the same parameters as change2 except the id to ADD_ORDER_URL. When the response code
     * is "1" it opens MyDealActivity and finishes this screen; with any other code the form stays
     * open.
     */
    private void upload2() {
        OkHttpUtils.post().url(ApiConstants.ADD_ORDER_URL)
                .addParams("name", title.getText().toString())
                .addParams("money", price.getText().toString())
                .addParams("introduction", describe)
                .addParams("images", images.toString())
                .addParams("gid", gid)
                .addParams("gname", gname)
                .addParams("sname", server.getText().toString())
                .addParams("two_passwd", passwd2.getText().toString())
                .addParams("uid", uid)
                .addParams("paddress", paddress)
                .addParams("xuid", xuid)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Toast.makeText(DealAddActivity.this, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();

                Map map = JsonUtils.INSTANCE.parseJsonToMap(response);
                if ("1".equals(map.get("code"))) {
                    Toast.makeText(DealAddActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DealAddActivity.this, MyDealActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * 初始化图片适配器
     */
    private void initPicture() {
        // A transparent selector removes the grid's default press highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // Decodes any paths already in Bimp.drr that have not yet been turned into bitmaps.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener((parent, view, position, id) -> {
            // getCount is one more than the number of bitmaps, so position bmp.size() is the
            // trailing add tile and opens ChoosePicActivity. Any lower position opens
            // PhotoActivity with that index as "ID".
            if (position == Bimp.bmp.size()) {
                Intent intent = new Intent(this, ChoosePicActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Grid of the decoded pictures followed by one add tile. The pictures are read directly from
     * Bimp.bmp, so the grid always reflects the shared static list.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // The extra cell is the add tile. For example, with 3 bitmaps there are 4 cells and
            // the tile is at position 3.
            return (Bimp.bmp.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == Bimp.bmp.size()) {
                // The add tile reuses the same ImageView as a picture cell but shows the
                // add-picture drawable instead.
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // When 8 pictures are shown, the add tile at position 8 is hidden.
                if (position == 8) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Runs on a worker thread. Bimp.max is the index of the next undecoded path, and bmp grows
         * in step with it, so bmp[i] stays the picture for drr[i]. Each path is scaled by
         * revitionImageSize, appended to bmp, saved under its base name for the FTP upload, and
         * followed by a refresh message. The loop ends with one last refresh when max reaches
         * drr.size().
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                String name = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, name);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                // On failure the path is dropped without advancing max, so the
                                // next path slides into this index and is tried next. For example,
                                // with drr=[a,b,c], max=1 and b failing, drr becomes [a,c] and c
                                // is decoded into bmp[1].
                                Bimp.drr.remove(Bimp.max);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Builds a capture intent that makes the camera write to external storage under /myimage/ with
     * the current milliseconds as the file name. The path is remembered first, because
     * onActivityResult only learns whether the capture succeeded.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // The path is added only when the capture succeeded and fewer than 9 paths are
                // held. Its bitmap is decoded later, when onRestart calls adapter.update().
                if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Runs when this screen comes back from another activity (camera, picker or preview), so
        // any paths added meanwhile are decoded and shown.
        adapter.update();
        super.onRestart();
    }

    /**
     * Full-screen, focusable editor for the description, anchored at the top of the given view and
     * prefilled with describe. Only the confirm button copies the edited text back into describe
     * and describeTv. Closing the popup any other way discards the edit.
     */
    public class DescribePopupWindow extends PopupWindow {
        public DescribePopupWindow(Context context, View v) {
            View view = View.inflate(context, R.layout.dealadd_describe, null);
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.fade_ins);
            view.startAnimation(animation);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The empty background drawable, together with the focusable and outside-touchable
            // settings, lets touches outside the content and the back key dismiss the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(v, Gravity.TOP, 0, 0);
            update();
            Button sureButton = view.findViewById(R.id.describe_sure);

            EditText content = view.findViewById(R.id.describe_content);
            content.setText(describe);
            sureButton.setOnClickListener(v1 -> {
                describe = content.getText().toString();
                describeTv.setText(describe);
                dismiss();
            });
        }
    }


    public String getString(String s) {
        if (null == s) {
            return "";
        }
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return null;
    }
}
