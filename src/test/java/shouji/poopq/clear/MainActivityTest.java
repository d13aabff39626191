/*
 * Drives MainActivity with ads on or off and records the ad close events it posts. The test object
 * subscribes itself to the default EventBus, so each ADCloseEvent appends "video" and each
 * ADDialogCloseEvent appends "dialog" to events. main registers the object once, clears events and
 * sets AdConfig.adDisable before starting the activity, and unregister removes the subscription
 * after each test. The assertions compare the AdConfig counters and the event list against the
 * expected ad flow.
 */
package shouji.poopq.clear;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qmuiteam.qmui.widget.tab.QMUITabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

import shouji.poopq.clear.activty.NetUtilActivity;
import shouji.poopq.clear.activty.OneKeyClearActivity;
import shouji.poopq.clear.activty.SpeedActivity;
import shouji.poopq.clear.ad.ADCloseEvent;
import shouji.poopq.clear.ad.ADDialogCloseEvent;
import shouji.poopq.clear.ad.AdActivity;
import shouji.poopq.clear.ad.AdConfig;
import shouji.poopq.clear.fragment.HomeFrament;
import shouji.poopq.clear.fragment.SettingFragment;
import shouji.poopq.clear.fragment.Tab2Frament;

import static shouji.poopq.clear.activty.StartActivityTest.started;

public class MainActivityTest extends AppTest {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void on(ADCloseEvent e) {
        events.add("video");
    }

    @Subscribe
    public void on(ADDialogCloseEvent e) {
        events.add("dialog");
    }

    private MainActivity main(boolean adsOn) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        events.clear();
        AdConfig.adDisable = !adsOn;
        return start(MainActivity.class);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Collects QMUITabView instances in layout order and does not search inside a tab once found.
     */
    private static void tabs(View v, List<View> out) {
        if (v instanceof QMUITabView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tabs(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void tabsShowTheirPages() throws Exception {
        MainActivity m = main(false);
        List<View> tabViews = new ArrayList<>();
        tabs(m.tabSegment, tabViews);
        String[] names = {"首页", "工具箱", "我的"};
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, SettingFragment.class};
        // Tabs are tapped in reverse, so tabs 1 and 0 are each reached from another page and every
        // assertion sees a real switch.
        for (int i = 2; i >= 0; i--) {
            assertEquals(names[i], m.tabSegment.getTab(i).getText().toString());
            long t = SystemClock.uptimeMillis();
            // A down event and an up event at the same time and point inside the tab form one tap.
            tabViews.get(i).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            tabViews.get(i).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            idle();
            assertEquals(i, m.viewPager.getCurrentItem());
            Fragment page = ((FragmentPagerAdapter) m.viewPager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isResumed() && page.getUserVisibleHint());
        }
    }

    @Test
    public void adsOnRequestDialogAdWithinCap() throws Exception {
        main(true);
        // Joining the count and the events checks both at once: one dialog ad counted on start and
        // one dialog close event.
        assertEquals("1 [dialog]", AdConfig.showDialogAdCount + " " + events);
        // With the cap lowered to the count already reached, a second start leaves the count at 1,
        // while a dialog close event still arrives.
        AdConfig.dialogAdAmount = 1;
        main(true);
        assertEquals(1, AdConfig.showDialogAdCount);
        assertEquals("[dialog]", events.toString());
        AdConfig.showDialogAdCount = 0;
        main(false);
        assertEquals(0, AdConfig.showDialogAdCount);
        assertEquals("[]", events.toString());
    }

    @Test
    public void toolOpensAfterVideoAdClose() throws Exception {
        MainActivity m = main(true);
        View root = m.getWindow().getDecorView();
        // main(true) has already recorded the start-up dialog event; clearing it leaves only the
        // video events caused by the taps.
        events.clear();
        tap(root, R.id.ll1);
        started(m, OneKeyClearActivity.class);
        assertEquals("1 [video]", AdConfig.showVideoCount + " " + events);
        assertNull(AdActivity.curVideoClass);

        // With the reward cap at the count already used, the next tool still opens and a second
        // close event arrives, but the count stays at 1.
        AdConfig.rewardAmount = 1;
        tap(root, R.id.menu3);
        started(m, SpeedActivity.class);
        assertEquals("1 [video, video]", AdConfig.showVideoCount + " " + events);
    }

    @Test
    public void closeEventReachesOnlyTheNamedPageOnce() throws Exception {
        main(true);
        // A name that matches no page leaves curVideoClass unchanged. Naming Tab2Frament lets that
        // page consume the event, which resets the field to null.
        AdActivity.curVideoClass = "other.Page";
        EventBus.getDefault().post(new ADCloseEvent());
        assertEquals("other.Page", AdActivity.curVideoClass);
        AdActivity.curVideoClass = Tab2Frament.class.getName();
        EventBus.getDefault().post(new ADCloseEvent());
        assertNull(AdActivity.curVideoClass);
    }

    @Test
    public void adsOffOpensToolDirectly() throws Exception {
        MainActivity m = main(false);
        tap(m.getWindow().getDecorView(), R.id.menu4);
        started(m, NetUtilActivity.class);
        assertEquals("0 []", AdConfig.showVideoCount + " " + events);
    }
}
