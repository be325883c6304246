/*
 * Listener for loading results: success, error and forwarded touches.
 */
package com.taldario.androidegret;

import android.view.MotionEvent;

public interface LaunchCallback {
	void onSuccess();
	void onError();
	boolean onTouch(MotionEvent event);
}
