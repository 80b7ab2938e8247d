// Stand-in for the QR camera, a device: no camera or barcode decoder runs here. In the app this
// view shows the camera picture, and the decoder reports the text of each QR code it reads. Here a
// code is held up to the camera by calling scan(text) (a test does it); while the preview is
// started, the text goes to the listener that started it.
package com.bellevel.powerapp.ui.main.settings.qr.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraSourcePreview extends FrameLayout {

    public interface OnCodeScannedListener {
        void onCodeScanned(String rawValue);
    }

    private OnCodeScannedListener listener;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(OnCodeScannedListener listener) {
        this.listener = listener;
    }

    public void stop() {
        listener = null;
    }

    /**
     * The camera reads a QR code holding rawValue. Returns false when the camera is stopped and
     * nothing was read.
     */
    public boolean scan(String rawValue) {
        final OnCodeScannedListener current = listener;
        if (current == null) {
            return false;
        }
        current.onCodeScanned(rawValue);
        return true;
    }
}
