// Stand-in for the Baidu map SDK's MKGeneralListener, the listener handed to BMapManager.init: the
// stand-in manager never reports network or key errors, so it has no callbacks.
package com.baidu.mapapi;

public interface MKGeneralListener {
}
