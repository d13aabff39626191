/*
 * Empty event that makes AdActivity and AdFragment clear their isShowDialog flag.
 */
package shouji.poopq.clear.ad;

public class ADDialogCloseEvent {
}
