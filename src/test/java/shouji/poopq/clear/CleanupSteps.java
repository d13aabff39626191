/*
 * Helpers shared by the cleanup screen tests, built on AppTest. The Media provider answers each
 * query from the files in the static MEDIA list at the moment of the query, so a test can register
 * the provider and then refill the list. The view helpers walk a view tree depth-first. texts
 * flattens visible text into one "|"-joined string for assertions, press finds a label and clicks
 * it, and row lays out a RecyclerView so that an adapter position has a bound row.
 */
package shouji.poopq.clear;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the cleanup tests: media rows, texts on screen, dialog buttons, list rows. */
public abstract class CleanupSteps extends AppTest {

    /** Files the media provider lists: .mp4 as videos, the rest as pictures. */
    public static final List<File> MEDIA = new ArrayList<>();

    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            // The cursor takes the caller's projection, and each row supplies five values in
            // order: path, name, size, 1, 1. MatrixCursor rejects a row whose length differs from
            // the column count, so a caller must ask for exactly five columns.
            MatrixCursor c = new MatrixCursor(cols);
            // Selection, arguments and sort order are ignored. Only whether the URI text contains
            // "video" picks the kind. Example: with a.png and v.mp4 listed, a video URI yields
            // just v.mp4 and any other URI yields just a.png.
            boolean video = uri.toString().contains("video");
            for (File f : MEDIA) {
                if (f.getName().endsWith(".mp4") == video) {
                    c.addRow(new Object[]{f.getPath(), f.getName(), f.length(), 1, 1});
                }
            }
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** All texts shown under the view, joined by "|". */
    protected static String texts(View v) {
        // A hidden view adds nothing, and neither does anything under it. A TextView ends the walk
        // even when empty and still adds "|", which is why a row ending in an empty label reads
        // like "edge.bin|<path>|20.0 MB||".
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        if (v instanceof QMUIQQFaceView) return ((QMUIQQFaceView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the view showing the label under root. */
    protected static void press(View root, String label) {
        find(root, label).performClick();
        idle();
    }

    /**
     * Returns the first TextView, depth-first, whose text equals label exactly. With no match it
     * returns null, and press then throws NullPointerException.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    protected static View row(RecyclerView list, int i) {
        // Measuring and laying out at 1000x5000 makes the list bind view holders. Without a layout
        // pass, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static void later(int seconds) {
        // Moves the main looper's clock forward by the given seconds and runs every task that
        // falls due, such as a timed dialog update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
