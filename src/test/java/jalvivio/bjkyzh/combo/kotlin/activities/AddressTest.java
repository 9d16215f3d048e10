/*
 * Drives the address book screens end to end against the fake portal: opening the list from the
 * user-data screen, adding addresses through the new-address form, editing, changing the default
 * and deleting, then checking each change in the list. The helpers find a list row by its
 * consignee text, fill the form's four inputs, and bring the list back to the foreground. The
 * second test uses the list in select mode, where tapping a row returns the picked Address as the
 * activity's result. Both tests log in as user 10001 first, because the address calls are made for
 * the logged-in user.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import androidx.recyclerview.widget.RecyclerView;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.beans.Address;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class AddressTest extends AppDriver {

    /** The row of the address list that shows this consignee. */
    private static View row(Activity a, String consignee) {
        // Walks up from the view showing the consignee until its parent is the RecyclerView, so
        // the result is the whole row, and the row's own buttons can be found with findViewById;
        // the text must sit inside a RecyclerView.
        View v = withText(a, consignee);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Sets the name, phone and address inputs and the default switch, so each call fully replaces
     * what an earlier fill typed.
     */
    private static void fill(Activity a, String name, String phone, String address, boolean moren) {
        AccountTest.type(a, R.id.name, name);
        AccountTest.type(a, R.id.phone, phone);
        AccountTest.type(a, R.id.uaddress, address);
        ((Switch) view(a, R.id.switcher)).setChecked(moren);
    }

    private static void back(ActivityController<?> list) {
        // Pausing and then resuming the list is what returning from a form does, so whatever the
        // list runs on resume happens here; settle() then lets that work finish before the test
        // asserts on it.
        list.pause().resume();
        settle();
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        loginAs("10001");
        UserDataActivity data = open(UserDataActivity.class);
        tap(view(data, R.id.uaddress));
        Intent intent = nextStarted();
        // The list is built from the intent the user-data screen started, and its controller is
        // kept so back() can pause and resume it later.
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        AddressActivity list = c.get();
        // Waits until the pull-to-refresh layout stops refreshing, so the first load has landed
        // before anything is tapped.
        AccountTest.until(() -> !((com.scwang.smart.refresh.layout.SmartRefreshLayout) view(list, R.id.root)).isRefreshing());
        assertEquals("地址管理", text(list, R.id.tvTitle));

        tap(view(list, R.id.add));
        AddressNewActivity add = (AddressNewActivity) openStarted();
        // An empty phone is the first check the form makes, and it gives the missing-field toast.
        fill(add, "张三", "", "人民路1号", false);
        tap(view(add, R.id.commit));
        assertEquals("请检查是否有未填的项", toast());
        // A five-digit phone passes the empty check but fails the format check.
        fill(add, "张三", "12345", "人民路1号", false);
        tap(view(add, R.id.commit));
        // Waits until the toast changes from the earlier missing-field message, so the next
        // assertion reads the reply to this second commit.
        AccountTest.until(() -> !"请检查是否有未填的项".equals(toast()));
        assertEquals("手机号码格式错误", toast());
        fill(add, "张三", "13911112222", "人民路1号", false);
        tap(view(add, R.id.commit));
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());

        tap(view(list, R.id.add));
        AddressNewActivity add2 = (AddressNewActivity) openStarted();
        // The second address is saved as the default, and after the reload its row comes first, so
        // the first name view is the one it shows.
        fill(add2, "李四", "13933334444", "解放路2号", true);
        tap(view(add2, R.id.commit));
        back(c);
        assertEquals("李四", text(list, R.id.name));
        assertTrue(row(list, "李四").findViewById(R.id.moren).isShown());
        assertFalse(row(list, "张三").findViewById(R.id.moren).isShown());
        assertTrue(texts(list).contains("人民路1号"));

        // The default badge moves as soon as the button is tapped, before any reload, and after
        // the reload the new default is listed first.
        tap(row(list, "张三").findViewById(R.id.set_default));
        assertTrue(row(list, "张三").findViewById(R.id.moren).isShown());
        assertFalse(row(list, "李四").findViewById(R.id.moren).isShown());
        back(c);
        assertEquals("张三", text(list, R.id.name));

        tap(row(list, "李四").findViewById(R.id.edit));
        AddressEditActivity edit = (AddressEditActivity) openStarted();
        assertEquals("解放路2号", text(edit, R.id.uaddress));
        // Clearing the prefilled address makes the edit form refuse with the same missing-field
        // toast as the new-address form.
        AccountTest.type(edit, R.id.uaddress, "");
        tap(view(edit, R.id.commit));
        assertEquals("请检查是否有未填的项", toast());
        AccountTest.type(edit, R.id.uaddress, "解放路3号");
        tap(view(edit, R.id.commit));
        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
        back(c);
        assertTrue(texts(list).contains("解放路3号"));

        // The deleted row disappears at once and is still gone after a reload, which leaves the
        // single remaining address as the list's only child.
        tap(row(list, "李四").findViewById(R.id.delete));
        assertEquals("删除成功", toast());
        assertFalse(texts(list).contains("李四"));
        back(c);
        assertFalse(texts(list).contains("李四"));
        assertEquals(1, ((ViewGroup) view(list, R.id.recyclerview)).getChildCount());
    }

    @Test
    public void selectModeReturnsThePickedAddress() {
        loginAs("10001");
        Address[] none = {};
        // The address is added straight through the new-address screen, with no list open, and is
        // marked as default.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressNewActivity.class);
        AddressNewActivity add = open(AddressNewActivity.class, intent);
        fill(add, "王五", "13955556666", "中山路5号", true);
        tap(view(add, R.id.commit));
        AccountTest.until(add::isFinishing);

        // The "select" extra switches the list's title and makes a tap on a row's content finish
        // the list with that address.
        AddressActivity list = open(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("select", true));
        AccountTest.until(() -> texts(list).contains("王五"));
        assertEquals("选择收货地址", text(list, R.id.tvTitle));
        tap(row(list, "王五").findViewById(R.id.content));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        // The picked address travels back as a Serializable extra under "select", and its moren
        // value "1" marks the default chosen when it was added.
        Address picked = (Address) Shadows.shadowOf(list).getResultIntent().getSerializableExtra("select");
        assertEquals("中山路5号", picked.getUaddress());
        assertEquals("1", picked.getMoren());
    }
}
