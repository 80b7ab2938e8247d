/*
 * Callback that receives QR scan result text and whether an icon is shown.
 */
package com.bellevel.powerapp.qr;

public interface QrParameterChangedListener {
    void setQrScanResultMessage(String message);

    void setIconVisibility(boolean visible);
}
