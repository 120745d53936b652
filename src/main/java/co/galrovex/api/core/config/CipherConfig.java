/*
 * Registers one Spring bean named blowfishService, typed as CipherService and backed by a new
 * BlowfishService, so injection points can select it by that name.
 */
package co.galrovex.api.core.config;

import co.galrovex.api.core.service.cipher.BlowfishService;
import co.galrovex.api.core.service.cipher.CipherService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CipherConfig {

    @Bean(name = "blowfishService")
    public CipherService blowfishService() {
        return new BlowfishService();
    }
}
