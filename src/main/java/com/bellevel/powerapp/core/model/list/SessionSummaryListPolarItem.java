/*
 * Holds the data for a polar-type session summary list cell: an average balance, a replaceable
 * list of PolarData points, and left and right peak samples, all set in the constructor. The
 * superclass receives the POLAR cell type and two nulls. Equality and hash code extend the
 * superclass versions with balanceAvg and polarData only, so two items that differ just in their
 * peak samples compare equal.
 */
package com.bellevel.powerapp.core.model.list;

import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.core.app.PolarData;

import java.util.List;

public class SessionSummaryListPolarItem extends SessionSummaryListItem {

  private final double balanceAvg;
  private final RawRevolution.Sample peakSampleLeft;
  private final RawRevolution.Sample peakSampleRight;
  /**
   * Not final, unlike the other fields, so setPolarData can replace the list after construction;
   * equals and hashCode then follow the new list.
   */
  private List<PolarData> polarData;

  public SessionSummaryListPolarItem(
      final double balanceAvg,
      final List<PolarData> polarData,
      final RawRevolution.PedalEffectivenessScore pedalEffectivenessScore,
      final RawRevolution.Sample peakSampleLeft,
      final RawRevolution.Sample peakSampleRight) {
    super(SessionDetailsCellDataType.POLAR, null, null);
    this.balanceAvg = balanceAvg;
    this.polarData = polarData;
    this.peakSampleLeft = peakSampleLeft;
    this.peakSampleRight = peakSampleRight;
  }

  public double getBalanceAvg() {
    return balanceAvg;
  }

  public List<PolarData> getPolarData() {
    return polarData;
  }

  public void setPolarData(final List<PolarData> polarData) {
    this.polarData = polarData;
  }

  public RawRevolution.Sample getPeakSampleLeft() {
    return peakSampleLeft;
  }

  public RawRevolution.Sample getPeakSampleRight() {
    return peakSampleRight;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    SessionSummaryListPolarItem that = (SessionSummaryListPolarItem) o;

    // Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0, which
    // agrees with the bit-based hash below.
    if (Double.compare(that.balanceAvg, balanceAvg) != 0) return false;
    return polarData != null ? polarData.equals(that.polarData) : that.polarData == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp = Double.doubleToLongBits(balanceAvg);
    // Folds the 64 bits of balanceAvg into an int by XORing the high half onto the low half, as
    // Double.hashCode does.
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (polarData != null ? polarData.hashCode() : 0);
    return result;
  }
}
