/*
 * Stand-in for HtmlText (me.wcy.htmltext.HtmlText): renders HTML into a TextView with
 * android.text.Html, its images loaded through the HtmlImageLoader (the default drawable until
 * each arrives, the error drawable if it fails) and image and link taps sent to the
 * OnTagClickListener.
 */
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HtmlText {

    private final String source;
    private HtmlImageLoader imageLoader;
    private OnTagClickListener onTagClickListener;

    private HtmlText(String source) {
        this.source = source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        Html.ImageGetter imageGetter = imageLoader == null ? null : new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                return loadImage(textView, url);
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source == null ? "" : source, imageGetter, null));
        if (onTagClickListener != null) {
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            final List<String> imageUrls = new ArrayList<>();
            for (ImageSpan image : images) {
                imageUrls.add(image.getSource());
            }
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onTagClickListener.onImageClick(widget.getContext(), imageUrls, position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onTagClickListener.onLinkClick(widget.getContext(), link.getURL());
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The default drawable now, replaced by the loaded image (or the error drawable) later. */
    private Drawable loadImage(final TextView textView, String url) {
        final ImageDrawable drawable = new ImageDrawable();
        drawable.setDrawable(imageLoader.getDefaultDrawable());
        imageLoader.loadImage(url, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = imageLoader.getMaxWidth();
                if (maxWidth > 0 && (imageLoader.fitWidth() || width > maxWidth)) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                Drawable image = new BitmapDrawable(textView.getResources(), bitmap);
                image.setBounds(0, 0, width, height);
                drawable.setDrawable(image);
                // Lays the text out again around the image's new size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadFailed() {
                drawable.setDrawable(imageLoader.getErrorDrawable());
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    /** Holds the drawable an image span shows, so that it can change after the span is made. */
    private static final class ImageDrawable extends Drawable {

        private Drawable drawable;

        /** Keeps bounds already set on it, or else sizes it to its intrinsic size. */
        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            if (drawable == null) {
                setBounds(0, 0, 0, 0);
                return;
            }
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight()));
            }
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
