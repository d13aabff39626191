package shouji.poopq.clear.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the save-format popup; getItem gives the format text.
 */
public class PicCompressionFormatAdapter extends ArrayAdapter<String> {

    public PicCompressionFormatAdapter(Context context, List<String> formats) {
        super(context, android.R.layout.simple_list_item_1, formats);
    }
}
