/*
 * Maps certificate status bytes to enum entries; fromUByte returns null for any byte outside 0
 * through 6.
 */
package inc.combustion.app.data.meatnet

enum class AWSCertificateStatus(val value: UByte) {
    NOT_PRESENT(0u),
    INCOMPLETE(1u),
    DAMAGED(2u),
    BAD_CRC(3u),
    BAD_SIZE(4u),
    INVALID(5u),
    COMPLETE(6u);

    companion object {
        fun fromUByte(value: UByte): AWSCertificateStatus? {
            return AWSCertificateStatus.entries.firstOrNull { it.value == value }
        }
    }
}
