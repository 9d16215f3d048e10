/*
 * Holds nine string fields of one of the user's listings behind plain getters and setters. Nothing
 * is checked or converted, and each field is null until set.
 */
package jalvivio.bjkyzh.combo.deal.bean;

/**
 * One listing in the user's trade orders; shop_ok is "0" on sale, "1" sold; status "0" not reviewed, "1" reviewed, "2" rejected.
 */
public class DealOrderBean {
    private String id;
    private String icon;
    private String images;
    private String gname;
    private String name;
    private String introduction;
    /**
     * money stays as the text received. It is not parsed here, so formatting or sums must convert
     * it first.
     */
    private String money;
    /**
     * shop_ok and status are text codes, so a test compares strings, for example
     * "1".equals(status). A null or unlisted value matches none of the codes.
     */
    private String shop_ok;
    private String status;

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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getShop_ok() {
        return shop_ok;
    }

    public void setShop_ok(String shop_ok) {
        this.shop_ok = shop_ok;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
