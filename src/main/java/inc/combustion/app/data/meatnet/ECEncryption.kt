/*
 * Sets up ECDH key agreement on the P-256 curve (secp256r1) and encrypts with AES-GCM under the
 * agreed key. In a typical flow, the caller generates a key pair and sends its public key as 65
 * uncompressed bytes via publicKeyToBytes. It turns the peer's 65 bytes back into a key with
 * bytesToECPublicKey. deriveAESKey then combines ECDH with hkdf to get the 16-byte AES key that
 * encryptData uses. All members are companion functions that keep no state between calls.
 */
package inc.combustion.app.data.meatnet

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Util class for EC encryption
 */
class ECEncryption {

    /**
     * The GCM output split into three parts: ciphertext without the tag, the random 12-byte IV,
     * and the 16-byte authentication tag.
     */
    data class EncryptionResult(val ciphertext: ByteArray, val iv: ByteArray, val tag: ByteArray)

    companion object {

        private const val EC_UNCOMPRESSED_PREFIX = 0x04.toByte()
        private const val ENCODED_EC_PUBLIC_KEY_LENGTH = 65

        /**
         * Produces 0x04 followed by X and Y as 32-byte big-endian values, 65 bytes in total, which
         * is the layout bytesToECPublicKey accepts; any non-EC key is rejected with
         * IllegalArgumentException.
         */
        fun publicKeyToBytes(publicKey: PublicKey): ByteArray {
            if (publicKey !is ECPublicKey) {
                throw IllegalArgumentException("Public key must be of type ECPublicKey")
            }


            val ecPoint: ECPoint = publicKey.w
            // toByteArray is signed two's complement, so a coordinate whose top bit is set comes
            // back as 33 bytes with a leading zero, and a small coordinate as fewer than 32 bytes.
            val xBytes = ecPoint.affineX.toByteArray()
            val yBytes = ecPoint.affineY.toByteArray()

            // Ensure x and y are 32 bytes each
            val xPadded = ensureLength(xBytes, 32)
            val yPadded = ensureLength(yBytes, 32)

            // Combine into uncompressed format
            return byteArrayOf(0x04) + xPadded + yPadded
        }

        /**
         * Keeps the low-order end: extra leading bytes are dropped, and short input is left-padded
         * with zeros. For example, 33 bytes become the last 32, and 31 bytes gain one leading zero
         * byte. Input that is already the right size is returned as the same array.
         */
        fun ensureLength(bytes: ByteArray, length: Int): ByteArray {
            return when {
                bytes.size == length -> bytes
                bytes.size > length -> bytes.copyOfRange(bytes.size - length, bytes.size)
                else -> {
                    val result = ByteArray(length)
                    System.arraycopy(bytes, 0, result, length - bytes.size, bytes.size)
                    result
                }
            }
        }

        /**
         * Each call creates a fresh P-256 key pair.
         */
        fun generateECDHKeyPair(): KeyPair {
            val keyGen = KeyPairGenerator.getInstance("EC")
            val ecSpec = ECGenParameterSpec("secp256r1")
            keyGen.initialize(ecSpec)
            return keyGen.generateKeyPair()
        }

        /**
         * Reverses publicKeyToBytes. The input must be exactly 65 bytes starting with 0x04. X is
         * read from bytes 1 through 32 and Y from bytes 33 through 64, both as unsigned big-endian
         * integers.
         */
        fun bytesToECPublicKey(encodedKey: ByteArray): PublicKey {
            // Check if the key is in uncompressed form (65 bytes, starts with 0x04)
            if (encodedKey.size != ENCODED_EC_PUBLIC_KEY_LENGTH || encodedKey[0] != EC_UNCOMPRESSED_PREFIX) {
                throw IllegalArgumentException("Invalid uncompressed EC public key format, ${encodedKey.size}" +
                        ", prefix: ${encodedKey[0].toInt()}")
            }

            // Extract x and y coordinates
            val x = encodedKey.copyOfRange(1, 33)
            val y = encodedKey.copyOfRange(33, 65)

            // Create BigIntegers for x and y
            val xPoint = BigInteger(1, x)
            // The signum of 1 keeps a coordinate with its high bit set positive.
            val yPoint = BigInteger(1, y)

            // Create ECPoint
            val point = ECPoint(xPoint, yPoint)

            // Create ECParameterSpec for the curve
            val spec = getECParameterSpec("secp256r1")

            // Create key spec and generate public key
            val keySpec = ECPublicKeySpec(point, spec)
            val keyFactory = KeyFactory.getInstance("EC")
            return keyFactory.generatePublic(keySpec)
        }

        /**
         * Gets the curve parameters by generating a throwaway key pair on the named curve and
         * reading its params; the pair itself is discarded.
         */
        fun getECParameterSpec(curveName: String): ECParameterSpec {
            val keyGen = KeyPairGenerator.getInstance("EC")
            val ecSpec = ECGenParameterSpec(curveName)
            keyGen.initialize(ecSpec)
            val keyPair = keyGen.generateKeyPair()
            return (keyPair.public as ECPublicKey).params
        }

        /**
         * Runs ECDH between the local private key and the peer's public key, then stretches the
         * raw shared secret with hkdf into a 16-byte AES-128 key. Both sides must derive the key
         * the same way to end up with equal keys.
         */
        fun deriveAESKey(privateKey: PrivateKey, devicePublicKey: PublicKey): SecretKey {
            val keyAgreement = KeyAgreement.getInstance("ECDH")
            keyAgreement.init(privateKey)
            keyAgreement.doPhase(devicePublicKey, true)
            val sharedSecret = keyAgreement.generateSecret()

            // Use HKDF to stretch the shared secret into a 16-byte key
            val info = "reversethatsear".toByteArray(StandardCharsets.UTF_8)
            // The fixed string is passed in hkdf's salt position and info is null, so the extract
            // step is keyed with these bytes; swapping the two arguments would yield a different
            // key.
            val derivedKey = hkdf(sharedSecret, info, null, 16)

            return SecretKeySpec(derivedKey, "AES")
        }

        /**
         * Implements HKDF with HMAC-SHA256. The extract step computes prk as HMAC(salt, ikm). The
         * expand step chains blocks T(n) = HMAC(prk, T(n-1) | info | n) until length bytes are
         * filled. For a length of 16, one 32-byte block is computed and its first 16 bytes are
         * kept.
         */
        fun hkdf(ikm: ByteArray, salt: ByteArray?, info: ByteArray?, length: Int): ByteArray {
            val mac = Mac.getInstance("HmacSHA256")
            // A null salt falls back to a zero-filled key of mac.macLength bytes.
            mac.init(SecretKeySpec(salt ?: ByteArray(mac.macLength), "HmacSHA256"))
            val prk = mac.doFinal(ikm)

            // Re-initialising the same Mac with prk switches it from extract to expand, and each
            // doFinal resets it for the next block.
            mac.init(SecretKeySpec(prk, "HmacSHA256"))
            val okm = ByteArray(length)
            var bytesGenerated = 0
            var prev = ByteArray(0)
            var current: Byte = 1

            while (bytesGenerated < length) {
                mac.update(prev)
                if (info != null) mac.update(info)
                // Appends the one-byte block counter, which starts at 1.
                mac.update(current)
                prev = mac.doFinal()
                // The last block may be partial: for a length of 40, the first pass copies 32
                // bytes and the second copies 8.
                val toCopy = minOf(prev.size, length - bytesGenerated)
                System.arraycopy(prev, 0, okm, bytesGenerated, toCopy)
                bytesGenerated += toCopy
                current++
            }

            return okm
        }

        /**
         * Encrypts with AES-GCM using a 128-bit tag and no associated data. The IV and tag are
         * returned separately from the ciphertext.
         */
        fun encryptData(aesKey: SecretKey, plaintext: ByteArray): EncryptionResult {
            val iv = ByteArray(12) // 96-bit IV for GCM
            // A new random IV on each call stops the key and IV pair from repeating under the same
            // key.
            SecureRandom().nextBytes(iv)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmSpec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, gcmSpec)

            val ciphertext = cipher.doFinal(plaintext)

            // In GCM, the tag is appended to the ciphertext. We need to separate them.
            val tagLength = 16 // 128 bits / 8
            // For a 20-byte plaintext, doFinal returns 36 bytes: the first 20 are ciphertext and
            // the last 16 are the tag.
            val mainCiphertext = ciphertext.copyOfRange(0, ciphertext.size - tagLength)
            val tag = ciphertext.copyOfRange(ciphertext.size - tagLength, ciphertext.size)

            return EncryptionResult(mainCiphertext, iv, tag)
        }

    }
}
