/*
 * Collects formatted pieces of diagnostic text under a header. Each feedInfo call appends one
 * InfoFormatter result to the body, and toString gives the header, a newline, the body and a
 * newline.
 */
package com.bellevel.powerapp.diagnostics;

import androidx.annotation.NonNull;

public class InfoBlock{

    private final InfoFormatter infoFormatter;
    private String header;
    private String body = "";
    public InfoBlock(InfoFormatter infoFormatter, String header) {
        this.infoFormatter = infoFormatter;
        this.header = header;
    }

    public void feedInfo(String ... info){
        body += infoFormatter.formatInfo(info);
    }

    /**
     * Only the body resets. With an empty body, toString gives the header followed by two
     * newlines.
     */
    public void clearInfo(){
        body = "";
    }

    @NonNull
    @Override
    public String toString() {
        return header + "\n" + body + "\n";
    }

}
