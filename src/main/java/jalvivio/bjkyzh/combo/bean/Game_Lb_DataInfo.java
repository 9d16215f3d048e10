/*
 * Holds one gift pack's fields as plain strings behind getters and setters, with no logic of its
 * own. Every field starts as an empty string, so a getter returns a non-null value until its
 * setter is called. A setter stores whatever it is given, including null, and that value replaces
 * the default.
 */
package jalvivio.bjkyzh.combo.bean;

/**
 * One gift pack as the gift detail screen shows it. Fields start empty, because the screen reads
 * them (gid) before the data has arrived.
 */
public class Game_Lb_DataInfo {

    /**
     * The empty-string start applies to all ten fields alike. A caller that sets a field to null
     * from parsed data gets null back from its getter afterwards.
     */
    private String cardname = "";
    private String gname = "";
    private String num = "";
    private String icon = "";
    private String gid = "";
    private String type = "";
    private String time = "";
    private String content = "";
    private String tiaojian = "";
    private String meth = "";

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTiaojian() {
        return tiaojian;
    }

    public void setTiaojian(String tiaojian) {
        this.tiaojian = tiaojian;
    }

    public String getMeth() {
        return meth;
    }

    public void setMeth(String meth) {
        this.meth = meth;
    }
}
