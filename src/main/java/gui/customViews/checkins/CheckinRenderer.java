/*
 * Names the integer state codes used to render a check-in cell and decides which of them carry a
 * recorded result.
 */
package gui.customViews.checkins;

public class CheckinRenderer {
    public static int STATE_ACTIVE(){return 0x0001;}
    public static int STATE_ACTIVE_CONNECTED(){return 0x0010;}
    public static int STATE_INACTIVE(){return 0X0002;}
    public static int STATE_DISABLED(){return 0x0003;}
    public static int STATE_OUT_OF_RANGE(){return 0x0004;}
    public static int STATE_DONE(){return 0X0005;}
    public static int STATE_FAIL(){return 0x0006;}
    public static int STATE_SKIP(){return 0x0007;}
    public static int STATE_DONE_SOFT(){return 0x0008;}
    public static int STATE_FAIL_SOFT(){return 0x0009;}
    public static int STATE_SKIP_SOFT(){return 0x000A;}
    public static int STATE_FAKE_FAIL(){return 0x000B;}
    public static int STATE_FAKE_SKIP(){return 0x000C;}
    public static int STATE_SELECTED(){return 0x000F;}

    /**
     * True only for the done, fail and skip codes, in both normal and soft form; the fake,
     * selected, active, disabled and out-of-range codes all return false.
     */
    public static boolean isValidForNumerical(int state){
        if(state == STATE_DONE() || state == STATE_FAIL() || state == STATE_SKIP() || state == STATE_DONE_SOFT()
                || state == STATE_FAIL_SOFT() || state == STATE_SKIP_SOFT()){
            return true;
        }

        return false;
    }
}
