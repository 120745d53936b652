/*
 * A plain user record whose builder, constructors and accessors are generated by Lombok, plus a
 * fixed lookup from a user's level to its role names.
 */
package co.galrovex.api.identity.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class User {

    /**
     * Role names granted to each user level.
     */
    public static final Map<Integer, List<String>> AUTHORITIES = Collections.unmodifiableMap(
            new HashMap<Integer, List<String>>() {{
                // Level 1 grants only the user role.
                put(1, Arrays.asList("ROLE_USER"));
                // Level 2 grants both roles. Any level other than 1 or 2 has no entry, so
                // AUTHORITIES.get returns null for it.
                put(2, Arrays.asList("ROLE_USER", "ROLE_ADMIN"));
            }}
    );

    private Long id;
    private String username;
    private String email;
    private Integer level;
    private Integer status;
}
