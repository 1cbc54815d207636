package com.tordalia.app;

import com.baidu.mapapi.MKGeneralListener;

/**
 * The listener the map manager is started with.
 */
public class MapGeneralListener implements MKGeneralListener {
}
