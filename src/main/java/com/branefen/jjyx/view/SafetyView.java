/*
 * Horizontal password-strength meter drawn as six equal segments. setPasswrod scores the text from
 * 0 to 3, one point each for a special character, a letter and a digit. updateLevel then recolours
 * the segments and notifies the LevelListener. The segments are added once during construction and
 * painted at level 0.
 */
package com.branefen.jjyx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.branefen.jjyx.utils.SdkUtils;

import java.util.regex.Pattern;

public class SafetyView
  extends LinearLayout
{
  Context context;
  int level = 0;
  LevelListener levelListener;
  LinearLayout.LayoutParams segmentParams;
  int segmentCount = 6;
  /**
   * segmentHeight and segmentMargin start as dp values and hold pixels after init converts them.
   */
  int segmentHeight = 3;
  int segmentMargin = 3;
  int strength;
  
  public SafetyView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public SafetyView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  public SafetyView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }
  
  private void addSegments(Context paramContext)
  {
    int i = 0;
    while (i < this.segmentCount)
    {
      View localView = new View(paramContext);
      localView.setLayoutParams(this.segmentParams);
      addView(localView);
      i += 1;
    }
    updateLevel(this.level);
  }
  
  private boolean hasDigit(String paramString)
  {
    return Pattern.compile(".*\\d+.*").matcher(paramString).matches();
  }
  
  private boolean hasLetter(String paramString)
  {
    return Pattern.compile(".*[a-zA-Z]+.*").matcher(paramString).matches();
  }
  
  private static boolean hasSpecialChar(String paramString)
  {
    // True when at least one character from a fixed set of ASCII and full-width punctuation
    // appears anywhere in the string.
    return Pattern.compile(".*[\\!\\|\\#\\%\\^\\&\\￥\\*\\_\\-\\+\\=\\（\\)\\{\\}\\\\\\/\\【\\】\\、\\<\\>\\、\\《\\》\\:\\;\\：\\；\\\"\\“\\'\\‘\\,\\，\\.\\。\\@\\$]+.*").matcher(paramString).matches();
  }
  
  private void init(Context paramContext)
  {
    this.segmentHeight = SdkUtils.dpToPx(paramContext, this.segmentHeight);
    this.segmentMargin = SdkUtils.dpToPx(paramContext, this.segmentMargin);
    this.context = paramContext;
    setOrientation(0);
    // Zero width with weight 1 splits the row evenly. The left margin applies to every segment,
    // including the first.
    this.segmentParams = new LinearLayout.LayoutParams(0, this.segmentHeight, 1.0F);
    this.segmentParams.leftMargin = this.segmentMargin;
    addSegments(paramContext);
  }
  
  // Colours the segments for strength levels 0 (none) to 3 (strong).
  private void updateLevel(int paramInt)
  {
    // Repaints only when the level changes, except that level 0 always repaints and notifies. No
    // listener is set during construction, so the first paint is silent. Values outside 0 to 3
    // update the level and notify, but colour nothing.
    if ((this.level != paramInt) || (paramInt == 0))
    {
      this.level = paramInt;
      if (this.levelListener != null) {
        this.levelListener.onLevelChanged(this.level);
      }
      int i = 0;
      switch (paramInt)
      {
      case 0: 
        while (i < getChildCount())
        {
          getChildAt(i).setBackgroundColor(Color.parseColor("#7B7B7B"));
          i += 1;
        }
        break;
      // Level 1 fills the first two of six segments, level 2 the first four, and level 3 all of
      // them.
      case 1: 
        while (i < getChildCount())
        {
          View segment = getChildAt(i);
          if (i < 2) {
            segment.setBackgroundColor(Color.parseColor("#F63D3B"));
          } else {
            segment.setBackgroundColor(Color.parseColor("#7B7B7B"));
          }
          i += 1;
        }
        break;
      case 2: 
        while (i < getChildCount())
        {
          View segment = getChildAt(i);
          if (i < 4) {
            segment.setBackgroundColor(Color.parseColor("#FD9B02"));
          } else {
            segment.setBackgroundColor(Color.parseColor("#7B7B7B"));
          }
          i += 1;
        }
        break;
      case 3: 
        while (i < getChildCount())
        {
          getChildAt(i).setBackgroundColor(Color.parseColor("#01C594"));
          i += 1;
        }
        break;
      default: 
        break;
      }
    }
  }
  
  public void setLevelListener(LevelListener listener)
  {
    this.levelListener = listener;
  }
  
  public void setPasswrod(String paramString)
  {
    this.strength = 0;
    // Null or empty input goes straight to level 0 without running the patterns.
    if ((paramString == null) || (paramString.length() <= 0)) {
      updateLevel(0);
      return;
    }
    if (hasSpecialChar(paramString)) {
      this.strength += 1;
    }
    if (hasLetter(paramString)) {
      this.strength += 1;
    }
    if (hasDigit(paramString)) {
      this.strength += 1;
    }
    // "abc" scores 1 and fills two segments; "abc1" scores 2; "ab1!" scores 3 and fills all six.
    updateLevel(this.strength);
  }
}
