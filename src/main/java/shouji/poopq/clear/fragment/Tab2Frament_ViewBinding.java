/*
 * Butter Knife binding for Tab2Frament: the constructor stores the list and the tv2 text view in
 * the fragment's fields and sends clicks on four menu views to the fragment's single onClick.
 * unbind clears the fields and detaches those four listeners. There is only a constructor that
 * takes an explicit root view, so the caller must pass the fragment's inflated view.
 */
package shouji.poopq.clear.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import shouji.poopq.clear.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    private Tab2Frament target;

    /**
     * The menu views are not fragment fields; they are kept here only so that unbind can remove
     * their listeners.
     */
    private View menu1View;
    private View menu2View;
    private View menu3View;
    private View menu4View;

    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        View view;
        // All four menus call the same onClick, which receives the tapped view as its argument, so
        // the menus can only be told apart through that view.
        view = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
        menu1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu2, "method 'onClick'");
        menu2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu3, "method 'onClick'");
        menu3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu4, "method 'onClick'");
        menu4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Tab2Frament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running the detaching
        // again.
        this.target = null;

        target.list = null;
        target.tv2 = null;

        // Each listener holds the fragment, so it is removed before the view reference is dropped.
        menu1View.setOnClickListener(null);
        menu1View = null;
        menu2View.setOnClickListener(null);
        menu2View = null;
        menu3View.setOnClickListener(null);
        menu3View = null;
        menu4View.setOnClickListener(null);
        menu4View = null;
    }
}
