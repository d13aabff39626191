/*
 * Binds the activity's six view fields by looking each ID up under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, naming the field in
 * its message. unbind works once; a second call throws.
 */
package shouji.poopq.clear.activty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shouji.poopq.clear.R;

public class LargeFileCleanupActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private LargeFileCleanupActivity target;

    public LargeFileCleanupActivity_ViewBinding(LargeFileCleanupActivity target) {
        // The decor view is the window's root, so every ID in the content layout can be found
        // beneath it.
        this(target, target.getWindow().getDecorView());
    }

    public LargeFileCleanupActivity_ViewBinding(LargeFileCleanupActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.recyclerLargeFile = Utils.findRequiredViewAsType(source, R.id.recycler_large_file, "field 'recyclerLargeFile'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_large_file, "field 'emptyView'", QMUIEmptyView.class);
        target.allCheck = Utils.findRequiredViewAsType(source, R.id.qib_all_check, "field 'allCheck'", QMUIAlphaImageButton.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LargeFileCleanupActivity target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.topBar = null;
        target.recyclerLargeFile = null;
        target.emptyView = null;
        target.allCheck = null;
        target.clearBtn = null;
        target.bannerView = null;
    }
}
