package com.bellevel.powerapp.communication.scanner;

/**
 * Exception thrown by {@link BleMonitorScanner} when the error occurs while starting or stopping BLE scanning.
 *
 */
public class BleScanException extends Exception {

    /**
     * Either {@link no.nordicsemi.android.support.v18.scanner.ScanCallback} error code or <code>-1</code> when cause was Throwable.
     */
    private final int errorCode;

    /**
     * Creates an instance of this exception.
     *
     * @param errorCode error code from {@link no.nordicsemi.android.support.v18.scanner.ScanCallback}
     */
    public BleScanException(int errorCode) {
        // No cause is set here, so the code alone identifies the failure.
        this.errorCode = errorCode;
    }

    /**
     * Creates an instance of this exception.
     *
     * @param cause cause of the error
     */
    public BleScanException(Throwable cause) {
        super(cause);
        // -1 marks a failure caused by a throwable rather than a scan error code.
        this.errorCode = -1;
    }

    @Override
    public String toString() {
        // The error code comes first, followed by the default description that includes any cause.
        return "BLEScanException{" +
                "errorCode=" + this.errorCode +
                "} " + super.toString();
    }
}
