package core.async;

/**
 * Outcome of a background task: code 1 = ok, 2 = error (other codes are task specific), with a
 * message to show.
 */
public class Result {

    private final int mCode;
    private final String mMessage;

    public Result(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
