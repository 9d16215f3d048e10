/*
 * Holds six string fields of a listing behind plain getters and setters, with no checks. Each
 * field is null until set.
 */
package jalvivio.bjkyzh.combo.deal.bean;

/**
 * A listing as the trade hall, the pay page and the detail's other listings show it; images is one picture URL.
 */
public class DealProduct {
    private String id;
    private String name;
    private String gname;
    private String introduction;
    /**
     * money is the price as text. A caller doing arithmetic or numeric comparison must parse it,
     * and parsing null or non-numeric text throws.
     */
    private String money;
    /**
     * A single string, not a list; nothing here splits it.
     */
    private String images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
