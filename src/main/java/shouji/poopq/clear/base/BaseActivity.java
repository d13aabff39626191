/*
 * Base for activities. onCreate sets the status bar text mode and the slide-in transition, sets
 * and binds the layout, then hands off to init. It also offers one replaceable loading dialog,
 * short self-dismissing tip dialogs, long toasts, optional EventBus registration and a hook for
 * returning from the permission settings screen. Subclasses must supply getContentViewId and init,
 * while setContentViewBefore and isStatusTextBlack are optional hooks read during onCreate.
 * onDestroy unregisters from EventBus and cancels the dialogs still held.
 */
package shouji.poopq.clear.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import shouji.poopq.clear.R;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Milliseconds a tip stays up before its delayed dismiss. BaseFragment uses the same value.
     */
    public static final int TIP_DURATION = 1000;
    protected Context mContext;
    protected BaseActivity activity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isStatusTextBlack defaults to true, which gives dark status bar text. Override it to
        // return false for light text.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        mContext = this;
        activity = this;

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // This hook runs before the layout is set, for subclass work that must come first.
        setContentViewBefore();

        //绑定view
        setContentView(getContentViewId());
        // Binding must follow setContentView so the annotated views exist. init runs after binding
        // so it can use them.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Called from onActivityResult when the permission request code comes back. The default only
     * prints, so subclasses override it to act.
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission settings result reaches turnSystemPermissionBack; other results go
        // only to super.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * The isRegistered check makes repeat calls harmless, because EventBus throws when a
     * subscriber is registered twice.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no events reach a dying activity. The cancelled
        // tipDialog lets a pending dismissTip do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();

        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the back animation replaces the default closing transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected void showLoading(String tipWord) {
        // Dismisses any earlier loading dialog first so only one is on screen. The field then
        // points to the new one.
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipWord)
                .create();
        loadingDialog.show();
    }

    /**
     * 不可取消的等待Dialog
     */
    protected void showLoadingC(String tipWord) {
        hideLoading();
        loadingDialog = null;
        // Same as showLoading except for create(false).
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipWord)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Dismisses but keeps the reference, so repeat calls are harmless and onDestroy still cancels
     * it.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showErrorTip(View view, String tip) {
        // Overwrites tipDialog without dismissing an earlier tip. That tip still closes through
        // its own delayed call.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        // Captured locally so the delayed call closes this exact dialog, even after tipDialog is
        // replaced or cleared by onDestroy.
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    protected void showSuccessTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    protected void showNormalTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    protected void showNoIconTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog tip) {
        // Each delayed call dismisses its own tip, which may already be gone, or cancelled by
        // onDestroy, when it fires.
        if (tip.isShowing())
            tip.dismiss();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    protected void setContentViewBefore() {
    }

    protected void showToast(String tip) {
        // Uses the activity as context and shows the toast for the long duration.
        Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
    }

    protected boolean isStatusTextBlack() {
        return true;
    }
}
