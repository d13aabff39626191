/*
 * Binds the views of PhotoOrVedioClearActivity. The constructor looks up each required view by id
 * in a source view and assigns it to the activity's package-private field of the same role, and
 * unbind sets those fields back to null. One binder serves one target: after unbind it refuses to
 * unbind again.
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

public class PhotoOrVedioClearActivity_ViewBinding implements Unbinder {
    private PhotoOrVedioClearActivity target;

    /**
     * Uses the window's decor view as the source, so the activity's content view must already be
     * set.
     */
    public PhotoOrVedioClearActivity_ViewBinding(PhotoOrVedioClearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoOrVedioClearActivity_ViewBinding(PhotoOrVedioClearActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not of the given class,
        // and the quoted field name identifies which binding failed.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.allCheck = Utils.findRequiredViewAsType(source, R.id.qib_all_check, "field 'allCheck'", QMUIAlphaImageButton.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_large_file, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
        PhotoOrVedioClearActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.list = null;
        target.bannerView = null;
        target.allCheck = null;
        target.clearBtn = null;
        target.emptyView = null;
    }
}
