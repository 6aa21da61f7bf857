/*
 * Keeps one shared repository that forwards login and logout to a LoginDataSource and remembers
 * the user from the last successful login in memory. isLoggedIn only checks that this field is
 * set.
 */
package app.restore.auth;

import app.restore.auth.model.LoggedInUser;

/**
 * Requests authentication from the data source and keeps the logged-in user in memory.
 */
public class LoginRepository {

    public static volatile LoginRepository instance;

    public LoginDataSource dataSource;

    public LoggedInUser user = null;

    public LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The first call creates the instance. Later calls return that instance and ignore the data
     * source they pass.
     */
    public static LoginRepository getInstance(LoginDataSource dataSource) {
        if (instance == null) {
            instance = new LoginRepository(dataSource);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public void logout() {
        user = null;
        dataSource.logout();
    }

    private void setLoggedInUser(LoggedInUser user) {
        this.user = user;
    }

    public Result<LoggedInUser> login(String username, String password) {
        Result<LoggedInUser> result = dataSource.login(username, password);
        // An error result leaves any earlier user in place, so isLoggedIn can stay true after a
        // failed login.
        if (result instanceof Result.SuccessResult) {
            setLoggedInUser(((Result.SuccessResult<LoggedInUser>) result).getData());
        }
        return result;
    }
}
