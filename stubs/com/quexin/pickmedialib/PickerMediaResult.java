/* Stand-in for the pickmedialib library (com.quexin.pickmedialib), written from this app's calls:
   what the picker screen gave back. */
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResult {

    private final boolean picker;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(boolean picker, ArrayList<MediaModel> resultData) {
        this.picker = picker;
        this.resultData = resultData == null ? new ArrayList<>() : resultData;
    }

    /** True when the user confirmed with 确定, false when the picker was left with back. */
    public boolean isPicker() {
        return picker;
    }

    /** The checked items in list order; empty when not confirmed. */
    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
