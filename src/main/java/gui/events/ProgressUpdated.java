package gui.events;

/**
 * The constructor always overwrites the defaults; nothing checks that progress is within max or
 * that max is above zero.
 */
public class ProgressUpdated {
  public int mProgress = 0;
  public int max = 100;

  //Progress starts at 0 and goes upto max
  public ProgressUpdated(int progress, int max) {
    mProgress = progress;
    this.max = max;
  }
}
