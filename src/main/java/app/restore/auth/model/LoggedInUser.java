/*
 * Holds the id and display name of a logged-in user, both set in the constructor and also
 * reachable as public fields.
 */
package app.restore.auth.model;

/**
 * Data class that captures user information.
 */
public class LoggedInUser {

    public String userId;
    public String displayName;

    public LoggedInUser(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }
}
