/*
 * Hears a request's start and then its result, status and message.
 */
package dope.listener;

public interface StatusListener {
    void onStart();

    void onStatus(String result, String status, String message);
}
