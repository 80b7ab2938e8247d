package com.bellevel.powerapp.ui.main.settings.qr;

import androidx.annotation.Nullable;

import com.bellevel.powerapp.common.uri.WbUriHandler;

/**
 * Takes what the QR scanner reads. The activity that hosts the scanner fragments implements it.
 */
public interface WbUriBarcodeProcessor {
    /**
     * Called with each scanned code, parsed; null when the code is not a Bellevel URI.
     */
    void processWbUri(@Nullable WbUriHandler uriHandler);

    /**
     * The scanner attaches itself while its view exists, and passes null when its view goes.
     */
    void attachQrScanner(@Nullable QrScanner qrScanner);
}
