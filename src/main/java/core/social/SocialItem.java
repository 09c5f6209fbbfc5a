package core.social;

/**
 * One entry of the Participate group in the navigation drawer.
 */
public class SocialItem {

    private final String mName;
    private final int mID;

    public SocialItem(String name, int id) {
        mName = name;
        mID = id;
    }

    public String getName() {
        return mName;
    }

    public int getID() {
        return mID;
    }
}
