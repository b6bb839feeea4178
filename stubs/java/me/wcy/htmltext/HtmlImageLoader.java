/*
 * Stand-in for HtmlText's me.wcy.htmltext.HtmlImageLoader: the app's loader of the images in the
 * HTML, with the drawables shown while loading and on failure and the width images are fitted to.
 */
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface HtmlImageLoader {

    void loadImage(String url, Callback callback);

    Drawable getDefaultDrawable();

    Drawable getErrorDrawable();

    /** The widest an image is shown; 0 or less means no limit. */
    int getMaxWidth();

    /** True to scale every image to getMaxWidth, false to shrink only the wider ones. */
    boolean fitWidth();

    interface Callback {

        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
