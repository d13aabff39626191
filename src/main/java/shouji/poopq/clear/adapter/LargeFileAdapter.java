/*
 * Shows large files as checkable rows with name, path and size, and keeps its own list of selected
 * items. A row tap toggles that item, redraws the row, and tells an optional Listener whether all
 * items are now selected. allCheck replaces the whole selection and redraws every row, and convert
 * reads the same list.
 */
package shouji.poopq.clear.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import shouji.poopq.clear.R;
import shouji.poopq.clear.entity.LargeFileModel;

public class LargeFileAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Selection read and changed by every method here. Membership uses contains, so it depends on
     * how LargeFileModel defines equals.
     */
    private final ArrayList<LargeFileModel> checkModels = new ArrayList<>();

    public LargeFileAdapter() {
        super(R.layout.item_large_file);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, LargeFileModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getPath());
        helper.setText(R.id.tv_item3, item.getSize());
        CheckBox checkBox = helper.getView(R.id.cb_item);
        // Set on every bind because recycled rows would otherwise keep another item's checked
        // state.
        checkBox.setChecked(checkModels.contains(item));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LargeFileModel model = getItem(position);
        // Unchecking always reports false. Checking reports true only when the selected count
        // reaches the item count, e.g. 5 of 5.
        if (checkModels.contains(model)) {
            checkModels.remove(model);
            notifyItemChanged(position);
            if (mListener != null)
                mListener.onCheckChange(false);
        } else {
            checkModels.add(model);
            notifyItemChanged(position);
            if (mListener != null)
                mListener.onCheckChange(checkModels.size() == getItemCount());
        }
    }

    public void allCheck(boolean isCheck) {
        checkModels.clear();
        if (isCheck) {
            // Selects every current item without calling the listener.
            checkModels.addAll(getData());
        }
        notifyDataSetChanged();
    }

    /**
     * The live list itself, so callers must not change it unless they mean to change the
     * selection.
     */
    public ArrayList<LargeFileModel> getCheckModels() {
        return checkModels;
    }

    private Listener mListener;

    public LargeFileAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public interface Listener {
        void onCheckChange(boolean isAll);
    }
}
