/*
 * Holds a numeric code and a message as public final fields that are fixed at construction.
 */
package core.misc;

public class Response {

    public final int CODE;
    public final String MESSAGE;

    public Response(int responseCode, String responseMessage) {
        this.CODE = responseCode;
        this.MESSAGE = responseMessage;
    }
}
