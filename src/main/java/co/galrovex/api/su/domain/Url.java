package co.galrovex.api.su.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A short URL: the code that stands for an address, owned by a user.
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Url {

    private Long id;
    private Long userId;
    private String code;
    private String hash;
    private String title;
    private String url;
}
