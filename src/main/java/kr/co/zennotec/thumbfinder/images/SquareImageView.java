/*
 * An ImageView measured with its width constraint in both directions, so grid thumbnails come out
 * square whatever the image's aspect ratio.
 */
package kr.co.zennotec.thumbfinder.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
  public SquareImageView(Context context) {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is passed as the height spec, so an exact 300px column gives a 300x300 view.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
