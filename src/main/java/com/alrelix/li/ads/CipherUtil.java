/*
 * Turns Base64 AES text back into plain strings, using a key built from the app's own signing
 * signature. decrypt asks getSignatureHash for an int and passes its decimal form through padKey
 * to reach 16 characters. It uses those bytes as the AES key, in ECB mode with PKCS7 padding from
 * the "BC" provider. On any decode or cipher failure decrypt returns its input unchanged, so a
 * caller cannot tell a failure from text that needed no decryption.
 */
package com.alrelix.li.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Precondition: cipherText is not null, since the first equals call would throw a
     * NullPointerException that is not caught here.
     */
    public static String decrypt(String cipherText, Context context) {
        String value = cipherText;
        try {
            // Empty and "0" inputs pass through unchanged and skip key setup entirely.
            if (cipherText.equals("") || cipherText.equals("0"))
                return value;
            // Malformed Base64 throws IllegalArgumentException, which the outer catch takes, so
            // value stays the original text.
            byte[] cleartext = Base64.decode(cipherText, Base64.DEFAULT);
            String keyy = CipherUtil.padKey(String.valueOf(CipherUtil.getSignatureHash(context)));
            byte[] bytes = keyy.getBytes();

            SecretKeySpec key = new SecretKeySpec(bytes, "AES");
            Cipher k;
            k = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            try {
                k.init(Cipher.DECRYPT_MODE, key);
                // getOutputSize gives only an upper bound. update writes what it can and doFinal
                // writes the rest and strips the padding, so ctLength2 is the true plain length
                // used to cut the buffer.
                byte[] result = new byte[k.getOutputSize(cleartext.length)];
                int ctLength = k.update(cleartext, 0, cleartext.length, result, 0);
                int ctLength2 = ctLength + k.doFinal(result, ctLength);
                String temp = new String(result, 0, ctLength2, "UTF-8");
                value = temp;
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (ShortBufferException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Returns the hashCode of the last signature in the array, or 0 when the package lookup fails
     * or the array is empty.
     */
    public static int getSignatureHash(Context context) {
        PackageInfo packageInfo = null;
        int result = 0;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                result = signature.hashCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String padKey(String key) {
        StringBuilder padded = new StringBuilder(key);
        String c = "efGeMUvRQOYMCR1y3byC+6Qtf9FopLQGsq70FzH6cUP+Lsmj2xeZlXzk0RoftKHiAQxX5Q1QpHJg\nFV2bBZ2IoIfPb1dck6qfcimp/gEEYPbsNvA5vSwWSWqwtGegsKoE\n";
        int i = 0;

        // A key from getSignatureHash prints as at most 11 characters, so at least five padding
        // characters get appended. For example, hash 123456789 gives its 9 digits plus the first 7
        // characters of c. A key already 16 or longer is returned as is, not cut.
        while (padded.length() < 16) {
            padded.append(c.charAt(i));
            i++;
        }

        return padded.toString();
    }
}
