/*
 * Builds one set of image load options on the first call and hands the same instance to every
 * later caller. The options show a placeholder while loading, a refresh icon on error, and a
 * center crop that fills the target.
 */
package kr.co.zennotec.thumbfinder.util;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import kr.co.zennotec.thumbfinder.R;

public class GlideUtils {

    private static RequestOptions imageOptions = null;

    public static RequestOptions getRequestOptions() {

        if(imageOptions == null) {
            imageOptions = new RequestOptions()
                    .placeholder(R.drawable.layout_bg)
                    .error(R.drawable.ic_action_refresh)
                    .transform(new CenterCrop());
        }

        return imageOptions;
    }

}
