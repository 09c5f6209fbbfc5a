/*
 * Carries a progress text; the constructor always replaces the empty-string default.
 */
package gui.events;

public class ProgressInfoUpdated {
  public String mProgressInfo = "";

  public ProgressInfoUpdated(String progressInfo) {
    mProgressInfo = progressInfo;
  }
}
