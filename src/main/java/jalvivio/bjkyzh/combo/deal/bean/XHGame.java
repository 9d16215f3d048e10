package jalvivio.bjkyzh.combo.deal.bean;

/**
 * A game played on a sub-account (small_search game map).
 */
public class XHGame {
    private String gameid;
    private String gname;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
