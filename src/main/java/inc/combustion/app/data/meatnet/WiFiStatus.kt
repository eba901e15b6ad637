package inc.combustion.app.data.meatnet

data class WiFiStatus(
    var ssid: String,
    var ipAddress: String,
    var rssi: Int,
    var provisioned: Boolean,
    var joinError: UInt,
    var joinFailReason: WiFiJoinFailReason?,
    var otaProgress: UInt,
    var countryCode: String = ""
) {

    override fun toString(): String = "SSID: $ssid, IP Address: $ipAddress" +
            ", RSSI: $rssi, Provisioned: $provisioned, Join Error: $joinError" +
            ", Join Fail Reason: $joinFailReason, OTA Progress: $otaProgress" +
            ", Country Code: $countryCode"

    /**
     * Wire values of the join fail reason byte.
     */
    enum class WiFiJoinFailReason(val value: UByte) {
        TIMEOUT(0u), // Timeout
        WRONGPWD(1u), // Wrong Password
        ACCESSLIMIT(2u), // Access Limit
        OTHER(3u);

        companion object {
            /**
             * Enum deserializer.
             */
            internal fun fromUByte(value: UByte) = entries.find { it.value == value }
        }
    }

    companion object {
        const val WIFI_STATUS_LENGTH = 80

        private const val IP_ADDRESS_LENGTH = 39
        private const val OTA_PROGRESS_LENGTH = 1
        private const val COUNTRY_CODE_LENGTH = 2

        /**
         * Deserialize a WiFiStatus from binary data
         * Field               Length(bytes)   Description
         * SSID                32              Wi-Fi SSID, UTF-8
         * SSID Length         1               Number of used SSID bytes
         * IP Address          39              Device IP, UTF-8
         * IP Address Length   1               Number of used IP address bytes
         * RSSI                1               RSSI
         * Provisioned         1               Wi-Fi provisioned
         * Join Error          1               Wi-Fi Join Error code
         * Join Fail Reason    1               Wi-Fi Join Failed reason
         * OTA Progress        1               Overall OTA percentage
         * Country Code        2               Wi-Fi Country code
         */
        internal fun fromRawData(rawData: UByteArray): WiFiStatus? {
            // 80 is the sum of the field widths below (32+1+39+1+1+1+1+1+1+2); shorter input
            // yields null and extra bytes are ignored.
            if (rawData.size < WIFI_STATUS_LENGTH) return null

            var index = 0

            // The SSID field is followed by its length byte
            val ssidLength = rawData[index + 32].toInt().coerceAtMost(32)
            // The length is capped at 32, so the read never goes past the SSID field.
            val ssid = String(rawData.copyOfRange(index, index + ssidLength).toByteArray(), Charsets.UTF_8)
            index += 32 + 1

            // The IP address field is followed by its length byte
            val ipAddrLength = rawData[index + IP_ADDRESS_LENGTH].toInt().coerceAtMost(IP_ADDRESS_LENGTH)
            // Capped at 39, so the read stays inside the IP address field.
            val ipAddress = String(rawData.copyOfRange(index, index + ipAddrLength).toByteArray(), Charsets.UTF_8)
            index += IP_ADDRESS_LENGTH + 1

            // Read as a signed byte, so 196 becomes -60.
            val rssi = rawData[index].toByte().toInt()
            index += 1

            // Only exactly 1 counts as provisioned; any other value is false.
            val provisioned = rawData[index].toUInt() == 1u
            index += 1;

            val joinError = rawData[index].toUInt()
            index += 1;

            // Codes above 3 give null rather than an error.
            val joinFailReason: WiFiJoinFailReason? = WiFiJoinFailReason.fromUByte(rawData[index])
            index += 1

            val otaProgress = rawData[index].toUInt()
            index += OTA_PROGRESS_LENGTH

            // Both country code bytes are read in full, since this field has no length byte.
            val countryCode = String(rawData.copyOfRange(index, index + COUNTRY_CODE_LENGTH).toByteArray(), Charsets.UTF_8)

            return WiFiStatus(
                ssid = ssid,
                ipAddress = ipAddress,
                rssi = rssi,
                provisioned = provisioned,
                joinError = joinError,
                joinFailReason = joinFailReason,
                otaProgress = otaProgress,
                countryCode = countryCode,
            )
        }
    }
}
