/*
 * Holds one URL count, which Jackson serializes as "total_urls" and toMap returns as a one-entry
 * map; Lombok generates the builder, constructors and accessors.
 */
package co.galrovex.api.su.domain;

import co.galrovex.api.core.domain.CoreMapConvertible;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Stats implements CoreMapConvertible {

    @JsonProperty("total_urls")
    private Long totalUrls;

    @Override
    public Map<String, Object> toMap() {
        // The map key matches the JSON property name, and a null totalUrls is stored as a null
        // value rather than left out.
        return new HashMap<String, Object>() {{
            put("total_urls", totalUrls);
        }};
    }
}
