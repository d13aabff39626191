/*
 * Shows a product list, given at construction, as rows with a Glide-loaded image from each item's
 * path and its title.
 */
package shouji.poopq.clear.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import shouji.poopq.clear.R;
import shouji.poopq.clear.entity.ProductModel;

public class Tab2Adapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {
    public Tab2Adapter(List<ProductModel> data) {
        // The given list becomes the adapter's data from the start, so rows appear without a later
        // setList call.
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductModel item) {
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
    }
}
