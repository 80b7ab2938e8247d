/*
 * Lets a component take the listener that receives QR scan result updates.
 */
package com.bellevel.powerapp.qr;

public interface QrStateChangedListener {

    void setQrStateChangedListener(QrParameterChangedListener listener);
}
