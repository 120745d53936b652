/*
 * Builds random alphanumeric codes of a given length from a 62-character set, using SecureRandom
 * for each pick.
 */
package co.galrovex.api.core.service.util;

import java.security.SecureRandom;
import java.util.Random;

public class Str {

    public static String generateCode(Integer length) {
        String bucket = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890abcdefghijklmnopqrstuvwxyz";
        StringBuilder buf = new StringBuilder();

        Random random = new SecureRandom();
        // A length of zero or less returns an empty string.
        while(buf.length() < length) {
            int i = (int)(random.nextFloat() * bucket.length());
            buf.append(bucket.charAt(i));
        }

        return buf.toString();
    }

}
