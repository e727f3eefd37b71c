/*
 * Stand-in for the map engine's gesture recognition. The map view hands its touches here; a
 * single tap, double tap and long press become calls on the registered listeners (highest
 * priority first, until one returns true). A tap also selects the markers drawn near it.
 */
package com.here.android.mpa.mapping;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.here.android.mpa.common.ViewObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns single taps, double taps and long presses into listener calls. Unlike HERE's map gestures,
 * pans, pinches, rotations, tilts and two-finger taps never reach the listeners here.
 */
public class MapGesture {

    /** The gestures a map reports. */
    public interface OnGestureListener {
        void onPanStart();

        void onPanEnd();

        void onMultiFingerManipulationStart();

        void onMultiFingerManipulationEnd();

        boolean onMapObjectsSelected(List<ViewObject> objects);

        boolean onTapEvent(PointF p);

        boolean onDoubleTapEvent(PointF p);

        void onPinchLocked();

        boolean onPinchZoomEvent(float scaleFactor, PointF p);

        void onRotateLocked();

        boolean onRotateEvent(float rotateAngle);

        boolean onTiltEvent(float angle);

        boolean onLongPressEvent(PointF p);

        void onLongPressRelease();

        boolean onTwoFingerTapEvent(PointF p);
    }

    private final Map map;
    private final float touchRadius;
    private final GestureDetector detector;
    private final List<OnGestureListener> listeners = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private boolean longPressed;

    public MapGesture(Map map, Context context) {
        this.map = map;
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                PointF p = new PointF(e.getX(), e.getY());
                List<ViewObject> selected = objectsNear(p);
                for (OnGestureListener listener : new ArrayList<>(listeners)) {
                    if (listener.onTapEvent(p) || (!selected.isEmpty() && listener.onMapObjectsSelected(selected))) {
                        break;
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnGestureListener listener : new ArrayList<>(listeners)) {
                    if (listener.onDoubleTapEvent(new PointF(e.getX(), e.getY()))) {
                        break;
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                for (OnGestureListener listener : new ArrayList<>(listeners)) {
                    if (listener.onLongPressEvent(new PointF(e.getX(), e.getY()))) {
                        break;
                    }
                }
            }
        });
    }

    /** Listeners of higher priority hear a gesture first. */
    public void addOnGestureListener(OnGestureListener listener, int priority, boolean deliverAfterConsumed) {
        // deliverAfterConsumed is ignored: once a listener returns true, later listeners hear
        // nothing. In HERE's SDK, a listener added with it set to true still receives gestures
        // that were already consumed.
        int index = 0;
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        listeners.add(index, listener);
        priorities.add(index, priority);
    }

    /** A touch on the map view. */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && longPressed) {
            longPressed = false;
            for (OnGestureListener listener : new ArrayList<>(listeners)) {
                listener.onLongPressRelease();
            }
        }
        return handled;
    }

    /** The markers drawn within the touch radius of a pixel. */
    private List<ViewObject> objectsNear(PointF p) {
        List<ViewObject> selected = new ArrayList<>();
        for (MapObject object : map.getMapObjects()) {
            if (object instanceof MapMarker && ((MapMarker) object).getCoordinate() != null) {
                PointF at = map.projectToPixel(((MapMarker) object).getCoordinate());
                if (Math.hypot(at.x - p.x, at.y - p.y) <= touchRadius) {
                    selected.add(object);
                }
            }
        }
        return selected;
    }
}
