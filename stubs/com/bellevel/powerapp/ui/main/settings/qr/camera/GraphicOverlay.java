// Stand-in for the QR camera's drawing overlay (part of the camera device, see
// CameraSourcePreview): the camera draws no frames here, so the overlay stays empty.
package com.bellevel.powerapp.ui.main.settings.qr.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
