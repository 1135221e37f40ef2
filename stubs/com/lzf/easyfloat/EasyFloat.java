// Replacement for the EasyFloat library, not served here: floats a view over an activity's
// content, found again by its tag; a finger may drag it, and it may settle on a side when let go.
package com.lzf.easyfloat;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void show(Activity activity, String tag) {
        setVisibility(activity, tag, View.VISIBLE);
    }

    public static void hide(Activity activity, String tag) {
        setVisibility(activity, tag, View.GONE);
    }

    public static void dismiss(Activity activity, String tag) {
        View view = content(activity).findViewWithTag(tag);
        if (view != null) {
            content(activity).removeView(view);
        }
    }

    private static void setVisibility(Activity activity, String tag, int visibility) {
        View view = content(activity).findViewWithTag(tag);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static class Builder {
        private final FloatLayout floatLayout;

        Builder(Activity activity) {
            floatLayout = new FloatLayout(activity);
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            View view = LayoutInflater.from(floatLayout.getContext()).inflate(layoutId, floatLayout, false);
            floatLayout.addView(view);
            invokeView.invoke(view);
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            floatLayout.dragEnable = dragEnable;
            return this;
        }

        public Builder setTag(String tag) {
            floatLayout.setTag(tag);
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            floatLayout.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            floatLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            floatLayout.setTranslationX(offsetX);
            floatLayout.setTranslationY(offsetY);
            return this;
        }

        public void show() {
            content((Activity) floatLayout.getContext()).addView(floatLayout);
            Log.d("EasyFloat", "show " + floatLayout.getTag() + " at gravity 0x"
                    + Integer.toHexString(((FrameLayout.LayoutParams) floatLayout.getLayoutParams()).gravity)
                    + ", offset y " + floatLayout.getTranslationY() + " px");
        }
    }

    /** Moves with a finger once it passes the touch slop, so a tap still reaches the view inside. */
    private static class FloatLayout extends FrameLayout {
        /**
         * Drag stays off unless setDragEnable(true) is called, because this field starts false in
         * this stub, unlike EasyFloat, whose floats can be dragged by default. As a result, a
         * float built here without that call ignores touches it does not pass down to its child,
         * and never moves.
         */
        private boolean dragEnable;
        private SidePattern sidePattern;
        private boolean dragging;
        private float downX, downY, startX, startY;

        FloatLayout(Activity activity) {
            super(activity);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragging = false;
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                dragging = Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > slop;
            }
            return dragEnable && dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (!dragEnable || action == MotionEvent.ACTION_DOWN) {
                return dragEnable;
            }
            setTranslationX(startX + event.getRawX() - downX);
            setTranslationY(startY + event.getRawY() - downY);
            if (action == MotionEvent.ACTION_UP && sidePattern == SidePattern.RESULT_HORIZONTAL) {
                int parentWidth = ((View) getParent()).getWidth();
                boolean nearerLeft = getX() + getWidth() / 2f < parentWidth / 2f;
                setTranslationX(nearerLeft ? -getLeft() : parentWidth - getWidth() - getLeft());
            }
            return true;
        }
    }
}
