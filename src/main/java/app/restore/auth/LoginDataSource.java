/*
 * Returns a successful login result with a fresh random user id and a fixed display name, whatever
 * username and password are passed. Logout does nothing.
 */
package app.restore.auth;

import app.restore.auth.model.LoggedInUser;

import java.io.IOException;
import java.util.UUID;

/**
 * Creates a logged-in user locally; the credentials are not checked.
 */
public class LoginDataSource {

    public Result<LoggedInUser> login(String username, String password) {

        try {
            String userId = UUID.randomUUID().toString();
            LoggedInUser fakeUser = new LoggedInUser(userId, "Jane Doe");
            // Because the UUID is random, each call yields a different user id, even for the same
            // credentials.
            return new Result.SuccessResult<>(fakeUser);
        } catch (Exception e) {
            return new Result.ErrorResult(new IOException("Error logging in", e));
        }
    }

    public void logout() {
    }
}
