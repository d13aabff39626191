/*
 * Shared steps for the tool screen tests. toolbox selects the main screen's second tab. open
 * grants storage read permission and taps a menu entry to reach a tool. pick answers the picker
 * request with the given media. The text helpers walk view trees to read what is shown on screens
 * and in dialogs.
 */
package shouji.poopq.clear.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shouji.poopq.clear.AppTest;
import shouji.poopq.clear.MainActivity;
import shouji.poopq.clear.R;

/** Steps shared by the 工具箱 tests: open a tool from the tab, pick media, read shown texts. */
public abstract class Toolbox extends AppTest {

    protected static MainActivity toolbox() {
        MainActivity main = start(MainActivity.class);
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        idle();
        return main;
    }

    protected static <T extends Activity> T open(int menu, Class<T> type) {
        // Granted before the menu tap, so the tool is reached with storage read already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = toolbox();
        tap(main.getWindow().getDecorView(), menu);
        return next(main, type);
    }

    /** Taps ll_picker and answers the picker with the given items. */
    protected static void pick(Activity a, MediaModel... items) {
        tap(a.getWindow().getDecorView(), R.id.ll_picker);
        // The ll_picker tap must have started an activity for a result; that intent is answered
        // with RESULT_OK and the items as an ArrayList under EXTRA_RESULT.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        if (!asked.getComponent().getClassName().equals(PickerMediaActivity.class.getName())) throw new AssertionError();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PickerMediaActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(items))));
        idle();
    }

    protected static MediaModel media(String path) {
        // Only the path comes from the caller; name, size text and both numbers are the same for
        // every item.
        return new MediaModel(path, "m", "1 KB", 1, 1);
    }

    /** All texts of the view tree, joined by '|'. */
    protected static String texts(View v) {
        // Depth first in child order: a layout holding labels A and B gives A|B|, and views
        // without text add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The first view of the type in the tree. */
    protected static <T extends View> T find(View v, Class<T> type) {
        // The view itself is tested before its children, and null comes back when no view in the
        // tree matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    protected static String dialogTexts() {
        // Reads the most recently shown dialog, whether or not it is still showing.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
