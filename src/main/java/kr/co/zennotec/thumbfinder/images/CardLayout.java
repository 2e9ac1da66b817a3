/*
 * Draws a card-style background behind its children: a light grey rounded rectangle shifted down
 * by the corner radius, then a white rounded rectangle over it, so a grey strip shows along the
 * bottom edge like a shadow. init sets the paints, the radius and the padding. onDraw builds both
 * rectangles on first draw. setBackgroundColor recolors only the top card.
 */
package kr.co.zennotec.thumbfinder.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class CardLayout extends RelativeLayout {

  Paint p, p2;
  int radius;
  RectF rectF, rectF2;
  Rect rect;
  Path pt;

  public CardLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CardLayout(Context context) {
    super(context);
    init(context);
  }

  @Override
  public void setBackgroundColor(int color) {
    // p is null until init runs, so a call that arrives earlier is ignored.
    if(p != null){
      p.setColor(color);
      invalidate();
    }
  }

  private void init(Context context){
    // ViewGroups skip onDraw by default, and without this the card would never be painted.
    setWillNotDraw(false);

    Resources r = getResources();
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5 , r.getDisplayMetrics());
    radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, r
        .getDisplayMetrics());

    p = new Paint();
    p.setColor(0xffffffff);
    p.setAntiAlias(true);
    pt = new Path();

    p2 = new Paint();
    p2.setColor(0xffcccccc);
    p2.setAntiAlias(true);

    setPadding(padding, padding, padding, padding);
  }

  @Override
  protected void onDraw(Canvas canvas) {

    if(rectF == null){
      // With a 6px radius, a 200x100 view gives a top card of 0,0–200,94 and a shadow of
      // 0,6–200,100. These sizes are fixed at the first draw.
      rectF = new RectF(0, 0, getWidth(), getHeight() - radius);
      rectF2 = new RectF(rectF);
      rectF2.offset(0, radius);
    }

    canvas.drawRoundRect(rectF2, radius, radius, p2);
    canvas.drawRoundRect(rectF, radius, radius, p);

  }

}
