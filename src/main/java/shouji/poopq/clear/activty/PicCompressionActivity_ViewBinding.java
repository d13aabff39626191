/*
 * Connects PicCompressionActivity's annotated fields and click handler to the views of its layout,
 * in the ButterKnife binding style. The constructor looks up each required view under a root view
 * and stores it in a field of the activity. It also gives three views click listeners that call
 * the activity's onViewClick. unbind undoes both steps and may run only once per binding, since it
 * clears the activity reference that it relies on.
 */
package shouji.poopq.clear.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shouji.poopq.clear.R;

public class PicCompressionActivity_ViewBinding implements Unbinder {
  private PicCompressionActivity target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners later.
   * Each listener passes the clicked view to the same onViewClick method.
   */
  private View llPickerView;

  private View llFormatView;

  private View tvSaveView;

  /**
   * With no root given, the search starts from the window's decor view, so every view in the
   * activity's content can be found.
   */
  public PicCompressionActivity_ViewBinding(PicCompressionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicCompressionActivity_ViewBinding(final PicCompressionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup searches for the id under source and casts the result to the given type. The
    // quoted string names the field in the error raised when the view is missing or has the wrong
    // type, so binding fails at once rather than leaving a null field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type1, "field 'rbType1'", RadioButton.class);
    target.rbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type2, "field 'rbType2'", RadioButton.class);
    target.clType1 = Utils.findRequiredViewAsType(source, R.id.cl_type1, "field 'clType1'", ConstraintLayout.class);
    target.clType2 = Utils.findRequiredViewAsType(source, R.id.cl_type2, "field 'clType2'", ConstraintLayout.class);
    target.clType3 = Utils.findRequiredViewAsType(source, R.id.cl_type3, "field 'clType3'", ConstraintLayout.class);
    target.sbQuality = Utils.findRequiredViewAsType(source, R.id.sb_quality, "field 'sbQuality'", SeekBar.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.sbProportion = Utils.findRequiredViewAsType(source, R.id.sb_proportion, "field 'sbProportion'", SeekBar.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.tvPickerSize = Utils.findRequiredViewAsType(source, R.id.tv_picker_size, "field 'tvPickerSize'", TextView.class);
    target.recyclerPicture = Utils.findRequiredViewAsType(source, R.id.recycler_picture, "field 'recyclerPicture'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_picker, "method 'onViewClick'");
    llPickerView = view;
    // The debouncing listener drops clicks that arrive before the previous click has finished
    // being handled, which stops a rapid double tap from reaching onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_format, "method 'onViewClick'");
    llFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PicCompressionActivity target = this.target;
    // The reference is cleared before the fields, so a second call to unbind throws instead of
    // working on a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rgType = null;
    target.rbType1 = null;
    target.rbType2 = null;
    target.clType1 = null;
    target.clType2 = null;
    target.clType3 = null;
    target.sbQuality = null;
    target.tvQuality = null;
    target.sbProportion = null;
    target.tvProportion = null;
    target.tvFormat = null;
    target.etWidth = null;
    target.etHeight = null;
    target.tvPickerSize = null;
    target.recyclerPicture = null;
    target.bannerView = null;

    // Removing the listeners stops the views from holding anonymous classes that refer to the
    // activity after unbinding.
    llPickerView.setOnClickListener(null);
    llPickerView = null;
    llFormatView.setOnClickListener(null);
    llFormatView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
