/*
 * Shows media items as checkable rows with a thumbnail, name, path and size, and keeps its own
 * list of selected items. A row tap toggles that item in the selection, redraws the row, and tells
 * an optional Listener whether every item is now selected. allCheck replaces the whole selection
 * and redraws all rows. convert reads the same list, so each checkbox matches the selection after
 * a redraw.
 */
package shouji.poopq.clear.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.util.ArrayList;

import shouji.poopq.clear.R;

public class ClearAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Selection shared by convert, onItemClick, allCheck and getCheckModels. Membership is tested
     * with contains, so it depends on how MediaModel defines equals.
     */
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();

    public ClearAdapter() {
        super(R.layout.item_clear_file);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item1, item.getName());

        helper.setText(R.id.tv_item2, item.getPath());
        helper.setText(R.id.tv_item3, item.getSize());

        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.findView(R.id.img));
        CheckBox checkBox = helper.getView(R.id.cb_item);
        // Rows are recycled, so the checkbox is set from the selection on every bind rather than
        // keeping its own state.
        checkBox.setChecked(checkModels.contains(item));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel model = getItem(position);
        // Unchecking can never leave every item selected, so false is sent directly.
        if (checkModels.contains(model)) {
            checkModels.remove(model);
            notifyItemChanged(position);
            if (mListener != null)
                mListener.onCheckChange(false);
        } else {
            checkModels.add(model);
            notifyItemChanged(position);
            // Checking compares counts: with 3 items and 2 already selected, a third tap makes 3
            // == 3 and reports true.
            if (mListener != null)
                mListener.onCheckChange(checkModels.size() == getItemCount());
        }
    }

    public void allCheck(boolean isCheck) {
        checkModels.clear();
        if (isCheck) {
            // Adds every current data item. The listener is not called here, so callers update any
            // select-all control themselves.
            checkModels.addAll(getData());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter what is shown as checked.
     */
    public ArrayList<MediaModel> getCheckModels() {
        return checkModels;
    }

    private Listener mListener;

    public ClearAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public interface Listener {
        void onCheckChange(boolean isAll);
    }
}
