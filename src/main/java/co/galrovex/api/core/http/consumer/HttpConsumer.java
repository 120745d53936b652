package co.galrovex.api.core.http.consumer;

import java.io.IOException;

/**
 * Takes a value together with an HTTP request and its response, such as an exception to answer.
 *
 * @param <T> type of the value
 * @param <Q> type of the request
 * @param <R> type of the response
 */
@FunctionalInterface
public interface HttpConsumer<T, Q, R> {
    /**
     * Consumes the value for the given request and response.
     *
     * @param value value
     * @param request request
     * @param response response
     * @throws IOException when the response cannot be written
     */
    void accept(T value, Q request, R response) throws IOException;
}
