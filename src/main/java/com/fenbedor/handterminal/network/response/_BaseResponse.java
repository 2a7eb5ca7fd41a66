/*
 * Base of most response types here: it has four package-private fields, the logged-in user id,
 * firm id, message and success flag, and each has a getter and a setter. It is Serializable, so a
 * subclass can be written into an Intent or Bundle as long as its own fields are serializable as
 * well.
 */
package com.fenbedor.handterminal.network.response;

import java.io.Serializable;

public class _BaseResponse implements Serializable {

    public String getLoggedInUserId() {
        return LoggedInUserId;
    }

    public void setLoggedInUserId(String loggedInUserId) {
        LoggedInUserId = loggedInUserId;
    }

    public String getLoggedInFirmId() {
        return LoggedInFirmId;
    }

    public void setLoggedInFirmId(String loggedInFirmId) {
        LoggedInFirmId = loggedInFirmId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccessful() {
        return IsSuccessful;
    }

    public void setSuccessful(boolean successful) {
        IsSuccessful = successful;
    }

    String LoggedInUserId;

    String LoggedInFirmId;

    String Message;

    /**
     * A primitive that defaults to false, so a response with no value set for it reads as
     * unsuccessful.
     */
    boolean IsSuccessful;
}
