/*
 * Login chooser panel: a centered box 120 dp tall with a prompt at the top and a horizontal row of
 * 80 dp square buttons below it. init builds the box and the row, and each addButton call appends
 * one button to the row, in call order. A button shows an icon and a label from resource ids and
 * turns gray while pressed. On click it passes PlatformCode.SUCCESS and its id of type T to the
 * SDKCallback, if one was given.
 */
package com.taldario.androidegret;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginView<T> extends FrameLayout {
	RelativeLayout relativeLayout;
	LinearLayout linearLayout;

	public LoginView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Stays null with the single-argument constructor, so button clicks then report nothing.
	 */
	SDKCallback sdkCallback;
	public LoginView(Context context, SDKCallback<String> callback) {
		super(context);
		sdkCallback = callback;
		init(context);
	}

	private View createButton(int res, int name, T id) {
		// Fixed 80 dp cells with zero weight, so the row neither stretches nor shrinks them.
		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(80), DisplayUtil.dip2px(80), 0);
		cellParams.weight = 0;
		RelativeLayout rl = new RelativeLayout(getContext());
		rl.setLayoutParams(cellParams);
		final View buttonBg = new View(getContext());
		buttonBg.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(80), DisplayUtil.dip2px(80));
		imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		buttonBg.setLayoutParams(imgParams);
		// Only the cell handles clicks; the children are made non-clickable below so that taps
		// reach it. A click reports SUCCESS with this button's id.
		rl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sdkCallback != null) {
					sdkCallback.callback(PlatformCode.SUCCESS, id);
				}
			}
		});
		rl.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()== MotionEvent.ACTION_DOWN){
					buttonBg.setBackgroundColor(Color.parseColor("#f0f0f0"));
				}else if(event.getAction()== MotionEvent.ACTION_UP){
					buttonBg.setBackgroundColor(Color.WHITE);
				}
				// Returning false leaves the event unconsumed, so the click listener above still
				// fires.
				return false;
			}
		});

		TextView label = new TextView(getContext());
		label.setTextSize(12);
		label.setText(getContext().getString(name));
		ImageButton imageButton = new ImageButton(getContext());
		imageButton.setImageResource(res);
		imageButton.setBackgroundColor(Color.TRANSPARENT);
		imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int imgWidth = DisplayUtil.dip2px(55);
		RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
		// The 55 dp icon sits 6 dp from the top of the 80 dp cell, and the label sits 8 dp from
		// its bottom.
		lpImg.topMargin = DisplayUtil.dip2px(6);
		lpImg.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lpImg.addRule(RelativeLayout.ALIGN_TOP, -1);
		imageButton.setLayoutParams(lpImg);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp1.bottomMargin = DisplayUtil.dip2px(8);
		label.setLayoutParams(lp1);
		label.setTextColor(Color.DKGRAY);

		// Added first, the background is drawn beneath the label and icon.
		rl.addView(buttonBg);
		rl.addView(label);
		rl.addView(imageButton);
		buttonBg.setClickable(false);
		label.setClickable(false);
		imageButton.setClickable(false);
		return rl;
	}

	/**
	 * Needs the row that init creates; both constructors run init.
	 */
	public void addButton(int res, int name, T id) {
		View v = createButton(res, name, id);
		linearLayout.addView(v);
	}
	private void init(Context context){
		// Sets the shared scale before any dip2px call below.
		DisplayUtil.setContext(context);

		relativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(120));
		p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		relativeLayout.setLayoutParams(p);
		addView(relativeLayout);

		TextView tv = new TextView(context);
		tv.setTextColor(Color.DKGRAY);
		tv.setTextSize(14);
		tv.setText(context.getString(R.string.pleaseLogin));

		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		p2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		p2.topMargin = DisplayUtil.dip2px(8);
		tv.setLayoutParams(p2);
		relativeLayout.addView(tv);

		// The button row starts 28 dp down and is 90 dp tall, ending at 118 dp inside the 120 dp
		// box, below the prompt placed 8 dp from the top.
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(90));
		p3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		p3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		p3.topMargin = DisplayUtil.dip2px(28);
		linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(p3);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		relativeLayout.addView(linearLayout);
	}
}
