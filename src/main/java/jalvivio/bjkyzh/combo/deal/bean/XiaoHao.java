/*
 * Holds a sub-account's uid and user_name as strings behind plain getters and setters; both are
 * null until set.
 */
package jalvivio.bjkyzh.combo.deal.bean;

/**
 * A game sub-account of the user (small_search result).
 */
public class XiaoHao {
    private String uid;
    private String user_name;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
