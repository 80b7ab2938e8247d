/*
 * Exposes a JNI USB device reset, guarded by whether the 'ioctl_access' library loaded. The static
 * block runs once at class initialization and records the outcome in nativeLibraryLoaded, logging
 * a load failure instead of throwing it.
 */
package com.bellevel.powerapp.communication.util;

import com.bellevel.powerapp.common.logger.TLog;

public final class IoctlAccess {
    private static boolean nativeLibraryLoaded = false;
    static
    {
        try
        {
            System.loadLibrary("ioctl_access");
            nativeLibraryLoaded = true;
        }
        catch (Exception exception)
        {
            TLog.w(exception, "Error while loading 'ioctl_access' native module.");
            nativeLibraryLoaded = false;
        }
        catch (UnsatisfiedLinkError error)
        {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs this separate catch
            // to keep the class usable when the library is missing.
            TLog.w("Error while loading 'ioctl_access' native module: " + error);
            nativeLibraryLoaded = false;
        }
    }

    private static native boolean ioctlUsbDeviceReset(int fileDescriptor);

    public static boolean nativeUsbDeviceReset(int fileDescriptor)
    {
        // Without the library, false is returned and the native method is never called.
        if (!nativeLibraryLoaded)
        {
            TLog.w("JNI library not loaded!");
            return false;
        }

        return ioctlUsbDeviceReset(fileDescriptor);
    }
}
