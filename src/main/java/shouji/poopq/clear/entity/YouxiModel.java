/*
 * LitePal-persisted record saved and queried through LitePalSupport; every field, including score
 * and sysId, is stored as text.
 */
package shouji.poopq.clear.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String image;
    public String title;
    public String type;
    public String renqi;
    public String yunyingshang;
    public String score;
    public String biaoqian;
    public String huamian;
    public String sysId;
}
