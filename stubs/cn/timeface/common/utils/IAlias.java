// Stand-in for cn.timeface.common.utils.IAlias: the push alias made from a device token (the MD5
// of the token, in hex).
package cn.timeface.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IAlias {

    private final String token;

    public IAlias(String token) {
        this.token = token;
    }

    public String getAlias() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(token.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
