package tv.qualatia.habit.utils.crypto;

import android.util.Base64;

/** Encodes a password's bytes for the server (Base64, no line breaks). */
public class PasswordEncoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
