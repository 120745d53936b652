package co.galrovex.api.core.http.controller;

import co.galrovex.api.core.service.util.GitRepositoryState;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class GitController {
    /**
     * Repository state.
     */
    private GitRepositoryState state;

    /**
     * Inject repository state to controller.
     *
     * @param state repository state
     */
    @Autowired
    public GitController(GitRepositoryState state) {
        this.state = state;
    }

    /**
     * Gets revision information.
     *
     * @return repository state
     */
    @GetMapping("/${app.revision.path:rev.json}")
    public GitRepositoryState getRevision() {
        return state;
    }
}
