/*
 * Holds one selectable city together with its province's id and name, which are used for grouping.
 */
package com.tordalia.app.ui.callback;

public class CityItem {
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    final CityDialog dialog;

    public CityItem(CityDialog dialog) {
        this.dialog = dialog;
    }
}
