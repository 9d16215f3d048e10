/*
 * Checks the server opening table. The expected lists come from the model's openings, split by day
 * into upcoming (day above 0) and opened (day below 0), and are compared with the server names
 * shown. Rows and their detail buttons open their game's detail screen, and paging must end with
 * the full upcoming list on screen.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import jalvivio.bjkyzh.combo.kotlin.BrowseDriver;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import server.PortalState.ServerOpen;

public class ServerActivityTest extends BrowseDriver {

    /** Server openings after today (upcoming) or before it, earliest first. */
    static List<ServerOpen> openings(boolean upcoming) {
        // Openings with day 0 fall into neither list. Sorting is by day and then time, so any
        // day-1 opening precedes a day-2 one, and day-1 openings are ordered by time.
        return model().servers.stream().filter(o -> upcoming ? o.day > 0 : o.day < 0)
                .sorted(Comparator.comparingInt((ServerOpen o) -> o.day).thenComparing(o -> o.time)).collect(Collectors.toList());
    }

    static List<String> shownServers(Activity screen) {
        List<String> names = model().servers.stream().map(o -> o.server_name).collect(Collectors.toList());
        return texts(screen).stream().filter(names::contains).collect(Collectors.toList());
    }

    @Test
    public void upcomingThenOpenedServersAndEachRowOpensItsGame() {
        Activity table = open(ServerActivity.class);
        assertTrue(texts(table).containsAll(List.of("开服表", "即将开服", "已经开服")));
        List<ServerOpen> upcoming = openings(true);
        assertEquals(upcoming.stream().map(o -> o.server_name).collect(Collectors.toList()), shownServers(table));

        tap(table, "详情");
        started(GameDetailActivity.class);
        assertEquals(upcoming.get(0).game_id, UserSession.INSTANCE.getGid());
        tapText(table, upcoming.get(1).server_name);
        started(GameDetailActivity.class);
        assertEquals(upcoming.get(1).game_id, UserSession.INSTANCE.getGid());

        tapText(table, "已经开服");
        List<String> opened = openings(false).stream().map(o -> o.server_name).collect(Collectors.toList());
        // The opened tab is expected to show the latest first, so the earliest-first list is
        // reversed before comparing.
        java.util.Collections.reverse(opened);
        assertEquals(opened, shownServers(table));
    }

    @Test
    public void loadMoreAppendsUpToTheLastPage() {
        // A page size of 3 gives three rows at first. Loading then repeats until the end toast or
        // ten tries.
        model().pageSize = 3;
        Activity table = open(ServerActivity.class);
        assertEquals(3, shownServers(table).size());
        for (int i = 0; i < 10 && !"没有更多了".equals(toast()); i++) loadMore(table);
        assertEquals(openings(true).stream().map(o -> o.server_name).collect(Collectors.toList()), shownServers(table));
    }
}
