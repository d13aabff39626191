/*
 * Shows a consent dialog that must be answered: agree or disagree, with links to the user
 * agreement and the privacy policy. showPrivacy checks a stored flag and builds the dialog only
 * while it is unset. Agreeing saves the flag and then calls onPositiveClick; disagreeing only
 * dismisses the dialog and calls onNegtiveClick, so the dialog comes back next time. The links
 * open PrivacyActivity with the matching type.
 */
package shouji.poopq.clear.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import shouji.poopq.clear.R;
import shouji.poopq.clear.activty.PrivacyActivity;

/**
 * Consent dialog shown until the user agrees once; the agreement is kept in SharedPreferences.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Preference file and key of the agreement flag; renaming either makes the dialog show again
     * for users who already agreed.
     */
    private static final String SP_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Shows the dialog unless the user agreed before, and returns whether it showed.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The default is false, so a first run always shows the dialog.
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        new PrivacyDialog(context, sp, listener).show();
        return true;
    }

    private PrivacyDialog(Context context, SharedPreferences sp, OnClickBottomListener listener) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        // Back and outside taps cannot close it, so one of the two buttons has to be chosen.
        setCancelable(false);
        // A transparent window background lets the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + context.getString(R.string.app_name)
                + "！我们非常重视您的个人信息和隐私保护，请您在使用前仔细阅读");
        appendLink(text, "《用户协议》", PrivacyActivity.ShowUserAgreement);
        text.append("和");
        appendLink(text, "《隐私政策》", PrivacyActivity.ShowPolicy);
        text.append("，同意后即可开始使用。");
        TextView content = findViewById(R.id.tv_content);
        content.setText(text);
        // Without LinkMovementMethod the text view would not pass taps to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // The flag is stored before the callback runs; apply writes it asynchronously.
            sp.edit().putBoolean(KEY_AGREED, true).apply();
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
    }

    /**
     * The span starts at the length before the append, so it covers exactly the title; for
     * example, appending a 6-character title at length 40 spans 40 to 46.
     */
    private void appendLink(SpannableStringBuilder text, String title, int type) {
        int start = text.length();
        text.append(title);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(getContext(), type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
