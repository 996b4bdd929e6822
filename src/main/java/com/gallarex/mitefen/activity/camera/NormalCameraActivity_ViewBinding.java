/*
 * Connects NormalCameraActivity to its layout by looking up each bound view by id and storing it
 * in the activity's matching field. The six clickable views also get a listener that forwards to
 * the activity's single onClick, which tells them apart by view id. The binder keeps its own
 * references to those six views, so unbind can remove their listeners after it has cleared the
 * activity's fields. Construction must happen after the layout is inflated, and unbind may run
 * only once.
 */
package com.gallarex.mitefen.activity.camera;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.CircleScanView;
import com.gallarex.mitefen.view.CropView;
import com.gallarex.mitefen.view.LandmarkView;

public class NormalCameraActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private NormalCameraActivity target;

    /**
     * Each required lookup fails with the given description if the layout lacks the id. The whole
     * binding therefore fails together, not leaving some fields unset.
     */
    public NormalCameraActivity_ViewBinding(NormalCameraActivity target, View source) {
        this.target = target;

        target.cam_camera = Utils.findRequiredViewAsType(source, R.id.cam_camera, "field 'cam_camera'", CameraView.class);
        View view;
        // A view is looked up once and then cast. The same instance fills the activity field and
        // the binder's own field, which unbind uses to remove the listener.
        view = Utils.findRequiredView(source, R.id.take_picture, "field 'take_picture' and method 'onClick'");
        target.take_picture = Utils.castView(view, R.id.take_picture, "field 'take_picture'", Button.class);
        this.take_picture = view;
        // Routes through DebouncingOnClickListener, so rapid repeat taps are collapsed before they
        // reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields that only show content or get updated are bound without a listener.
        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
        // Same pattern as take_picture: the activity field, the binder's own reference and a
        // debounced forward to onClick.
        view = Utils.findRequiredView(source, R.id.navigation_left_button, "field 'navigation_left_button' and method 'onClick'");
        target.navigation_left_button = Utils.castView(view, R.id.navigation_left_button, "field 'navigation_left_button'", Button.class);
        this.navigation_left_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This button switches the camera facing, by way of the activity's onClick.
        view = Utils.findRequiredView(source, R.id.navigation_right_button, "field 'navigation_right_button' and method 'onClick'");
        target.navigation_right_button = Utils.castView(view, R.id.navigation_right_button, "field 'navigation_right_button'", Button.class);
        this.navigation_right_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.navigation_title = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigation_title'", TextView.class);
        target.relative_layout_1 = Utils.findRequiredViewAsType(source, R.id.relative_layout_1, "field 'relative_layout_1'", RelativeLayout.class);
        target.cam_scan = Utils.findRequiredViewAsType(source, R.id.cam_scan, "field 'cam_scan'", CircleScanView.class);
        target.aging_loading = Utils.findRequiredViewAsType(source, R.id.aging_loading, "field 'aging_loading'", LinearLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
        target.image_crop_view = Utils.findRequiredViewAsType(source, R.id.image_crop_view, "field 'image_crop_view'", CropView.class);
        // This is the album picker. It stays hidden unless the camera type turns it on.
        view = Utils.findRequiredView(source, R.id.img_pick_album, "field 'img_pick_album' and method 'onClick'");
        target.img_pick_album = Utils.castView(view, R.id.img_pick_album, "field 'img_pick_album'", ImageView.class);
        this.img_pick_album = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both confirm-bar buttons, btn_wrong and btn_right, share the single onClick handler.
        view = Utils.findRequiredView(source, R.id.btn_wrong, "field 'btn_wrong' and method 'onClick'");
        target.btn_wrong = Utils.castView(view, R.id.btn_wrong, "field 'btn_wrong'", Button.class);
        this.btn_wrong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
        this.btn_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.constr_confirm = Utils.findRequiredViewAsType(source, R.id.constr_confirm, "field 'constr_confirm'", ConstraintLayout.class);
        target.landmark_view = Utils.findRequiredViewAsType(source, R.id.landmark_view, "field 'landmark_view'", LandmarkView.class);
    }

    @Override
    public void unbind() {
        NormalCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each activity field. Code in the activity that runs after unbind sees null views.
        target.cam_camera = null;
        target.take_picture = null;
        target.image_view = null;
        target.navigation_left_button = null;
        target.navigation_right_button = null;
        target.navigation_title = null;
        target.relative_layout_1 = null;
        target.cam_scan = null;
        target.aging_loading = null;
        target.title_tv = null;
        target.progress_tv = null;
        target.image_crop_view = null;
        target.img_pick_album = null;
        target.btn_wrong = null;
        target.btn_right = null;
        target.constr_confirm = null;
        target.landmark_view = null;
        // Removes each listener through the binder's saved reference, because the activity fields
        // above are already null.
        take_picture.setOnClickListener(null);
        take_picture = null;
        navigation_left_button.setOnClickListener(null);
        navigation_left_button = null;
        navigation_right_button.setOnClickListener(null);
        navigation_right_button = null;
        img_pick_album.setOnClickListener(null);
        img_pick_album = null;
        btn_wrong.setOnClickListener(null);
        btn_wrong = null;
        btn_right.setOnClickListener(null);
        btn_right = null;
    }

    /**
     * Kept only so unbind can remove this view's click listener; the other five View fields below
     * serve the same purpose.
     */
    private View take_picture;

    private View navigation_left_button;

    private View navigation_right_button;

    private View img_pick_album;

    private View btn_wrong;

    private View btn_right;
}
