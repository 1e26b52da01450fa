package com.calnolor.heepay.ui.widget.gifview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The welcome screen's loading picture; it shows its drawable as an ImageView does.
 */
public class GifView extends ImageView {

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
