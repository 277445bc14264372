/*
 * Rebuilds an RSA public key from its base64 X.509 encoding, runs the signed text through a
 * SHA1withRSA verifier and reports whether the base64-decoded signature matches; malformed input
 * is thrown as an exception, not returned as false.
 */
package app.billing;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature (SHA1withRSA) against the app's base64 X.509 public key.
 */
public class Security {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
            throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        // The text must be hashed as the same UTF-8 bytes that were signed.
        verifier.update(signedData.getBytes("UTF-8"));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
