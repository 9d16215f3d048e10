package jalvivio.bjkyzh.combo.listener;

import java.util.List;

import jalvivio.bjkyzh.combo.bean.MyGiftData;

/**
 * Result of loading the user's claimed gift codes (MyGiftRequest): the reply code and its rows, or the
 * network error text.
 */
public interface MyGiftListener {
    void error(String msg);

    void success(String code, List<MyGiftData> data);
}
