// Stand-in for the Parse Android SDK's ParseRole (SDK not served): objects of the _Role class.
package com.parse;

@ParseClassName("_Role")
public class ParseRole extends ParseObject {
    public ParseRole() {
    }
}
