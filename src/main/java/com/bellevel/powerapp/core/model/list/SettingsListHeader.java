package com.bellevel.powerapp.core.model.list;

/**
 * Header of one settings section: the string resource of its title.
 */
public class SettingsListHeader {

    private final int header;

    public SettingsListHeader(int header) {
        this.header = header;
    }

    public int getHeader() {
        return header;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof SettingsListHeader && ((SettingsListHeader) o).header == header);
    }

    @Override
    public int hashCode() {
        return header;
    }
}
