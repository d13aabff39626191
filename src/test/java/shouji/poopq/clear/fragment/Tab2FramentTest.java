/*
 * Checks the toolbox tab's list of saved outputs. Rows saved to the database appear newest first
 * under a visible header. A video row opens SimplePlayer with title and path extras, and an image
 * row opens ImagePreviewActivity with its path. The header is gone when nothing is saved.
 */
package shouji.poopq.clear.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreviewActivity;

import org.junit.Test;

import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;
import shouji.poopq.clear.activty.SimplePlayer;
import shouji.poopq.clear.entity.ProductModel;

public class Tab2FramentTest extends Toolbox {

    /**
     * The path is /sdcard/ plus the title, so each expected path follows from the title.
     */
    private static void save(int type, String title) {
        ProductModel m = new ProductModel();
        m.setTpye(type);
        m.setTitle(title);
        m.setPath("/sdcard/" + title);
        m.save();
    }

    /**
     * Clicks the row's item view, runs idle(), then peeks at the next started intent without
     * taking it from the queue.
     */
    private static Intent tapItem(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
    }

    @Test
    public void listsOutputsNewestFirstAndOpensThem() {
        save(1, "a.jpg");
        save(2, "b.mp4");
        MainActivity main = toolbox();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv2).getVisibility());
        // b.mp4 was saved last, so it is the first row.
        assertEquals("b.mp4|", texts(((RecyclerView) main.findViewById(R.id.list)).getChildAt(0)));

        tapItem(main, 0);
        SimplePlayer player = next(main, SimplePlayer.class);
        assertEquals("b.mp4", player.getIntent().getStringExtra("title"));
        assertEquals("/sdcard/b.mp4", player.getIntent().getStringExtra("rawId"));

        tapItem(main, 1);
        assertEquals("/sdcard/a.jpg", next(main, ImagePreviewActivity.class).getIntent().getStringExtra("image"));
    }

    @Test
    public void hidesTheHeaderWithoutOutputs() {
        assertEquals(View.GONE, toolbox().findViewById(R.id.tv2).getVisibility());
    }
}
