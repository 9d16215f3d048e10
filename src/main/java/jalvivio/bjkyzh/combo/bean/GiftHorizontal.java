/*
 * Holds four string fields of a gift tile behind plain getters and setters, with no logic. Unlike
 * the gift detail holder, these fields have no initial value, so each getter returns null until
 * its setter runs.
 */
package jalvivio.bjkyzh.combo.bean;

/**
 * A gift pack tile of the horizontal gift grids.
 */
public class GiftHorizontal {

    private String id;
    private String icon;
    private String gname;
    private String cardname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }
}
