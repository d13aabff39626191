/* Stand-in for QMUI's QMUIActivity (com.qmuiteam.qmui.arch), written from this app's calls:
   back presses go through doOnBackPressed(), which subclasses override and chain to. */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public abstract class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** Default: the normal back handling of the activity. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
