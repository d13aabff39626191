/*
 * Feedback screen with a text box and a submit button. The back button and submit both close the
 * screen. The submit handler, wired by the binder, shows a "提交成功" toast and empties the text box
 * before finishing, without reading its content.
 */
package shouji.poopq.clear.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shouji.poopq.clear.R;
import shouji.poopq.clear.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                etContent.setText("");
                finish();
                break;
        }
    }
}
