package com.bririrex.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.sgjiujiu.R;

/**
 * The splash shown over the game while it starts: the picture for the game's orientation, for
 * SHOW_MS, then the callback.
 */
public class SplashDialog {
	static final long SHOW_MS = 2000;

	public interface ICallBack {
		void onResult();
	}

	/** orientation: 2 landscape, otherwise portrait. */
	public static void show(Activity activity, int orientation, final ICallBack callBack) {
		final Dialog dialog = new Dialog(activity, R.style.bririrex_dialog_style);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(orientation == 2 ? R.drawable.splash_landscape : R.drawable.splash_portrait);
		dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCancelable(false);
		dialog.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				callBack.onResult();
			}
		}, SHOW_MS);
	}
}
