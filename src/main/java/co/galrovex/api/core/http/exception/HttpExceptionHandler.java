package co.galrovex.api.core.http.exception;

import co.galrovex.api.core.http.consumer.HttpConsumer;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Answers exceptions with their status and a JSON body, both from controllers and, as an
 * HttpConsumer, from filters that write the response themselves.
 */
public abstract class HttpExceptionHandler extends ResponseEntityExceptionHandler
        implements HttpConsumer<Exception, HttpServletRequest, HttpServletResponse> {

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Answers an exception that carries its own HTTP status.
     *
     * @param ex the target exception
     * @param request the current request
     * @return the response entity
     */
    @ExceptionHandler(ResponseStatusException.class)
    protected ResponseEntity<Object> handleHttpException(ResponseStatusException ex, WebRequest request) {
        return toResponse(ex.getStatus(), ex.getReason());
    }

    /**
     * Answers any other exception as an internal server error.
     *
     * @param ex the target exception
     * @param request the current request
     * @return the response entity
     */
    @ExceptionHandler(Exception.class)
    protected ResponseEntity<Object> handleUnknownException(Exception ex, WebRequest request) {
        return toResponse(HttpStatus.INTERNAL_SERVER_ERROR, null);
    }

    /**
     * Writes the answer to an exception raised outside a controller into the response.
     *
     * @param ex the target exception
     * @param request the current request
     * @param response the response to write
     * @throws IOException when the body cannot be written
     */
    @Override
    public void accept(Exception ex, HttpServletRequest request, HttpServletResponse response) throws IOException {
        ResponseEntity<Object> entity = handleUnknownException(ex, new ServletWebRequest(request, response));
        response.setStatus(entity.getStatusCodeValue());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        objectMapper.writeValue(response.getOutputStream(), entity.getBody());
    }

    private ResponseEntity<Object> toResponse(HttpStatus status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status.value());
        body.put("error", status.getReasonPhrase());
        body.put("message", message);
        return ResponseEntity.status(status).contentType(MediaType.APPLICATION_JSON).body(body);
    }
}
