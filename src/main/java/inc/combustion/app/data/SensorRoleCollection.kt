package inc.combustion.app.data

import android.os.Parcel
import android.os.Parcelable
import inc.combustion.app.ui.components.SensorRole
import java.util.EnumSet

/**
 * Collection of sensor roles
 */
@JvmInline
value class SensorRoleCollection(val roles:Set<SensorRole>): android.os.Parcelable {

    companion object {

        /**
         * Standard Roles set
         */
        val standardRoles = SensorRoleCollection(
            setOf(
                SensorRole.CORE,
                SensorRole.AMBIENT,
                SensorRole.SURFACE
            )
        )

        /**
         * Advanced Roles set
         */
        val advancedRoles = SensorRoleCollection(
            setOf(
                SensorRole.T1,
                SensorRole.T2,
                SensorRole.T3,
                SensorRole.T4,
                SensorRole.T5,
                SensorRole.T6,
                SensorRole.T7,
                SensorRole.T8
            )
        )

        /**
         * Debug Roles set
         */
        val debugRoles = SensorRoleCollection(
            setOf()
        )

        /**
         * All Roles set
         */
        val all: SensorRoleCollection
            get() = SensorRoleCollection(EnumSet.allOf(SensorRole::class.java))

        /**
         * No Roles set
         */
        val none: SensorRoleCollection
            get() = SensorRoleCollection(EnumSet.noneOf(SensorRole::class.java))

        /**
         * Create SensorRoleCollection from string presentation,
         * by parsing comma separated list of ordinals it constructs SensorRole from each,
         * then collects them at EnumSet
         */
        fun fromString(roles:String): SensorRoleCollection = if (roles.isEmpty()) {
            // An empty string maps to an empty set. Splitting it would give one blank token, and
            // toInt would throw on that.
            SensorRoleCollection(EnumSet.noneOf(SensorRole::class.java))
        } else {
            // The tokens are enum ordinals, so stored strings depend on the SensorRole declaration
            // order. A non-numeric or out-of-range token throws.
            SensorRoleCollection(EnumSet.copyOf(roles.split(",").map { SensorRole.entries[it.toInt()] }))
        }

        /**
         * Android looks up a static CREATOR field when reading a Parcelable, so this must stay a
         * plain JVM field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SensorRoleCollection> = Creator()

    }

    /**
     * Reads a collection written as a count followed by role names
     */
    class Creator : Parcelable.Creator<SensorRoleCollection> {
        override fun createFromParcel(parcel: Parcel): SensorRoleCollection {
            val length = parcel.readInt()
            val result = LinkedHashSet<SensorRole>(length)
            for(i in 0..<length)
                // Roles are read by name, not ordinal, in the order writeToParcel wrote them. An
                // unknown name throws.
                result.add(SensorRole.valueOf(parcel.readString()!!))
            return SensorRoleCollection(result)
        }

        override fun newArray(size: Int): Array<SensorRoleCollection?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Construct string presentation of collection,
     * Just maps roles to their ordinals, sorted asc, then separates them with comma
     */
    override fun toString(): String = roles.map { it.ordinal}.sorted().joinToString(separator = ",")

    /**
     * Constructs new collection with +role added
     * @param role Role to add to
     */
    fun plusRole(role:SensorRole): SensorRoleCollection {
        // Returns a new collection and leaves this one unchanged.
        return SensorRoleCollection(this.roles + role)
    }

    /**
     * Constructs new collection with -role removed if present
     * @param role Role to remove from
     */
    fun minusRole(role:SensorRole): SensorRoleCollection {
        return SensorRoleCollection(this.roles - role)
    }

    /**
     * Toggle role
     * @param role Role to be toggled
     */
    fun toggleRole(role: SensorRole): SensorRoleCollection {
        // Removes the role if present, otherwise adds it, so calling it twice restores the
        // original set.
        return if (contains(role)) minusRole(role) else plusRole(role)
    }

    /**
     * Checks if @role is in collection
     * @param role Role to check
     */
    fun contains(role: SensorRole): Boolean {
        return roles.contains(role)
    }

    /**
     * Property for checks if collection empty
     */
    val isEmpty: Boolean
        get() = roles.isEmpty()

    /**
     * Parcelable Implementation
     */
    override fun describeContents(): Int {
            return 0;
    }

    /**
     * Writes the count first, then one name per role. createFromParcel reads in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(roles.size)
        for(it in roles) {
            out.writeString(it.name)
        }
    }
}
