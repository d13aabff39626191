/*
 * Entry screen that either waits for the user's answer to the privacy prompt or goes straight to
 * LauncherActivity, and closes itself in every case.
 */
package shouji.poopq.clear.activty;

import android.content.Intent;

import shouji.poopq.clear.R;
import shouji.poopq.clear.base.BaseActivity;
import shouji.poopq.clear.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        // When showPrivacy returns true, the listener decides what happens next: a positive click
        // opens LauncherActivity, and a negative click only closes this screen.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        })) {
            // When showPrivacy returns false, no answer is awaited and LauncherActivity opens at
            // once.
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
