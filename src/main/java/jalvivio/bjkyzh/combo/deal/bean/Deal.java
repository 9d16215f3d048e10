/*
 * Holds the trade hall reply: a list of listings and three counters kept as strings. All fields
 * are null until set, behind plain getters and setters.
 */
package jalvivio.bjkyzh.combo.deal.bean;

import java.util.List;

/**
 * The trade hall: the listings on sale and the user's counters (bought, selling, sold).
 */
public class Deal {
    private List<DealProduct> lists;
    /**
     * buy, selling and soldout are text. They must be parsed before any arithmetic or numeric
     * comparison.
     */
    private String buy;
    private String selling;
    private String soldout;

    public List<DealProduct> getLists() {
        return lists;
    }

    public void setLists(List<DealProduct> lists) {
        this.lists = lists;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getSelling() {
        return selling;
    }

    public void setSelling(String selling) {
        this.selling = selling;
    }

    public String getSoldout() {
        return soldout;
    }

    public void setSoldout(String soldout) {
        this.soldout = soldout;
    }
}
