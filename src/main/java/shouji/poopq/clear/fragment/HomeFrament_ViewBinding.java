/*
 * Connects a HomeFrament to its inflated layout. The constructor looks up tvPercent and the five
 * clickable views, keeps each view and gives it a debouncing listener that forwards to
 * target.onClick. unbind reverses this and may be called only once.
 */
package shouji.poopq.clear.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shouji.poopq.clear.R;

public class HomeFrament_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and serves as the marker of whether the bindings are still live.
     */
    private HomeFrament target;

    private View ll1View;
    private View ll2View;
    private View ll3View;
    private View ll4View;
    private View qibClearView;

    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        this.target = target;

        // The required lookups throw IllegalStateException, naming the quoted description, when
        // source lacks the id, so a layout missing any of these ids fails at bind time.
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll1, "method 'onClick'");
        ll1View = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable task it posts, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll2, "method 'onClick'");
        ll2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll3, "method 'onClick'");
        ll3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll4, "method 'onClick'");
        ll4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_clear, "method 'onClick'");
        qibClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFrament target = this.target;
        // Clearing target first makes a repeated unbind throw. Removing the listeners then stops
        // the views from calling into a fragment whose view is gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPercent = null;

        ll1View.setOnClickListener(null);
        ll1View = null;
        ll2View.setOnClickListener(null);
        ll2View = null;
        ll3View.setOnClickListener(null);
        ll3View = null;
        ll4View.setOnClickListener(null);
        ll4View = null;
        qibClearView.setOnClickListener(null);
        qibClearView = null;
    }
}
