// Stand-in for the Parse Android SDK's GetCallback (SDK not served): called on the main thread
// with the object or the error.
package com.parse;

public interface GetCallback<T extends ParseObject> {
    void done(T object, ParseException e);
}
