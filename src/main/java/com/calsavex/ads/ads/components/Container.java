/*
 * Builds a RelativeLayout that holds an ad view and a top-right close button, and makes it an
 * activity's entire content view. Padding and close-button behaviour come from the
 * ComponentProperties getters paddingX, paddingY, closeButton and closeButtonDelay. The close
 * button's container starts hidden and appears after the delay. Click, render and open events go
 * to listeners that may be left unset.
 */
package com.calsavex.ads.ads.components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The frame an ad renders in: the ad view, and a close button shown after "closeButtonDelay" ms
 * when "closeButton" is set.
 */
public class Container extends ComponentProperties {
    public interface OnCloseListener {
        void onClose();
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnRenderListener {
        void onRender();
    }

    private final RelativeLayout layout;
    private final FrameLayout closeButtonContainer;
    private final TextView closeButton;
    private OnCloseListener onCloseListener;
    private OnOpenListener onOpenListener;
    private OnRenderListener onRenderListener;

    public Container(Context context) {
        layout = new RelativeLayout(context);
        closeButtonContainer = new FrameLayout(context);
        closeButton = new TextView(context);
        closeButton.setText("X");
        // The listener is read when the click happens, so setting it after construction still
        // takes effect; with no listener set, the click does nothing.
        closeButton.setOnClickListener(v -> {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
        closeButtonContainer.addView(closeButton);
        // Starts hidden, so the button appears only when render schedules it.
        closeButtonContainer.setVisibility(View.GONE);
    }

    public ViewGroup getLayout() {
        return layout;
    }

    public View getCloseButton() {
        return closeButton;
    }

    public View getCloseButtonContainer() {
        return closeButtonContainer;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        onRenderListener = listener;
    }

    /** Puts the ad view in the activity, then tells render and open. */
    public void render(Activity activity, View adView) {
        // paddingX pads the left and right sides, and paddingY pads the top and bottom.
        layout.setPadding(getInt("paddingX"), getInt("paddingY"), getInt("paddingX"), getInt("paddingY"));
        layout.addView(adView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams corner = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        corner.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        corner.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Added after the ad view so that it draws above the ad in the top-right corner.
        layout.addView(closeButtonContainer, corner);
        // Replaces the activity's whole content with this layout.
        activity.setContentView(layout);
        // Render is reported before open, and both are reported right after the content is set,
        // before the close button's delay starts.
        if (onRenderListener != null) {
            onRenderListener.onRender();
        }
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
        if (getBoolean("closeButton")) {
            // The delay is in milliseconds, so a closeButtonDelay of 3000 shows the button three
            // seconds after render; without closeButton the button stays hidden.
            layout.postDelayed(() -> closeButtonContainer.setVisibility(View.VISIBLE), getInt("closeButtonDelay"));
        }
    }
}
