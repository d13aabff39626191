/*
 * Database row through LitePal's LitePalSupport base, which gives it save and query support. Each
 * row stores one saved output's file path, a title and the tpye number.
 */
package shouji.poopq.clear.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A compressed picture (tpye 1) or video (tpye 2) saved by the tools.
 */
public class ProductModel extends LitePalSupport {
    private String path;
    private String title;
    private int tpye;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTpye() {
        return tpye;
    }

    public void setTpye(int tpye) {
        this.tpye = tpye;
    }
}
