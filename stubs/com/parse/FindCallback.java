// Stand-in for the Parse Android SDK's FindCallback (SDK not served): called on the main thread
// with the query's results or the error.
package com.parse;

import java.util.List;

public interface FindCallback<T extends ParseObject> {
    void done(List<T> objects, ParseException e);
}
