/*
 * Holds a listing detail reply as a tree. The outer object carries a code and links three nested
 * holders, Top, Content and Sellerinfo, plus a list of DealProduct for the seller's other
 * listings. All four classes are plain getter and setter holders with no checks, so any part left
 * unset stays null. A reader walking the tree, for example getTop().getName(), fails with a
 * NullPointerException when that part is missing.
 */
package jalvivio.bjkyzh.combo.deal.bean;

import java.util.List;

/**
 * A listing's detail (trade info reply): the listing, its text and pictures, the seller, and the seller's other
 * listings on sale.
 */
public class DealXq {
    /**
     * code is the reply's status as text. This class does not interpret it, so any success test
     * compares the string.
     */
    private String code;
    private Top top;
    private Content content;
    private Sellerinfo sellerinfo;
    /**
     * other is null when unset, which differs from an empty list. Code that iterates it has to
     * handle both cases.
     */
    private List<DealProduct> other;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Top getTop() {
        return top;
    }

    public void setTop(Top top) {
        this.top = top;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Sellerinfo getSellerinfo() {
        return sellerinfo;
    }

    public void setSellerinfo(Sellerinfo sellerinfo) {
        this.sellerinfo = sellerinfo;
    }

    public List<DealProduct> getOther() {
        return other;
    }

    public void setOther(List<DealProduct> other) {
        this.other = other;
    }

    /**
     * The listing: seller uid, sub-account uid and name, game name and icon, server, price, review status, listing date.
     */
    public static class Top {
        private String id;
        /**
         * uid and xuid are separate values, one for the seller and one for the sub-account, and
         * are not interchangeable.
         */
        private String uid;
        private String xuid;
        private String name;
        private String money;
        private String server;
        private String icon;
        /**
         * xiaohao is kept apart from xuid, and this class does not check that the two belong
         * together.
         */
        private String xiaohao;
        private String regday;
        /**
         * regday and recharge are text as received; neither is parsed or validated here.
         */
        private String recharge;
        private String status;
        /**
         * The listing date comes as two separate strings, year and month, with no day. Combining
         * them into one date is left to whoever reads this object.
         */
        private String year;
        private String month;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getXuid() {
            return xuid;
        }

        public void setXuid(String xuid) {
            this.xuid = xuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getXiaohao() {
            return xiaohao;
        }

        public void setXiaohao(String xiaohao) {
            this.xiaohao = xiaohao;
        }

        public String getRegday() {
            return regday;
        }

        public void setRegday(String regday) {
            this.regday = regday;
        }

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }

    /**
     * The listing's title, description and picture URLs (imgs may be null).
     */
    public static class Content {
        private String title;
        private String content;
        /**
         * imgs holds picture URLs in the order received. A null list must be told apart from an
         * empty one before iterating.
         */
        private List<String> imgs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * The seller: phone, days registered, listings selling and sold, nickname.
     */
    public static class Sellerinfo {
        /**
         * Every seller field is text. selling and soldout share the names of Deal's counters, but
         * here they describe the seller of this listing, not the current user.
         */
        private String phone;
        private String mregday;
        private String selling;
        private String soldout;
        /**
         * petname is the seller's display name as received, and it is null when unset.
         */
        private String petname;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMregday() {
            return mregday;
        }

        public void setMregday(String mregday) {
            this.mregday = mregday;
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

        public String getPetname() {
            return petname;
        }

        public void setPetname(String petname) {
            this.petname = petname;
        }
    }
}
