package co.galrovex.api.core.http.exception;

import io.jsonwebtoken.JwtException;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.context.request.WebRequest;

@ControllerAdvice
public class CoreHttpExceptionHandler extends HttpExceptionHandler {
    /**
     * Treats JWT errors as unauthorized requests.
     *
     * @param ex the target exception
     * @param request the current request
     * @return the response entity
     */
    @Override
    protected ResponseEntity<Object> handleUnknownException(Exception ex, WebRequest request) {
        if (ex instanceof JwtException) {
            return super.handleHttpException(new UnAuthorizedException(ex), request);
        }

        return super.handleUnknownException(ex, request);
    }
}
