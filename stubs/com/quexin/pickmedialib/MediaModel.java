/* Stand-in for the pickmedialib library (com.quexin.pickmedialib), written from this app's calls:
   one picture or video found in the device's MediaStore. Serializable so it travels in intents. */
package com.quexin.pickmedialib;

import java.io.Serializable;

public class MediaModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;
    private final String name;
    private final String size;
    private final int width;
    private final int height;

    public MediaModel(String path, String name, String size, int width, int height) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /** Readable size, e.g. "2.35 MB". */
    public String getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
