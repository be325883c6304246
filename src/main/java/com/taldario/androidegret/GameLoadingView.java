package com.taldario.androidegret;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameLoadingView extends FrameLayout {
	protected static final String TAG = "GameLoadingViewTag";
	private LaunchCallback launchCallback;
	private RelativeLayout relativeLayout;
	private View bgBarView;
	private View frontBarView;
	/**
	 * Track width in pixels, 65% of the screen width; progress widths are computed as fractions of
	 * it.
	 */
	private int progressWidth;
	private TextView tv;
	private boolean isError = false;
	public void addCallback(LaunchCallback callback) {
		launchCallback = callback;
	}

	public void showLoading() {
		tv.setVisibility(VISIBLE);
		frontBarView.setVisibility(VISIBLE);
		bgBarView.setVisibility(VISIBLE);
	}

	public void hideLoading() {
		tv.setVisibility(GONE);
		frontBarView.setVisibility(GONE);
		bgBarView.setVisibility(GONE);
	}

	public GameLoadingView(Context context) {
		super(context);
		// Sets the shared scale that every dip2px call below uses, so it must run before them.
		DisplayUtil.setContext(context);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// Sizes below come from the whole display in pixels, not from this view's eventual size.
		display.getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(relativeLayout);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		ImageView launcherImageView = new ImageView(context);
		launcherImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		launcherImageView.setImageResource(R.drawable.launcher);
		launcherImageView.setLayoutParams(p);
		relativeLayout.addView(launcherImageView);

		tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		progressLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The status text sits 22% of the screen height above the bottom, e.g. 422 px on a 1920 px
		// tall screen.
		progressLp.bottomMargin = (int) (screenHeight * 0.22);
		tv.setLayoutParams(progressLp);
		tv.setText(getResources().getString(R.string.launching));
		this.relativeLayout.addView(tv);
		tv.setTextSize(14);//单位默认是SP
		tv.setShadowLayer(3, 0, 0, Color.BLACK);

		TextView copyRightTv = new TextView(context);
		copyRightTv.setTextColor(Color.WHITE);
		copyRightTv.setTextSize(12);//单位默认是SP
		RelativeLayout.LayoutParams copyRightLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		copyRightLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		copyRightLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		copyRightLp.bottomMargin = DisplayUtil.dip2px(20);
		copyRightTv.setLayoutParams(copyRightLp);
		copyRightTv.setText(getResources().getString(R.string.launchCopyRight));
		copyRightTv.setShadowLayer(3, 0, 0, Color.BLACK);

		relativeLayout.addView(copyRightTv);
		bgBarView = new View(context);
		bgBarView.setBackgroundColor(Color.DKGRAY);
		relativeLayout.addView(bgBarView);
		RelativeLayout.LayoutParams progressBarBgLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressWidth = (int) (screenWidth * 0.65);
		progressBarBgLp.width = progressWidth;
		progressBarBgLp.height = DisplayUtil.dip2px(5);
		// Centers the track horizontally: on a 1080 px wide screen the track is 702 px wide with a
		// 189 px left margin.
		progressBarBgLp.leftMargin = (screenWidth - progressBarBgLp.width)/2;
		progressBarBgLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		progressBarBgLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Places the track 30 dp higher than the status text's bottom margin.
		progressBarBgLp.bottomMargin = progressLp.bottomMargin + DisplayUtil.dip2px(30);
		bgBarView.setLayoutParams(progressBarBgLp);


		frontBarView = new View(context);
		frontBarView.setBackgroundColor(Color.GREEN);
		relativeLayout.addView(frontBarView);
		RelativeLayout.LayoutParams progressBarLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The fill starts empty and grows rightward from the track's left edge.
		progressBarLp.width = 0;
		// The fill is 3 dp tall at 31 dp, so it lies inside the 5 dp track spanning 30 to 35 dp,
		// with 1 dp of track showing above and below.
		progressBarLp.height = DisplayUtil.dip2px(3);
		progressBarLp.leftMargin = (screenWidth - progressBarBgLp.width)/2;
		progressBarLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		progressBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		progressBarLp.bottomMargin = progressLp.bottomMargin + DisplayUtil.dip2px(31);
		frontBarView.setLayoutParams(progressBarLp);

		isError = false;
		hideLoading();
	}
	public void onGameZipUpdateProgress(float zipProgress) {
		tv.setText(getResources().getString(R.string.unziping));
		ViewGroup.LayoutParams progressBarLp = frontBarView.getLayoutParams();
		// Progress is a percentage: 50 on a 702 px track gives 351 px.
		progressBarLp.width = (int) (progressWidth * zipProgress / 100.0f);
		frontBarView.setBackgroundColor(Color.GREEN);
		Log.d(TAG, "zipProgress" + zipProgress);
	}
	public void showError() {
		tv.setText(getResources().getString(R.string.connectingError));
		ViewGroup.LayoutParams progressBarLp = frontBarView.getLayoutParams();
		// On error the bar is set to a fixed 15 px width and turned red, until the next progress
		// or success turns it green again.
		progressBarLp.width = 15;
		frontBarView.setBackgroundColor(Color.RED);
	}
	public void onProgress(float progress) {
		tv.setText(getResources().getString(R.string.progressing));
		ViewGroup.LayoutParams progressBarLp = frontBarView.getLayoutParams();
		// Same scaling as unzip progress, under a different status text.
		progressBarLp.width = (int) (progressWidth * progress / 100.0f);
		frontBarView.setBackgroundColor(Color.GREEN);
		Log.d(TAG, "onProgress" + progress);
	}
	public void onGameZipUpdateError() {
		showError();
		Log.d(TAG, "onGameZipUpdateError" + tv.toString());
		isError = true;
		// Without a callback, the view only shows the error.
		if (launchCallback != null) launchCallback.onError();
	}
	public void onGameZipUpdateSuccess() {
		isError = false;
		tv.setText(getResources().getString(R.string.entering));
		ViewGroup.LayoutParams progressBarLp = frontBarView.getLayoutParams();
		// The bar fills the full track, and the error flag is cleared, before the callback hears
		// of success.
		progressBarLp.width = progressWidth;
		frontBarView.setBackgroundColor(Color.GREEN);
		Log.d(TAG, "onGameZipUpdateSuccess");
		if (launchCallback != null) {
			launchCallback.onSuccess();
		}
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a callback set, its return value decides whether the touch is consumed, and the
		// view's default handling is skipped.
		if (launchCallback != null) return launchCallback.onTouch(event);
		return super.onTouchEvent(event);
	}
}
