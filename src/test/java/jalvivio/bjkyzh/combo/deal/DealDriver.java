package jalvivio.bjkyzh.combo.deal;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.util.Bimp;
import jalvivio.bjkyzh.combo.kotlin.activities.DealActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.PortalState;

/** What the trade tests share: the device's pictures, taps on list rows and dialogs, the way to the sell form. */
public abstract class DealDriver extends AppDriver {

    /** The device's media store: the rows that a camera or gallery inserted, read back by query. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images(_id integer primary key, _data text, bucket_display_name text, date_added integer)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query("images", columns, where, args, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** n pictures in one album: files in the device's storage and their rows in its media store. */
    protected static void photos(String album, int n) throws IOException {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), album);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            File file = new File(dir, "p" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
            row.put(MediaStore.Images.Media.DATE_ADDED, n - i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    protected static void subAccount(String owner, String uid, String name, String... games) {
        PortalState.SubAccount sub = new PortalState.SubAccount();
        sub.uid = uid;
        sub.user_name = name;
        sub.owner = owner;
        sub.games.addAll(List.of(games));
        model().subAccounts.add(sub);
    }

    /** Taps the innermost view around this text that reacts to taps (a tile, a row). */
    protected static void tapUp(Activity activity, String text) {
        View view = withText(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    /** Picks the row of a list that shows this text. */
    protected static void pick(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().equals(text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                settle();
                return;
            }
        }
        fail("no row '" + text + "'");
    }

    /** The "确定" of the last alert (these dialogs carry it on their negative button). */
    protected static void confirm() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** From the hub: "我要卖号", the sub-account, its game; the sell form opens (its controller kept, to come back to). */
    protected static ActivityController<DealAddActivity> sellForm(String sub, String game) {
        tapUp(open(DealActivity.class), "我要卖号");
        Activity choose = openStarted();
        pick(view(choose, R.id.listview), sub);
        pick(view(choose, R.id.listview), game);
        ActivityController<DealAddActivity> form = Robolectric.buildActivity(DealAddActivity.class, nextStarted()).setup();
        settle();
        return form;
    }

    /** Back on the form after a picture screen closed: it restarts and loads the chosen pictures. */
    protected static void backTo(ActivityController<?> form) {
        form.pause().stop().restart().resume();
        for (int i = 0; i < 50 && Bimp.bmp.size() != Bimp.drr.size(); i++) sleep(100);
        settle();
    }

    /** Taps "立即发布", lets the upload of n pictures reach the FTP server, confirms the notice. */
    protected static void publish(DealAddActivity form, int pictures) {
        int before = model().uploads.size();
        tap(form, "立即发布");
        for (int i = 0; i < 50 && model().uploads.size() < before + pictures; i++) sleep(100);
        settle();   // the form goes on once the uploads are done
        if ("0".equals(form.getIntent().getStringExtra("id"))) confirm();
        passTime(2_000);
    }
}
