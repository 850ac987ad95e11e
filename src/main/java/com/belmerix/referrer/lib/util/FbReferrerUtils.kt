/*
 * Decrypts an AES-GCM encrypted referrer payload into a string map. decryptFbContent hex-decodes
 * the nonce and the data, splitting the data into ciphertext and tag. It Base64-decodes the key
 * into hex text and hex-decodes that, then passes everything to decryptData and parses the UTF-8
 * JSON result with Gson. Any crypto failure, including a tag that does not authenticate,
 * propagates as one of the declared exceptions.
 */
package com.belmerix.referrer.lib.util

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object FbReferrerUtils {

    private const val HEX_CHARS_STR = "0123456789abcdef"
    private const val GCM_TAG_LENGTH = 16

    /**
     * Convert hex to byte[]
     *
     * @param hex lowercase hex string
     * @return decoded byte array
     */
    private fun hexStringToByteArray(hex: String): ByteArray {
        val len = hex.length
        val outData = ByteArray(len / 2)
        run {
            var i = 0
            // Each pair of characters gives one byte, high nibble first: "a3" gives (10 shl 4) or
            // 3 = 163, stored as -93. The length must be even, since an odd length makes hex[i +
            // 1] read past the end and throw.
            while (i < len) {
                /* first byte is higher part */
                outData[i shr 1] =
                    ((HEX_CHARS_STR.indexOf(hex[i]) shl 4) or
                            HEX_CHARS_STR.indexOf(hex[i + 1])).toByte()
                i += 2
            }
        }
        return outData
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    private fun decryptData(ciphertext: ByteArray, keyBytes: ByteArray, iv: ByteArray, tag: ByteArray): ByteArray {
        //recreate the secret key from its raw bytes
        val secretKey = getSecretKeyFromString(
            keyBytes
        )
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        // GCMParameterSpec takes the tag length in bits, here 16 * 8 = 128.
        val spec = GCMParameterSpec(GCM_TAG_LENGTH * java.lang.Byte.SIZE, iv)
        c.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // The JCE GCM cipher expects the tag appended to the ciphertext, so the two are joined
        // before doFinal, which throws AEADBadTagException (a BadPaddingException) if
        // authentication fails.
        val decoded = c.doFinal(ciphertext + tag)
        return decoded
    }

    private fun getSecretKeyFromString(keyBytes: ByteArray): SecretKey {
        return SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptFbContent(fbReferrerContent: FbReferrerContent, fbReferrerKey: String): Map<String, String> {
        val iv: ByteArray = hexStringToByteArray(fbReferrerContent.source.nonce)

        // the hex data holds the ciphertext followed by the GCM tag in its last 16 chars
        val cipherBytes: ByteArray = hexStringToByteArray(
            fbReferrerContent.source.data.toByteArray().let { it.copyOfRange(0, it.size - 16) }.decodeToString()
        )

        val gcmTag: ByteArray = hexStringToByteArray(
            fbReferrerContent.source.data.toByteArray().let { it.copyOfRange(it.size - 16, it.size) }.decodeToString()
        )

        // The key arrives as Base64 of hex text, so it is decoded twice: Base64 to a UTF-8 string
        // here, then hex to raw key bytes.
        val decodedReferrerKey = Base64.decode(fbReferrerKey, Base64.NO_PADDING).toString(Charsets.UTF_8)

        val keyBytes: ByteArray = hexStringToByteArray(decodedReferrerKey)

        val decrypted: ByteArray = decryptData(cipherBytes, keyBytes, iv, gcmTag)

        val decryptedString = decrypted.toString(Charsets.UTF_8)

        // The plaintext must be a JSON object whose values read as strings; the anonymous
        // TypeToken gives Gson the generic map type.
        return Gson().fromJson(decryptedString, object : TypeToken<Map<String, String>>() {}.type)
    }
}
