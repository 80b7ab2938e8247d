/*
 * Supplies a readable stream opened from a Context; opening may throw IOException.
 */
package com.bellevel.powerapp.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public interface BundledRealm {

  InputStream openAsStream(Context context) throws IOException;

}
