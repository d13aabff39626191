/* Stand-in for the BigImageViewPager library (cc.shinichi.library), written from this app's
   calls: collects one image path and a few flags, then opens ImagePreviewActivity on it. */
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private String image;
    private boolean showCloseButton;
    private boolean showDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** A file path (or any uri string Glide can load). */
    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    /** Only stored: this stand-in has no download feature, so no button is shown either way. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    /** Opens the preview screen. The context is dropped afterwards so no activity is kept. */
    public void start() {
        if (context == null) {
            throw new IllegalStateException("ImagePreview: call setContext() before start()");
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.EXTRA_IMAGE, image);
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_CLOSE, showCloseButton);
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWN, showDownButton);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
    }
}
