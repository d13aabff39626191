/*
 * About screen that titles the top bar, adds a back button that finishes the activity, and shows
 * the version name prefixed with "V", e.g. "V1.1" for VERSION_NAME "1.1".
 */
package shouji.poopq.clear.activty;

import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shouji.poopq.clear.BuildConfig;
import shouji.poopq.clear.R;
import shouji.poopq.clear.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        version.setText("V"+BuildConfig.VERSION_NAME);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}
