/*
 * Binds each picked image to a row with a Glide-loaded thumbnail, its name, and a second line
 * joining size with pixel dimensions. It has no selection or click handling.
 */
package shouji.poopq.clear.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import shouji.poopq.clear.R;

public class PicCompressionAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public PicCompressionAdapter() {
        super(R.layout.item_pic_compression);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView imageView = helper.getView(R.id.iv_item1);
        Glide.with(getContext()).load(item.getPath()).into(imageView);
        helper.setText(R.id.tv_item1, item.getName());
        // For example, size "1.2MB", width 1080 and height 1920 give "1.2MB，1080*1920", using a
        // full-width comma.
        helper.setText(R.id.tv_item2, item.getSize() + "，" + item.getWidth() + "*" + item.getHeight());
    }
}
