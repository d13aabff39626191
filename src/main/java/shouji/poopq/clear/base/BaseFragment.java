/*
 * Base for QMUI fragments. onCreateView inflates the layout from getLayoutId, binds it and runs
 * init, and onViewCreated runs initKotlinWidget once per fragment instance. It provides the same
 * helpers as BaseActivity: one replaceable loading dialog, self-dismissing tips timed by
 * BaseActivity.TIP_DURATION, optional EventBus registration and a permission-return hook. Every
 * dialog is built on the hosting activity. onDestroy unregisters from EventBus and cancels the
 * dialogs still held.
 */
package shouji.poopq.clear.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected Context mContext;
    protected FragmentActivity mActivity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Starts true and is cleared after the first onViewCreated and never reset, so
     * initKotlinWidget runs once even if the view is created again.
     */
    private boolean isFirst = true;

    @Override
    protected View onCreateView() {
        // Both fields are refreshed each time a view is created, before the layout is inflated
        // with mActivity.
        mActivity = getActivity();
        mContext = getContext();
        // Inflated with no parent, so layout_ attributes on the XML root are not applied against a
        // container.
        View view = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);

        ButterKnife.bind(this, view);

        // init runs each time a view is created, after binding and before the view is returned or
        // attached.
        init();
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (isFirst) {
            initKotlinWidget();
            isFirst = false;
        }
    }

    /**
     * Reached from onActivityResult on the permission request code. The default only prints, so
     * subclasses override it to act.
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission settings result triggers turnSystemPermissionBack.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    protected abstract int getLayoutId();

    /**
     * Both hooks are optional. init runs on every view creation, and initKotlinWidget only on the
     * first onViewCreated.
     */
    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    protected void registerEventBus() {
        // The check prevents a second registration, which EventBus would reject by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy; the cancelled tip lets a pending dismissTip skip.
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

    protected void showLoading(String tipWord) {
        // Dismisses the previous loading dialog so only one shows, then replaces the reference.
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(getActivity())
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
        // Differs from showLoading only by create(false).
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipWord)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Keeps the reference after dismissing, so onDestroy can still cancel it.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showErrorTip(View view, String tip) {
        // Each tip overwrites tipDialog. Earlier tips still close through their own delayed calls.
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        // The local copy ties each delayed call to the dialog it was made for, whatever tipDialog
        // holds later.
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    protected void showSuccessTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    protected void showNormalTip(View view, String tip) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tip)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog tip) {
        // Dismisses the tip the delayed call was made for, unless already dismissed or cancelled
        // by onDestroy.
        if (tip.isShowing())
            tip.dismiss();
    }

}
