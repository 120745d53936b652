package co.galrovex.api.core.http.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class CoreRequest {
    private List<String> inclusion = new ArrayList<>();
    private Map<String, String[]> parameters = new HashMap<>();

    /**
     * Creates empty request.
     */
    public CoreRequest() {
    }

    /**
     * Creates new request from HTTP request.
     *
     * @param request request
     */
    public CoreRequest(final HttpServletRequest request) {
        this();
        copy(request);
    }

    /**
     * Requires a resource from the end user.
     *
     * @param name key of included resource
     * @return availability
     */
    public Boolean require(final String name) {
        return inclusion.contains(name);
    }

    /**
     * Gets HTTP parameters.
     *
     * @return parameters
     */
    public Map<String, String[]> getParameters() {
        return parameters;
    }

    /**
     * Parses HTTP request parameters.
     *
     * @param request request
     */
    private void copy(final HttpServletRequest request) {
        final String include = request.getParameter("include");
        if (include != null && !include.equals("")) {
            inclusion = Arrays.asList(include.split(","));
        }

        parameters = new HashMap<>();
        final List<String> exclusionKeys = new ArrayList<String>() { { add("include"); } };
        final Enumeration<String> names = request.getParameterNames();

        while (names.hasMoreElements()) {
            final String key = names.nextElement();
            if (exclusionKeys.contains(key)) {
                continue;
            }

            parameters.put(key, request.getParameterValues(key));
        }
    }

    /**
     * Gets value of key from request parameters.
     *
     * @param key key
     * @return value of key
     */
    public String getParameter(final String key) {
        return String.join(",",  parameters.getOrDefault(key, new String[] {}));
    }

    /**
     * Gets value of key from request parameters.
     *
     * @param key          key
     * @param defaultValue default value
     * @return value of key
     */
    public String getParameter(final String key, final String defaultValue) {
        return parameters.containsKey(key) ? getParameter(key) : defaultValue;
    }

    /**
     * Converts parameter to list of long.
     *
     * @param key key
     * @return list of long
     */
    public List<Long> getParameterLongList(final String key) {
        final List<Long> values = new ArrayList<>();
        for (final String value : parameters.getOrDefault(key, new String[] {})) {
            try {
                values.add(Long.parseLong(value));
            } catch (NumberFormatException ex) {
                // ignored
            }
        }

        return values;
    }
}
