/*
 * Covers the search screen and its results screen. Typing a word and pressing the search key
 * starts the results screen with the word in the "text" extra. Each search goes into a history
 * list that can be tapped again, trimmed by a long press or cleared with the bin. The results
 * screen is checked for its bar colour, its empty view and its position below the status bar.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.BrowseDriver;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchActivityTest extends BrowseDriver {

    /** Types the word and presses the keyboard's search key; the results screen that it starts is opened. */
    static Activity search(SearchActivity screen, String word) {
        // After the editor action, settle() lets the screen start the results Intent. That Intent
        // is checked to carry the word before the results screen is opened from it.
        EditText box = view(screen, R.id.edittext);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        Intent results = started(SearchArrActivity.class);
        assertEquals(word, results.getStringExtra("text"));
        return open(SearchArrActivity.class, results);
    }

    @Test
    public void searchListsTheMatchesAndKeepsTheWordForLater() {
        SearchActivity screen = open(SearchActivity.class);
        // The hot word with the highest count in the model must be shown. With no searches yet,
        // the history heading must be absent.
        String hottest = Collections.max(model().hotWords.entrySet(), Map.Entry.comparingByValue()).getKey();
        assertTrue(texts(screen).containsAll(List.of("热门搜索", hottest)));
        assertFalse(texts(screen).contains("搜索历史"));

        Activity results = search(screen, "魔域");
        View bar = (View) withText(results, "魔域").getParent().getParent();   // no colour stored: the app's primary colour
        assertEquals(results.getColor(R.color.colorPrimary), ((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(texts(results).contains("魔域幻想"));
        assertFalse(texts(results).contains("龙城霸业"));
        tapText(results, "魔域幻想");
        started(GameDetailActivity.class);
        assertEquals("6", UserSession.INSTANCE.getGid());

        SearchActivity again = open(SearchActivity.class);
        assertTrue(texts(again).containsAll(List.of("搜索历史", "魔域")));
        tap(again, "魔域");
        assertEquals("魔域", started(SearchArrActivity.class).getStringExtra("text"));
        tap(again, hottest);
        assertEquals(hottest, started(SearchArrActivity.class).getStringExtra("text"));
    }

    @Test
    public void aLongPressDeletesOneWordAndTheBinDeletesAll() {
        SearchActivity screen = open(SearchActivity.class);
        search(screen, "魔域");
        search(screen, "飞车");
        // The search screen is opened again so that it reads the history the two searches saved.
        screen = open(SearchActivity.class);
        assertTrue(texts(screen).containsAll(List.of("魔域", "飞车")));

        withText(screen, "飞车").performLongClick();
        settle();
        assertTrue(texts(screen).contains("魔域"));
        assertFalse(texts(screen).contains("飞车"));

        tap(view(screen, R.id.delete));
        assertFalse(texts(screen).contains("搜索历史"));
        // Opening a fresh screen checks that clearing reached the stored history and not only the
        // list on screen.
        assertFalse(texts(open(SearchActivity.class)).contains("魔域"));
    }

    @Test
    public void noMatchShowsTheEmptyViewAndNoHotWordsHideTheirSection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchArrActivity.class).putExtra("text", "不存在的游戏");
        Activity results = open(SearchArrActivity.class, intent);
        assertTrue(texts(results).contains("暂无数据"));
        assertEquals("没有找到相关游戏", toast());

        // With the server down no hot words arrive, and the whole hot search section is expected
        // to be hidden.
        model().down = true;
        assertFalse(texts(open(SearchActivity.class)).contains("热门搜索"));
    }

    @Test
    public void theResultsTitleSitsBelowTheStatusBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchArrActivity.class).putExtra("text", "魔域");
        Activity results = open(SearchArrActivity.class, intent);
        int[] at = new int[2];
        ((View) withText(results, "魔域").getParent()).getLocationOnScreen(at);   // the screen is drawn under the status bar
        // The status bar height is looked up by its system dimen name. The title row's top must
        // sit exactly that far down, and the height is first required to be positive so that a
        // zero cannot pass.
        int statusBar = results.getResources().getDimensionPixelSize(results.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, at[1]);
    }
}
