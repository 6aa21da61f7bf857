/*
 * Wraps the outcome of an operation as either a SuccessResult carrying data or an ErrorResult
 * carrying an exception. Callers tell the two apart with instanceof, as toString here and
 * LoginRepository do.
 */
package app.restore.auth;

/**
 * A generic class that holds a result success w/ data or an error exception.
 */
public class Result<T> {
    public Result() {
    }

    @Override
    public String toString() {
        if (this instanceof Result.SuccessResult) {
            Result.SuccessResult<T> success = (Result.SuccessResult<T>) this;
            // toString is called on the payload, so a success holding null data throws a
            // NullPointerException here; an error holding a null exception does the same at the
            // next branch.
            return "Success[data=" + success.getData().toString() + "]";
        } else if (this instanceof Result.ErrorResult) {
            Result.ErrorResult error = (Result.ErrorResult) this;
            return "Error[exception=" + error.getException().toString() + "]";
        }
        return "";
    }

    // Success sub-class
    public final static class SuccessResult<T> extends Result {
        public T data;

        public SuccessResult(T data) {
            this.data = data;
        }

        public T getData() {
            return this.data;
        }
    }

    // Error sub-class
    public final static class ErrorResult extends Result {
        public Exception exception;

        public ErrorResult(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return this.exception;
        }
    }
}
