/*
 * Encrypts and decrypts text with one RSA key pair per alias held in the Android key store.
 * encrypt creates the pair on the first use of an alias, with a self-signed certificate for
 * subject that is valid for 30 years. So context and subject must be set before a new alias is
 * first encrypted. Output is the RSA blocks laid end to end, in Base64 without line breaks. Any
 * failure is rethrown as IllegalStateException naming the alias.
 */
package gamesdk.platform.core.realname;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * Keeps the SDK's keys encrypted with an RSA pair per alias in AndroidKeyStore, made on first use.
 * Text longer than one RSA block is encrypted block by block.
 */
public enum KeyStoreHelper {
    INSTANCE;

    private static final int KEY_SIZE = 2048;
    public Context context;
    public String subject;

    public String encrypt(String text, String alias) {
        try {
            KeyStore keyStore = keyStore();
            if (!keyStore.containsAlias(alias)) {
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 30);
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(alias)
                        .setSubject(new X500Principal(subject)).setSerialNumber(BigInteger.ONE).setKeySize(KEY_SIZE)
                        .setStartDate(Calendar.getInstance().getTime()).setEndDate(end.getTime()).build());
                generator.generateKeyPair();
            }
            // PKCS#1 v1.5 padding takes 11 bytes of each 256-byte block, so plaintext goes in as
            // 245-byte chunks. For example, 300 bytes split into chunks of 245 and 55, which give
            // two blocks of 256 bytes, 512 bytes in all, and 684 Base64 characters.
            byte[] data = run(Cipher.ENCRYPT_MODE, keyStore.getCertificate(alias).getPublicKey(),
                    text.getBytes(StandardCharsets.UTF_8), KEY_SIZE / 8 - 11);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt " + alias, e);
        }
    }

    public String decrypt(String text, String alias) {
        try {
            Key key = keyStore().getKey(alias, null);
            // Ciphertext is cut at whole 256-byte blocks, and each block decrypts back to one
            // original chunk.
            return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(text, Base64.NO_WRAP), KEY_SIZE / 8),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt " + alias, e);
        }
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore is opened with load(null), since it takes no stream or password.
        keyStore.load(null);
        return keyStore;
    }

    private static byte[] run(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input runs no block and gives empty output.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
