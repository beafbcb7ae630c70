// Stand-in for the MY watch SDK (com.caltenex): the watch-face record that the Lordanix watch-face library publishes through
// WatchfaceView's LiveData. Nothing in the app reads its content, so it carries none.
package com.caltenex.x1;

public class l {
}
