package com.eltavel.fitup.sport.model;

import com.evmero.protocol.model.datas.SportModelOriginHeadData;
import com.evmero.protocol.model.datas.SportModelOriginItemData;

import java.util.List;

/**
 * One workout read from a Veep watch: its summary (head) and its per-minute items, which
 * DataUtils.saveSport turns into a sport record.
 */
public class BandSportData {
    private SportModelOriginHeadData headData;
    private List<SportModelOriginItemData> listData;

    public BandSportData(SportModelOriginHeadData headData, List<SportModelOriginItemData> listData) {
        this.headData = headData;
        this.listData = listData;
    }

    public SportModelOriginHeadData getHeadData() {
        return headData;
    }

    public List<SportModelOriginItemData> getListData() {
        return listData;
    }
}
