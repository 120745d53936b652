/*
 * Encrypts and decrypts UTF-8 text with Blowfish under a per-call string key, with ciphertext
 * carried as Base64. Both methods share one lazily created Cipher, which is why they are
 * synchronized: each call re-initialises it with its own mode and key before use. Failures are
 * printed and yield null instead of an exception.
 */
package co.galrovex.api.core.service.cipher;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishService implements CipherService {
    private final String ALGO = "Blowfish";
    private Cipher cipher;

    @Override
    public synchronized String encrypt(final String text, final String key) {
        // The key's UTF-8 bytes serve directly as the raw key material.
        final SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGO);
        try {
            if (cipher == null) {
                cipher = Cipher.getInstance(ALGO);
            }

            // Initialised on every call because the shared cipher may last have been set for the
            // other mode or another key.
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            return Base64.getEncoder()
                    .encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public synchronized String decrypt(final String text, final String key) {
        final SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGO);
        try {
            if (cipher == null) {
                cipher = Cipher.getInstance(ALGO);
            }

            cipher.init(Cipher.DECRYPT_MODE, spec);
            // Malformed Base64 raises IllegalArgumentException, which is caught below, so
            // decryption returns null.
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(text.getBytes())), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }
}
