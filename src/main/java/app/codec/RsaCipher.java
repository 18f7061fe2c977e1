package app.codec;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption (PKCS#1 v1.5) with the server's public key, given as the Base64 body of an X.509
 * key without its PEM armour.
 */
public class RsaCipher {

    private PublicKey publicKey;

    public void setPublicKey(String base64Key) throws GeneralSecurityException {
        byte[] der = Base64.decode(base64Key, Base64.DEFAULT);
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public byte[] encrypt(PublicKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
