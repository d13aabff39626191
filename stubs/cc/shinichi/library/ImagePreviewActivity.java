/* Stand-in for the BigImageViewPager library (cc.shinichi.library), written from this app's
   calls: a black full-screen page showing one image (loaded with Glide) and, when asked, a
   "关闭" button that closes it. */
package cc.shinichi.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the one image in a plain ImageView fitted to the screen, with no pinch zoom and no paging
 * between images, unlike the library's viewer.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    static final String EXTRA_IMAGE = "image";
    static final String EXTRA_SHOW_CLOSE = "showCloseButton";
    /**
     * This flag is written by ImagePreview but never read here, so no download button ever
     * appears; the library shows one when it is asked for.
     */
    static final String EXTRA_SHOW_DOWN = "showDownButton";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        String image = getIntent().getStringExtra(EXTRA_IMAGE);
        boolean showClose = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(image).into(imageView);

        if (showClose) {
            Button close = new Button(this);
            close.setText("关闭");
            close.setOnClickListener(v -> finish());
            int margin = Math.round(16 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = margin;
            root.addView(close, params);
        }

        setContentView(root);
    }
}
