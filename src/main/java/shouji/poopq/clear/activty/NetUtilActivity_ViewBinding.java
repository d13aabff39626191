/*
 * Butter Knife binding for NetUtilActivity: the constructor finds the top bar and the three text
 * views under a root view and stores them in the activity's fields, and unbind sets those fields
 * back to null.
 */
package shouji.poopq.clear.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shouji.poopq.clear.R;

public class NetUtilActivity_ViewBinding implements Unbinder {
    private NetUtilActivity target;

    /**
     * With no root given, the window's decor view is searched, so the whole activity layout is
     * covered.
     */
    public NetUtilActivity_ViewBinding(NetUtilActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NetUtilActivity_ViewBinding(NetUtilActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    }

    @Override
    public void unbind() {
        NetUtilActivity target = this.target;
        // A second unbind fails loudly instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.tvState = null;
        target.tvType = null;
        target.tvIp = null;
    }
}
