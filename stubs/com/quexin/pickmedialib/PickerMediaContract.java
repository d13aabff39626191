/* Stand-in for the pickmedialib library (com.quexin.pickmedialib), written from this app's calls:
   the activity-result contract that opens PickerMediaActivity and reads its answer. */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        intent.putExtra(PickerMediaActivity.EXTRA_PARAMETER, input);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new PickerMediaResult(false, null);
        }
        ArrayList<MediaModel> data =
                (ArrayList<MediaModel>) intent.getSerializableExtra(PickerMediaActivity.EXTRA_RESULT);
        return new PickerMediaResult(true, data);
    }
}
