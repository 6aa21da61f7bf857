/*
 * Callback receiving a numeric result code plus a message code and text.
 */
package app.callback;

public interface ResultListener {
    void onResult(int resultCode, String msgCode, String msgContent);
}
