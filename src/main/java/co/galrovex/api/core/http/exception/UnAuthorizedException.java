package co.galrovex.api.core.http.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

public class UnAuthorizedException extends ResponseStatusException {
    /**
     * Creates an unauthorized exception from its cause.
     *
     * @param cause the cause
     */
    public UnAuthorizedException(final Throwable cause) {
        super(HttpStatus.UNAUTHORIZED, cause.getMessage(), cause);
    }
}
