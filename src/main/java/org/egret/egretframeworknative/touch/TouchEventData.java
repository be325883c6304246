/*
 * Copies the action, action index and per-pointer ids and coordinates out of a MotionEvent into
 * plain fields and arrays, so the data can be used after the event itself is gone.
 */
package org.egret.egretframeworknative.touch;

import android.view.MotionEvent;

class TouchEventData {
    public int action;
    public int actionIndex;
    public int pointerCount;
    public int[] pointerIds;
    public float[] pointerX;
    public float[] pointerY;

    public void updateFrom(final MotionEvent event) {
        action = event.getAction();
        actionIndex = event.getActionIndex();
        pointerCount = event.getPointerCount();

        // Each update discards the previous arrays; they stay null when the event reports no
        // pointers, and otherwise get fresh arrays of exactly pointerCount entries.
        pointerIds = null;
        pointerX = null;
        pointerY = null;

        if(pointerCount > 0) {
            pointerIds = new int[pointerCount];
            pointerX = new float[pointerCount];
            pointerY = new float[pointerCount];

            for(int i=0; i< pointerCount; ++i) {
                pointerIds[i] = event.getPointerId(i);
                pointerX[i] = event.getX(i);
                pointerY[i] = event.getY(i);
            }
        }
    }
}
