/*
 * Parse "SessionToken" object exposing only its "token" string field, read through getString.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("SessionToken")
public class ParseSessionToken extends ParseObject {
    public String getToken() {
        return this.getString("token");
    }
}
