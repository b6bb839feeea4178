/*
 * Stand-in for HtmlText's me.wcy.htmltext.OnTagClickListener: taps on the HTML's images (with the
 * urls of all its images and the tapped one's index) and on its links.
 */
package me.wcy.htmltext;

import android.content.Context;

import java.util.List;

public interface OnTagClickListener {

    void onImageClick(Context context, List<String> imageUrlList, int position);

    void onLinkClick(Context context, String url);
}
