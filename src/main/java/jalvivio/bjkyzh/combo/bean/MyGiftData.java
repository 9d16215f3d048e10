/*
 * Holds one gift record from the my-gifts response as thirteen String fields, each with a plain
 * getter and setter and no checks. MyGiftRequest fills instances with Gson. By default Gson
 * matches JSON keys to these field names, so renaming a field such as user_id or card_no stops
 * that key from being read.
 */
package jalvivio.bjkyzh.combo.bean;

public class MyGiftData {

    /**
     * Every value is kept as a String, including ids and times, and none of them is parsed. A
     * field whose key is absent from the JSON stays null.
     */
    private String id;
    private String user_id;
    private String game_id;
    private String server_id;
    private String gname;
    private String icon;
    private String type;
    private String content;
    /**
     * Kept as the raw text the server sends and never turned into a date here, so callers format
     * or compare it as a string.
     */
    private String create_time;
    private String card_no;
    private String state;
    /**
     * Kept apart from id, so a record carries both its own id and the value under the lb_id key.
     */
    private String lb_id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLb_id() {
        return lb_id;
    }

    public void setLb_id(String lb_id) {
        this.lb_id = lb_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
