/*
 * Holds the build's git metadata, injected once at startup into fields and read through plain
 * getters. Because the property source is declared with ignoreResourceNotFound, a missing
 * git.properties does not stop startup. The ":" default in each placeholder then fills the fields
 * in place of failing.
 */
package co.galrovex.api.core.service.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * The build's git state, read from the git.properties that the build writes.
 */
@Component
@PropertySource(value = "classpath:git.properties", ignoreResourceNotFound = true)
public class GitRepositoryState {
    /**
     * Each placeholder ends in ":" so an absent key resolves to the empty default rather than
     * throwing during binding.
     */
    @Value("${git.branch:}")
    private String branch;

    @Value("${git.commit.id:}")
    private String commitId;

    @Value("${git.commit.id.abbrev:}")
    private String commitIdAbbrev;

    @Value("${git.commit.time:}")
    private String commitTime;

    @Value("${git.build.time:}")
    private String buildTime;

    public String getBranch() {
        return branch;
    }

    public String getCommitId() {
        return commitId;
    }

    public String getCommitIdAbbrev() {
        return commitIdAbbrev;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public String getBuildTime() {
        return buildTime;
    }
}
