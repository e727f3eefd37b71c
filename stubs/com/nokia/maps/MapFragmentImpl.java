/*
 * Stand-in for the SDK's native map engine and renderer behind the map fragments. The map view
 * is a plain view; its touches go to the MapGesture. On init the engine starts (MapEngine: one
 * answer on the main looper) and, once it has, the Map, MapGesture and PositionIndicator are
 * there. Copyright and clip values are only kept. The composite fragments use it as
 * MapFragmentDelegate, with the view's size and a plain ARController.
 */
package com.nokia.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.here.android.mpa.ar.ARController;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.OnScreenCaptureListener;
import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.mapping.OnMapRenderListener;
import com.here.android.mpa.mapping.PositionIndicator;

public class MapFragmentImpl {
    private View view;
    private Map map;
    private MapGesture mapGesture;
    private View.OnTouchListener touchListener;
    private ViewRect clipRect;
    private Rect copyrightBoundaryRect;
    private CopyrightLogoPosition copyrightLogoPosition = CopyrightLogoPosition.BOTTOM_CENTER;
    private int copyrightMargin;
    private final ARController arController = new ARController();

    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null && touchListener.onTouch(v, event)) {
                    return true;
                }
                return mapGesture != null && mapGesture.onTouchEvent(event);
            }
        });
        if (map != null) {
            map.setView(view);
        }
        return view;
    }

    public void init(final ApplicationContext applicationContext, final OnEngineInitListener listener) {
        MapEngine.getInstance().init(applicationContext, new OnEngineInitListener() {
            @Override
            public void onEngineInitializationCompleted(Error error) {
                if (error == Error.NONE && map == null) {
                    map = new Map();
                    map.setView(view);
                    mapGesture = new MapGesture(map, applicationContext.getContext().getApplicationContext());
                }
                listener.onEngineInitializationCompleted(error);
            }
        });
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
        map.setView(view);
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }

    public int getWidth() {
        return view == null ? 0 : view.getWidth();
    }

    public int getHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public ARController getARController() {
        return arController;
    }

    public PositionIndicator getPositionIndicator() {
        return map == null ? null : map.getPositionIndicator();
    }

    public void getScreenCapture(OnScreenCaptureListener listener) {
        // The capture is just the plain coloured view drawn into a bitmap, so it holds no map
        // imagery, unlike the SDK's screen capture of the rendered map.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onScreenCaptured(bitmap);
    }

    public void onInflate(AttributeSet attrs, Bundle savedInstanceState) {
    }

    /**
     * Resume and pause do nothing here, whereas the SDK's fragment resumes and pauses its map
     * engine and rendering with the lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        view = null;
        if (map != null) {
            map.setView(null);
        }
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    /** The stand-in has no draggable markers, icon gestures or render frames to report. */
    public void setMapMarkerDragListener(MapMarker.OnDragListener listener) {
    }

    public void addIconGestureListener(MapView.IconGestureListener listener) {
    }

    public void removeIconGestureListener(MapView.IconGestureListener listener) {
    }

    public void addOnMapRenderListener(OnMapRenderListener listener) {
    }

    public void removeOnMapRenderListener(OnMapRenderListener listener) {
    }

    public ViewRect getClipRect() {
        return clipRect;
    }

    public void setClipRect(ViewRect rect) {
        clipRect = rect;
    }

    /**
     * The centre is ignored and only the rectangle is kept, whereas the SDK also moves the map's
     * transform centre to it.
     */
    public void setClipRect(ViewRect rect, PointF center) {
        clipRect = rect;
    }

    public Rect getCopyrightBoundaryRect() {
        return copyrightBoundaryRect;
    }

    public void setCopyrightBoundaryRect(Rect rect) {
        copyrightBoundaryRect = rect;
    }

    public CopyrightLogoPosition getCopyrightLogoPosition() {
        return copyrightLogoPosition;
    }

    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
        copyrightLogoPosition = position;
    }

    public int getCopyrightMargin() {
        return copyrightMargin;
    }

    public void setCopyrightMargin(int margin) {
        copyrightMargin = margin;
    }

    public int getCopyrightLogoWidth() {
        return 0;
    }

    public int getCopyrightLogoHeight() {
        return 0;
    }
}
