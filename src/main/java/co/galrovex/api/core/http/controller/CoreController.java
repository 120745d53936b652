package co.galrovex.api.core.http.controller;

import co.galrovex.api.identity.domain.User;

import javax.servlet.http.HttpServletRequest;

public class CoreController extends AuthorityController {
    /**
     * Gets user from request.
     *
     * @param request request to get user from
     * @return user from request
     */
    public static User getUser(HttpServletRequest request) {
        return (User) request.getAttribute("user");
    }
}
