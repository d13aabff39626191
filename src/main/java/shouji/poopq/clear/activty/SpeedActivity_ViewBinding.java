/*
 * Binds SpeedActivity's three view fields and forwards clicks from two views to onClick, which
 * tells the views apart by id. unbind clears the fields, removes both listeners and can run only
 * once.
 */
package shouji.poopq.clear.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import shouji.poopq.clear.R;

/**
 * Binds startBtn, averageSpeed and pointer, and sends clicks on startBtn and back to onClick.
 */
public class SpeedActivity_ViewBinding implements Unbinder {
  private SpeedActivity target;

  private View startBtnView;

  private View backView;

  public SpeedActivity_ViewBinding(SpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeedActivity_ViewBinding(final SpeedActivity target, View source) {
    this.target = target;

    View view;
    // startBtn is both a field and a click source. It is found once, cast for the field, and kept
    // in startBtnView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", QMUIAlphaImageButton.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.averageSpeed = Utils.findRequiredViewAsType(source, R.id.averageSpeed, "field 'averageSpeed'", TextView.class);
    // pointer is stored as a plain View, so no cast is needed for it.
    target.pointer = Utils.findRequiredView(source, R.id.pointer, "field 'pointer'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBtn = null;
    target.averageSpeed = null;
    target.pointer = null;

    // Removing the listeners stops the views from holding references to the activity through the
    // anonymous classes.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
