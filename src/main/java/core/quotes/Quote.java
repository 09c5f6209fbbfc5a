package core.quotes;

/**
 * A quote of the day: its 1-based id, its text (the title) and its author.
 */
public class Quote {
    private final int mID;
    private final String mTitle;
    private final String mAuthor;

    public Quote(int id, String title, String author) {
        mID = id;
        mTitle = title;
        mAuthor = author;
    }

    public int getID() {
        return mID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAuthor() {
        return mAuthor;
    }
}
