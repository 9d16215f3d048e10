package jalvivio.bjkyzh.combo.listener;

import java.util.List;

import jalvivio.bjkyzh.combo.bean.Game_Lb_DataInfo;
import jalvivio.bjkyzh.combo.bean.GiftVertical;

/**
 * Result of loading one gift's detail (GameLbRequest): the gift and the related gifts of its game.
 */
public interface GameLBDataListener {
    void Success(Game_Lb_DataInfo dataInfos, List<GiftVertical> data);

    void error(String error);
}
