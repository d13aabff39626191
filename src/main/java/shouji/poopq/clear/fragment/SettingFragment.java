/*
 * Settings screen fragment that sets its top bar title and, from three tappable rows, opens
 * feedback or one of two rule pages.
 */
package shouji.poopq.clear.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shouji.poopq.clear.R;
import shouji.poopq.clear.activty.FeedbackActivity;
import shouji.poopq.clear.activty.PrivacyActivity;
import shouji.poopq.clear.ad.AdFragment;

public class SettingFragment extends AdFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("个人中心");
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View view) {
        // The feedback row opens FeedbackActivity, the layoutPrivacy row shows
        // PrivacyActivity.ShowPolicy and the policy row shows PrivacyActivity.ShowUserAgreement.
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;

            case R.id.policy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
        }
    }
}
