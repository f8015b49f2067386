package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * 縮尺マップ上の位置 (table position). Coordinates are bitmap pixels.
 */
@Data
public class PositionTable {
    private String code;
    private String local_map_id;
    private int x_coordinate;
    private int y_coordinate;
}
