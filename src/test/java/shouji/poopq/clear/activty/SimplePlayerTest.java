/*
 * Opens the simple player through its static playVideo entry and checks that the title reaches
 * both the top bar and the player, and that the path plays as a file URI. It also checks that the
 * first back press only leaves full screen and the second finishes the screen.
 */
package shouji.poopq.clear.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;

import org.junit.Test;

import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;
import shouji.poopq.clear.fragment.Toolbox;

public class SimplePlayerTest extends Toolbox {

    @Test
    public void playsThePathWithTitleAndBackLeavesFullScreenFirst() {
        MainActivity main = start(MainActivity.class);
        SimplePlayer.playVideo(main, "片子", "/sdcard/v.mp4");
        SimplePlayer p = next(main, SimplePlayer.class);
        assertEquals("片子", ((QMUITopBarLayout) p.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        NiceVideoPlayer player = p.findViewById(R.id.video_player);
        assertTrue(texts(player).startsWith("片子|"));
        ArrayList<View> found = new ArrayList<>();
        player.findViewsWithText(found, "全屏", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("file:///sdcard/v.mp4", shadowOf(find(player, VideoView.class)).getVideoURIString());

        // The first view whose text holds 全屏 is taken as the full screen control.
        found.get(0).performClick();
        assertTrue(player.isFullScreen());
        p.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }
}
