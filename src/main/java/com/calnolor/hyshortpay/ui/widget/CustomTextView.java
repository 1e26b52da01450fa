/*
 * A TextView that shrinks its font so the text fits on the view's width. Whenever the text or the
 * width changes, it binary-searches between the minimum size and the size the view had at
 * construction. Each candidate is measured with a private Paint copy, and the result is applied in
 * pixels.
 */
package com.calnolor.hyshortpay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;

public class CustomTextView extends TextView{
    /**
     * A scratch paint, so trial sizes never touch the view's own paint.
     */
    private final Paint paint = new Paint();

    // Minimum text size, from the attribute or setMinTextSize
    private float minTextSize = 10f;

    // Maximum text size, the view's text size at construction
    private float maxTextSize = 0;


    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyleAttr, 0);
        minTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, minTextSize);
        a.recycle();
        // Captured once here, so later setTextSize calls from autoScaleText never lower the
        // ceiling and the text can grow back when it gets shorter.
        maxTextSize = getTextSize();
    }


    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Taken as pixels, like the attribute value, and applied at the next text or width change.
     */
    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    // Binary search for the largest text size that fits the available width
    private void autoScaleText(String text,int viewWidth) {
        // Before the first layout the width is 0, so text set at that point is sized later by
        // onSizeChanged.
        if (viewWidth <= 0 || TextUtils.isEmpty(text) || text.length() == 0)
            return;
        int targetWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        paint.set(this.getPaint());
        // The search narrows copies, so each text starts again from the full min..max range.
        float lower = minTextSize, upper = maxTextSize;
        // Stops once the range is within 0.5 px. lower is only ever a size that measured narrower
        // than the target, or the minimum itself. Example: min 10, max 40, text fitting up to
        // about 30 px: 25 fits, 32.5 is too wide, 28.75 fits, and so on until the range narrows.
        while ((upper - lower) > 0.5f) {
            float size = (upper + lower) / 2;
            paint.setTextSize(size);
            if (paint.measureText(text) >= targetWidth)
                upper = size;
            else
                lower = size;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lower);

    }

    @Override
    protected void onTextChanged(CharSequence text, int start,int before, int after) {
        // Uses the current width, so text changed before layout is skipped here.
        autoScaleText(text.toString(),this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width matters to the search, so height-only changes are ignored.
        if (w != oldw) {
            String text = getText().toString();
            autoScaleText(text,this.getWidth());
        }
    }
}
