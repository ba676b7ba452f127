/*
 * Deeplink targets are modeled as a closed set of Parcelable values, so a target can travel inside
 * an Intent or Bundle and be matched exhaustively with when. Each data class case carries one
 * FipRadio and flattens it to the enum constant's name, rebuilding it on read through enumValueOf.
 * Each object case carries no data and writes only a marker int, which its creator maps back to
 * the shared singleton. Writes and reads must stay paired per case: a creator has to read exactly
 * what writeToParcel wrote, in the same order, or later values in the parcel are read from the
 * wrong position.
 */
package com.talviren.fipandroid.utils

import android.os.Parcel
import android.os.Parcelable
import com.talviren.fipandroid.domain.stations.FipRadio

/**
 * Sealed, so every subtype is declared in this class. The base class supplies none of the
 * Parcelable members, so a new case needs its own writeToParcel, describeContents and CREATOR.
 */
sealed class DeeplinkFip : Parcelable {
    /**
     * The default radio lets callers write World() for the usual station. Generated equality
     * compares the class as well as radio, so World(FipRadio.FIPMONDE) equals World() but never
     * equals PlayWorld(FipRadio.FIPMONDE).
     */
    data class World(val radio: FipRadio = FipRadio.FIPMONDE) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the constant's name is stored, not its ordinal, so reordering FipRadio leaves
            // this format unchanged, while renaming a constant changes the string written here.
            parcel.writeString(radio.name)
        }

        /**
         * Zero declares that the flattened form holds no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * A named companion compiles to a static field called CREATOR on World. That static field
         * is where the Android framework looks for the creator when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<World> {
            /**
             * If the slot held null, readString()!! throws NullPointerException. If the string
             * names no FipRadio constant, enumValueOf throws IllegalArgumentException. For
             * example, "FIPMONDE" restores FipRadio.FIPMONDE, while any other spelling fails.
             */
            override fun createFromParcel(parcel: Parcel): World = World(enumValueOf(parcel.readString()!!))

            /**
             * The framework uses this to allocate arrays of World; every slot starts as null.
             */
            override fun newArray(size: Int): Array<World?> = arrayOfNulls(size)
        }
    }

    /**
     * Live defaults to FIPNATIONAL. Unlike the other station cases, it has no matching Play data
     * class; its play counterpart is the data-free PlayLive object further down.
     */
    data class Live(val radio: FipRadio = FipRadio.FIPNATIONAL) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Live> {
            override fun createFromParcel(parcel: Parcel): Live = Live(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Live?> = arrayOfNulls(size)
        }
    }

    data class Jazz(val radio: FipRadio = FipRadio.FIPJAZZ) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Jazz> {
            override fun createFromParcel(parcel: Parcel): Jazz = Jazz(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Jazz?> = arrayOfNulls(size)
        }
    }

    data class Rock(val radio: FipRadio = FipRadio.FIPROCK) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Rock> {
            override fun createFromParcel(parcel: Parcel): Rock = Rock(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Rock?> = arrayOfNulls(size)
        }
    }

    data class Pop(val radio: FipRadio = FipRadio.FIPPOP) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Pop> {
            override fun createFromParcel(parcel: Parcel): Pop = Pop(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Pop?> = arrayOfNulls(size)
        }
    }

    data class Groove(val radio: FipRadio = FipRadio.FIPGROOVE) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Groove> {
            override fun createFromParcel(parcel: Parcel): Groove = Groove(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Groove?> = arrayOfNulls(size)
        }
    }

    /**
     * Electro and PlayElectro default to the same FIPELECTRO constant, so a value of either type
     * is distinguished only by its class.
     */
    data class Electro(val radio: FipRadio = FipRadio.FIPELECTRO) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Electro> {
            override fun createFromParcel(parcel: Parcel): Electro = Electro(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Electro?> = arrayOfNulls(size)
        }
    }

    data class Reggae(val radio: FipRadio = FipRadio.FIPREGGAE) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Reggae> {
            override fun createFromParcel(parcel: Parcel): Reggae = Reggae(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Reggae?> = arrayOfNulls(size)
        }
    }

    /**
     * Discovery defaults to FIPNOUVAUTES, the same constant used by PlayDiscovery below.
     */
    data class Discovery(val radio: FipRadio = FipRadio.FIPNOUVAUTES) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Discovery> {
            override fun createFromParcel(parcel: Parcel): Discovery = Discovery(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<Discovery?> = arrayOfNulls(size)
        }
    }

    /**
     * Play cases repeat the station cases' defaults; consumers tell a play request from a station
     * request only by type, since the radio value can be identical.
     */
    data class PlayWorld(val radio: FipRadio = FipRadio.FIPMONDE) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayWorld> {
            override fun createFromParcel(parcel: Parcel): PlayWorld = PlayWorld(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayWorld?> = arrayOfNulls(size)
        }
    }

    data class PlayDiscovery(val radio: FipRadio = FipRadio.FIPNOUVAUTES) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayDiscovery> {
            override fun createFromParcel(parcel: Parcel): PlayDiscovery = PlayDiscovery(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayDiscovery?> = arrayOfNulls(size)
        }
    }

    data class PlayReggae(val radio: FipRadio = FipRadio.FIPREGGAE) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayReggae> {
            override fun createFromParcel(parcel: Parcel): PlayReggae = PlayReggae(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayReggae?> = arrayOfNulls(size)
        }
    }

    data class PlayElectro(val radio: FipRadio = FipRadio.FIPELECTRO) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayElectro> {
            override fun createFromParcel(parcel: Parcel): PlayElectro = PlayElectro(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayElectro?> = arrayOfNulls(size)
        }
    }

    data class PlayGroove(val radio: FipRadio = FipRadio.FIPGROOVE) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayGroove> {
            override fun createFromParcel(parcel: Parcel): PlayGroove = PlayGroove(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayGroove?> = arrayOfNulls(size)
        }
    }

    data class PlayPop(val radio: FipRadio = FipRadio.FIPPOP) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayPop> {
            override fun createFromParcel(parcel: Parcel): PlayPop = PlayPop(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayPop?> = arrayOfNulls(size)
        }
    }

    data class PlayRock(val radio: FipRadio = FipRadio.FIPROCK) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayRock> {
            override fun createFromParcel(parcel: Parcel): PlayRock = PlayRock(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayRock?> = arrayOfNulls(size)
        }
    }

    data class PlayJazz(val radio: FipRadio = FipRadio.FIPJAZZ) : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radio.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PlayJazz> {
            override fun createFromParcel(parcel: Parcel): PlayJazz = PlayJazz(enumValueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<PlayJazz?> = arrayOfNulls(size)
        }
    }

    /**
     * Objects have no fields to write, so the parcel only records a marker int, and all four
     * object cases use the same layout.
     */
    object PlayLive : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes 1, which the creator reads as present. Without this write, the creator's
            // readInt would consume whatever value follows in the parcel.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayLive> {
            override fun createFromParcel(parcel: Parcel): PlayLive? =
                when (parcel.readInt()) {
                    // A 0 yields null. Any other value, including the 1 written above, returns the
                    // one PlayLive instance, so unparcelling keeps identity and === comparisons
                    // hold.
                    0 -> null
                    else -> PlayLive
                }

            override fun newArray(size: Int): Array<PlayLive?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Frequencies uses the same marker scheme as PlayLive and carries no FipRadio.
     */
    object Frequencies : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<Frequencies> {
            // The return type is nullable only to allow the 0 branch; callers that read this
            // through a typed Parcel helper receive null in that case.
            override fun createFromParcel(parcel: Parcel): Frequencies? =
                when (parcel.readInt()) {
                    0 -> null
                    else -> Frequencies
                }

            override fun newArray(size: Int): Array<Frequencies?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The written int does not say which object produced it, so which object comes back depends
     * entirely on which CREATOR reads it.
     */
    object Settings : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<Settings> {
            override fun createFromParcel(parcel: Parcel): Settings? =
                when (parcel.readInt()) {
                    0 -> null
                    else -> Settings
                }

            override fun newArray(size: Int): Array<Settings?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Favorites closes the set: a when over DeeplinkFip without an else branch must cover it and
     * every other case listed above.
     */
    object Favorites : DeeplinkFip() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<Favorites> {
            override fun createFromParcel(parcel: Parcel): Favorites? =
                when (parcel.readInt()) {
                    0 -> null
                    else -> Favorites
                }

            override fun newArray(size: Int): Array<Favorites?> {
                // The elements are left null; nothing is read from the parcel here.
                return arrayOfNulls(size)
            }
        }
    }
}
