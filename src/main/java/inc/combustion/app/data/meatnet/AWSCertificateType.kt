/*
 * Maps certificate type bytes 0, 1 and 2 to enum entries; fromUByte returns null otherwise.
 */
package inc.combustion.app.data.meatnet

enum class AWSCertificateType(val value: UByte) {
    ROOT_CA(0u),
    CERTIFICATE(1u),
    PRIVATE_KEY(2u);

    companion object {
        fun fromUByte(value: UByte): AWSCertificateType? {
            return AWSCertificateType.entries.firstOrNull { it.value == value}
        }
    }
}
