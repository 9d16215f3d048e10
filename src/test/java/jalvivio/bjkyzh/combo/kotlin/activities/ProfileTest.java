/*
 * Exercises the user data screen reached from the head view on the me tab. It loads the profile
 * and changes gender through a dialog, first with the fake server down and then up. It picks and
 * crops a new face image and logs out. A second test destroys the screen right after a change and
 * checks that nothing later surfaces even when the server goes down.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.FileOutputStream;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppDriver {

    @Test
    public void profileShowsTheUserAndChangesGenderAndFace() throws Exception {
        loginAs("10001");
        tap(view(openMeTab(), R.id.head));
        UserDataActivity data = (UserDataActivity) openStarted();
        // The profile fills in after opening, so the test waits until the recommend field has text
        // before reading any field.
        AccountTest.until(() -> text(data, R.id.recommend).length() > 0);
        assertEquals("YQ10001", text(data, R.id.recommend));
        assertEquals("player01", text(data, R.id.name));
        assertEquals("保密", text(data, R.id.gender));

        // With model().down set, the same gender choice is expected to fail with a toast. The flag
        // is cleared before the retry.
        model().down = true;
        tap(view(data, R.id.gender_select));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gender_man));
        assertEquals("修改失败,请稍后重试", toast());
        model().down = false;
        tap(view(data, R.id.gender_select));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gender_man));
        assertEquals("修改成功", toast());
        // The sleep and the wait let the displayed gender move off "保密" before it is read.
        sleep(1_200);
        AccountTest.until(() -> !text(data, R.id.gender).equals("保密"));
        assertEquals("男", text(data, R.id.gender));

        tap(view(data, R.id.changeHead));
        ShadowActivity shadow = Shadows.shadowOf(data);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick returns a media content URI. The screen is then expected to start a crop
        // request with request code 94 that names an output file in MediaStore.EXTRA_OUTPUT.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(94, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real 30x30 JPEG is written to the crop's output path so that the screen has an image
        // file to read after the crop result.
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
        settle();
        assertNotNull(model().faces.get("10001"));
        assertEquals("修改成功", toast());

        tap(view(data, R.id.log_out));
        // After log out the session uid is the empty string, the main screen is started and the
        // data screen is finishing.
        assertEquals("", UserSession.INSTANCE.getUid());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(data.isFinishing());
    }

    @Test
    public void leavingRightAfterAChangeLoadsNothingMore() {
        loginAs("10001");
        ActivityController<UserDataActivity> data = Robolectric.buildActivity(UserDataActivity.class).setup();
        AccountTest.until(() -> text(data.get(), R.id.recommend).length() > 0);
        tap(view(data.get(), R.id.gender_select));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gender_man));
        assertEquals("修改成功", toast());
        // The screen is torn down right after the success, then the server is set down and time
        // advanced. Any request made after destruction would fail, so the last toast staying
        // "修改成功" shows that none surfaced.
        data.pause().stop().destroy();
        model().down = true;
        sleep(1_200);
        settle();
        model().down = false;
        assertEquals("修改成功", toast());
    }
}
