/*
 * Ten check-in states, each paired with an int code equal to its declaration position, 0 through
 * 9.
 */
package gui.customViews.checkins;

public enum STATUS
{
    ACTIVE(0),
    INACTIVE(1),
    SELECTED(2),
    DONE(3),
    FAIL(4),
    FAKE_FAIL(5),
    SKIP(6),
    FAKE_SKIP(7),
    DISABLED(8),
    OUT_OF_RANGE(9);

    public final int mStatus;

    STATUS(int status){
        mStatus= status;
    }

    public int value(){
        return mStatus;
    }
}
