/*
 * Event object carrying one int type; setType returns this so setting calls can be chained.
 */
package shouji.poopq.clear.entity;

public class ClearEvent {
    private int type;

    public ClearEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ClearEvent setType(int type) {
        this.type = type;
        return this;
    }
}
