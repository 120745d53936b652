package co.galrovex.api.core.service.cipher;

public interface CipherService {
    /**
     * Encrypts given plain text.
     *
     * @param text text to be encrypted
     * @param key key
     * @return encrypted text
     */
    String encrypt(final String text, final String key);

    /**
     * Decrypts given cipher text.
     *
     * @param text text to be decrypted
     * @param key key
     * @return decrypted text
     */
    String decrypt(final String text, final String key);
}
