/*
 * Assigns HandCameraActivity's annotated fields to views found by id under a source view. Clicks
 * on take_picture and navigation_left_button are routed to its onClick through debouncing
 * listeners. The constructor does every lookup and fails if a required view is missing or has the
 * wrong type. unbind reverses this once by clearing all fields and both listeners, and a second
 * call throws IllegalStateException.
 */
package com.gallarex.mitefen.activity.camera;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.FingerScanView;
import com.gallarex.mitefen.view.HandScanView;

public class HandCameraActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings were already
     * released.
     */
    private HandCameraActivity target;
    /**
     * Kept so that unbind can still detach the click listeners after the target's fields have been
     * nulled.
     */
    private View               takePictureView;
    private View               navigationLeftButtonView;

    public HandCameraActivity_ViewBinding (final HandCameraActivity target, View source) {
        this.target = target;
        // Reused for each view that needs both a field and a click listener.
        View view;
        target.cam_camera = Utils.findRequiredViewAsType(source, R.id.cam_camera, "field 'cam_camera'", CameraView.class);
        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
        target.scan_view = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scan_view'", HandScanView.class);
        target.cam_cover = Utils.findRequiredViewAsType(source, R.id.cam_cover, "field 'cam_cover'", ImageView.class);
        target.tv_leftOrRight = Utils.findRequiredViewAsType(source, R.id.tv_leftOrRight, "field 'tv_leftOrRight'", TextView.class);
        // Looked up first as a plain View so the same instance receives the listener, then cast
        // for the Button field.
        view = Utils.findRequiredView(source, R.id.take_picture, "field 'take_picture' and method 'onClick'");
        target.take_picture = Utils.castView(view, R.id.take_picture, "field 'take_picture'", Button.class);
        takePictureView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // processed, so a quick double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        target.linear_bottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linear_bottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.navigation_left_button, "field 'navigation_left_button' and method 'onClick'");
        target.navigation_left_button = Utils.castView(view, R.id.navigation_left_button, "field 'navigation_left_button'", Button.class);
        navigationLeftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
        target.hand_icon = Utils.findRequiredViewAsType(source, R.id.hand_icon, "field 'hand_icon'", ImageView.class);
        target.constr_all = Utils.findRequiredViewAsType(source, R.id.constr_all, "field 'constr_all'", ConstraintLayout.class);
        target.constr_hand_loading = Utils.findRequiredViewAsType(source, R.id.constr_hand_loading, "field 'constr_hand_loading'", ConstraintLayout.class);
        target.loading_tv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loading_tv'", TextView.class);
        // The layout id scan_finger binds to the field finger_scan. The two names differ.
        target.finger_scan = Utils.findRequiredViewAsType(source, R.id.scan_finger, "field 'finger_scan'", FingerScanView.class);
        target.hand_camera_sign = Utils.findRequiredViewAsType(source, R.id.hand_camera_sign, "field 'hand_camera_sign'", TextView.class);
    }

    @Override
    public void unbind () {
        HandCameraActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any repeated call reaches the exception above.
        this.target = null;

        target.cam_camera = null;
        target.image_view = null;
        target.scan_view = null;
        target.cam_cover = null;
        target.tv_leftOrRight = null;
        target.take_picture = null;
        target.linear_bottom = null;
        target.navigation_left_button = null;
        target.hand_icon = null;
        target.constr_all = null;
        target.constr_hand_loading = null;
        target.loading_tv = null;
        target.finger_scan = null;
        target.hand_camera_sign = null;

        // Removing the listeners drops their references to the target activity.
        takePictureView.setOnClickListener(null);
        takePictureView = null;
        navigationLeftButtonView.setOnClickListener(null);
        navigationLeftButtonView = null;
    }
}
