/*
 * Collects formatted lines under a section header: feedInfo appends one formatted entry, clearInfo
 * empties the body, and toString renders header, newline, body, newline.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

public class InfoBlock {
    private final InfoFormatter infoFormatter;
    private String blockHeader;
    private String blockBody;

    public InfoBlock(InfoFormatter infoFormatter, String section) {
        this.blockBody = "";
        this.infoFormatter = infoFormatter;
        this.blockHeader = section;
    }


    /**
     * All arguments go into one formatter call.
     */
    public void feedInfo(String... info) {
        this.blockBody += infoFormatter.formatInfo(info);
    }

    public void clearInfo() {
        this.blockBody = "";
    }

    @Override
    public String toString() {
        return blockHeader + "\n" + blockBody + "\n";
    }
}
