/*
 * Opens GameActivity with its "type" extra and checks both modes: 1 is the game list by category,
 * 2 is the gift centre showing the gift hall. Each mode has its own close button, and tapping it
 * finishes the activity.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.BrowseDriver;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import server.PortalState.Game;

public class GameActivityTest extends BrowseDriver {

    static Activity openGameActivity(int type) {
        return open(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("type", type));
    }

    @Test
    public void typeOneIsTheGameListByCategory() {
        Activity list = openGameActivity(1);
        model().categories.forEach(c -> assertTrue(c.name, texts(list).contains(c.name)));
        tapText(list, model().categories.get(2).name);
        for (Game g : model().games) {
            // Only released games (release at most 0) in the tapped category are expected, so
            // unreleased games never fail the check.
            if (g.release <= 0 && g.category == model().categories.get(2).id) assertTrue(g.name, texts(list).contains(g.name));
        }
        tap(view(list, R.id.close1));
        assertTrue(list.isFinishing());
    }

    @Test
    public void typeTwoIsTheGiftCentreHostingTheGiftHall() {
        Activity gifts = openGameActivity(2);
        assertTrue(texts(gifts).contains("礼包中心"));
        assertTrue(texts(gifts).contains(model().gifts.get(0).content));
        tap(view(gifts, R.id.close));
        assertTrue(gifts.isFinishing());
    }
}
