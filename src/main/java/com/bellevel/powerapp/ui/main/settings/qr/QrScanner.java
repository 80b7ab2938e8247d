package com.bellevel.powerapp.ui.main.settings.qr;

/**
 * Scanner that reads QR codes and shows the scan result message.
 */
public interface QrScanner {
    /**
     * Called with false while a scanned code is being handled.
     */
    void startScanning(boolean start);

    /**
     * isError marks the message as a failure.
     */
    void setQrScanResultMessage(String message, boolean isError);
}
