package com.bellevel.powerapp.core.model.list;

/**
 * Header of one group of settings rows: the string resource of its title.
 */
public class SettingsListHeader {

  private final int header;

  public SettingsListHeader(int header) {
    this.header = header;
  }

  public int getHeader() {
    return header;
  }

  /**
   * Headers with the same title are equal, so segments rebuilt from a data source compare equal
   * to the ones they came from.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return header == ((SettingsListHeader) o).header;
  }

  @Override
  public int hashCode() {
    return header;
  }

  @Override
  public String toString() {
    return "SettingsListHeader{header=" + header + '}';
  }
}
