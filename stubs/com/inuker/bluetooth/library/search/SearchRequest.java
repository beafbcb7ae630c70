// Stand-in for the BLE library under the Veep watch SDK (com.inuker.bluetooth.library): what a search looks for: a list of BLE or classic search tasks, each with a duration.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRequest {
    public static final int SEARCH_TYPE_CLASSIC = 1;
    public static final int SEARCH_TYPE_BLE = 2;

    /**
     * One task: {type, duration in ms}.
     */
    private final List<int[]> tasks;

    private SearchRequest(List<int[]> tasks) {
        this.tasks = Collections.unmodifiableList(tasks);
    }

    public List<int[]> getTasks() {
        return tasks;
    }

    public static class Builder {
        private final List<int[]> tasks = new ArrayList<>();

        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                tasks.add(new int[]{SEARCH_TYPE_BLE, duration});
            }
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                tasks.add(new int[]{SEARCH_TYPE_CLASSIC, duration});
            }
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(new ArrayList<>(tasks));
        }
    }
}
