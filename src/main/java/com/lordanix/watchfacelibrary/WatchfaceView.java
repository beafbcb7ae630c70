/*
 * A ViewModel that creates its MutableLiveData on the first getWatchfaceLiveData call and returns
 * that same instance on every later call.
 */
package com.lordanix.watchfacelibrary;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caltenex.x1.l;

public class WatchfaceView extends ViewModel {
    private MutableLiveData<l> watchfaceLiveData ;

    public MutableLiveData<l> getWatchfaceLiveData() {
        if(watchfaceLiveData == null) {
            watchfaceLiveData = new MutableLiveData<>();
        }
        return watchfaceLiveData;
    }
}
