/*
 * Butter Knife binding for OneKeyClearActivity: the constructor stores the found views in the
 * activity's fields and routes clicks on the clear button to onViewClick, and unbind undoes both.
 */
package shouji.poopq.clear.activty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shouji.poopq.clear.R;

public class OneKeyClearActivity_ViewBinding implements Unbinder {
    private OneKeyClearActivity target;

    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View btnClearView;

    public OneKeyClearActivity_ViewBinding(OneKeyClearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OneKeyClearActivity_ViewBinding(final OneKeyClearActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // The button is both a field and a click target, so it is found once as a plain View and
        // then cast, and that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClick'");
        target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
        btnClearView = view;
        // Butter Knife's debouncing listener ignores a further click that arrives before the
        // earlier one has been let through, so one burst of taps runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        OneKeyClearActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.tvSize = null;
        target.tvTip = null;
        target.btnClear = null;
        target.bannerView = null;

        // Removing the listener stops the button from keeping a reference to the activity after
        // unbinding.
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
