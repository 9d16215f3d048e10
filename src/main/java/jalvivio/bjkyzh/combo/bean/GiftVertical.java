/*
 * Holds eight string fields of a gift row behind plain getters and setters. Every field is null
 * until set, and nothing here checks or converts a value.
 */
package jalvivio.bjkyzh.combo.bean;

/**
 * A gift pack row of the vertical gift lists. cate is the total and num the remaining count.
 */
public class GiftVertical {

    private String id;
    private String gid;
    private String gname;
    private String icon;
    /**
     * num and cate are text, not numbers, so any arithmetic on them, such as a remaining-to-total
     * ratio, must parse them first. Integer.parseInt throws on null or non-numeric text.
     */
    private String num;
    private String type;
    private String content;
    private String cate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
