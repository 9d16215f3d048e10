/*
 * Collects the endpoint addresses and a few key names shared by the request classes and screens.
 * Every URL is built by string concatenation onto BASE_URL when the class is first loaded. The
 * base URL and the server host and port can come from the system properties portal.baseUrl,
 * portal.ftpHost and portal.ftpPort, and a built-in default is used when a property is unset. Most
 * entries add a ct and an ac query parameter to the base.
 */
package jalvivio.bjkyzh.combo.constant;

public class ApiConstants {
    /**
     * This is read only once, when the class initialises. Each URL below is concatenated from it
     * at that moment, so setting portal.baseUrl afterwards changes none of them.
     */
    public static final String BASE_URL = System.getProperty("portal.baseUrl", "http://www.gamehub.example");
    public static final String EDIT_ORDER_URL = BASE_URL + "/?ct=aztrade&ac=edit_order";
    /**
     * Ends in an empty id= parameter, so any value concatenated onto this string becomes the news
     * id.
     */
    public static final String NEWS_INFO_URL = BASE_URL + "/?ct=aznews&ac=info&az=1&id=";
    /**
     * These key names are not final, so they are not compile-time constants and any code can
     * reassign them. The phoneNum value matches the preference key that ChooseXHActivity reads as
     * a literal.
     */
    public static String PET_NAME_KEY = "pet_name";
    public static String PHONE_NUM_KEY = "phoneNum";
    public static final String SERVER_HOST = System.getProperty("portal.ftpHost", "203.0.113.10");
    /**
     * Integer.getInteger falls back to 21 when the property is absent or cannot be decoded as an
     * integer.
     */
    public static final int SERVER_PORT = Integer.getInteger("portal.ftpPort", 21);
    public static final String SERVER_USER = "FTP_USER_PLACEHOLDER";
    public static final String SERVER_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

    public static String LB_LIST_URL = BASE_URL + "/?ct=azlb";

    /**
     * GameLbRequest posts to this string as it is and sends the id as a form parameter.
     */
    public static String LB_INFO_URL = BASE_URL + "/?ct=azlb&ac=info&id=";

    /**
     * ToGoLbRequest posts to this string as it is, with uid, gid and type sent as form parameters.
     */
    public static String LB_BY_USER_URL = BASE_URL + "/?ct=azlb&ac=get_lb&uid=";

    public static final String RE_CODE_URL = BASE_URL + "/?ct=azlogin&ac=re_code";

    public static final String RE_PASSWD_URL = BASE_URL + "/?ct=azlogin&ac=re_passwd";

    public static final String LB_SEARCH_URL = BASE_URL + "/?ct=azlb&ac=search&name=";

    public static final String GOODS_PAY_URL = BASE_URL + "/?ct=azmall&ac=goods_pay";
    /*
    我的礼包
     */
    public static final String MY_LB_URL = BASE_URL + "/?ct=azlb&ac=mylb";
    /*
    交易大厅
     */
    public static final String TRADE_URL = BASE_URL + "/?ct=aztrade";
    /*
    交易详情
     */
    public static final String TRADE_INFO_URL = BASE_URL + "/?ct=aztrade&ac=info";
    /*
    全部订单
     */
    public static final String TRADE_ORDER_URL = BASE_URL + "/?ct=aztrade&ac=order";
    /*
    正在寄售的订单
     */
    public static final String SELLING_ORDER_URL = BASE_URL + "/?ct=aztrade&ac=order&type=selling";
    /*
    已售出订单
     */
    public static final String SOLD_ORDER_URL = BASE_URL + "/?ct=aztrade&ac=order&type=soldout";
    /*
    可出售的小号游戏
     */
    public static final String ORDER_GAME_URL = BASE_URL + "/?ct=aztrade&ac=ordergame";
    /*
    查询账号所有小号游戏
     */
    public static final String SMALL_SEARCH_URL = BASE_URL + "/?ct=aztrade&ac=small_search";
    /*
    提交寄售
     */
    public static final String ADD_ORDER_URL = BASE_URL + "/?ct=aztrade&ac=add_order";
    public static final String PAY_ORDER_URL = BASE_URL + "/?ct=aztrade&ac=payorder";
    /*
    取消订单
     */
    public static final String ORDER_DEL_URL = BASE_URL + "/?ct=aztrade&ac=order_del";
    /*
    我的订单
     */
    public static final String MY_ORDER_URL = BASE_URL + "/?ct=aztrade&ac=myorder";
}
