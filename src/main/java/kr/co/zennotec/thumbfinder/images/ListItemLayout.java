/*
 * A row that an AdapterView's choice mode can mark as checked. setChecked stores the flag and
 * recolors the child card with id layoutCard: a translucent tint when checked, opaque white
 * otherwise.
 */
package kr.co.zennotec.thumbfinder.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import kr.co.zennotec.thumbfinder.R;

public class ListItemLayout extends FrameLayout implements Checkable {

  boolean check;

  public ListItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ListItemLayout(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context){
  }

  @Override
  public boolean isChecked() {
    return check;
  }

  @Override
  public void setChecked(boolean checked) {
    check = checked;

    View cardLayout = findViewById(R.id.layoutCard);
    // A row without a card child only keeps the flag.
    if(cardLayout == null) return;

    if(check){
      cardLayout.setBackgroundColor(0xA099DAF2);
    }else{
      cardLayout.setBackgroundColor(0xFFFFFFFF);
    }
  }

  @Override
  public void toggle() {
    // Only the flag flips here; the card color changes only when setChecked is called.
    check = !check;
  }
}
