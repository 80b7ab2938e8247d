// Stand-in for the Parse Android SDK's ParseFile (SDK not served): file data that save() stores
// in the in-process LocalParseServer, which gives it its unique name and URL.
package com.parse;

public class ParseFile {
    private String name;
    private String url;
    private byte[] data;
    private final String contentType;

    public ParseFile(String name, byte[] data, String contentType) {
        if (data == null) {
            throw new IllegalArgumentException("data may not be null.");
        }
        this.name = name;
        this.data = data.clone();
        this.contentType = contentType;
    }

    ParseFile(String name, String url) {
        this.name = name;
        this.url = url;
        this.contentType = null;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDirty() {
        return url == null;
    }

    public void save() throws ParseException {
        if (!isDirty()) {
            return;
        }
        Parse.checkInit();
        String[] stored = LocalParseServer.get().saveFile(name, data, contentType, ParseUser.currentSessionToken());
        name = stored[0];
        url = stored[1];
    }
}
