/*
 * Empty event; AdActivity and AdFragment match curVideoClass, then run their close hook.
 */
package shouji.poopq.clear.ad;

public class ADCloseEvent {
}
