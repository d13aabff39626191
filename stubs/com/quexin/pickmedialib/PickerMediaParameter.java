/* Stand-in for the pickmedialib library (com.quexin.pickmedialib), written from this app's calls:
   what the picker should show (pictures or videos), how many may be chosen, and the current
   selection to start from. Serializable so it travels in the intent. */
package com.quexin.pickmedialib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean video;
    private int max = 9;
    private ArrayList<MediaModel> pickerData = new ArrayList<>();

    /** Pick pictures (the default). */
    public PickerMediaParameter picture() {
        video = false;
        return this;
    }

    /** Pick videos. */
    public PickerMediaParameter video() {
        video = true;
        return this;
    }

    /** The most items that may be checked (9 if never set). */
    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /** The current selection; the picker opens with these paths already checked. */
    public PickerMediaParameter pickerData(List<MediaModel> pickerData) {
        this.pickerData = pickerData == null ? new ArrayList<>() : new ArrayList<>(pickerData);
        return this;
    }

    public boolean isVideo() {
        return video;
    }

    public int getMax() {
        return max;
    }

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }
}
