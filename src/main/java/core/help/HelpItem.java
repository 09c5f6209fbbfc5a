/*
 * Immutable help list entry: a label plus a type, HEADER (1) for a section title or ITEM (2) for
 * an entry under it.
 */
package core.help;

public class HelpItem {

    public static final int HEADER = 1;
    public static final int ITEM = 2;
    private String mLabel;
    private int mType;

    public HelpItem(int type, String label) {
        super();
        mType = type;
        mLabel = label;
    }

    public int getType() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }

}
