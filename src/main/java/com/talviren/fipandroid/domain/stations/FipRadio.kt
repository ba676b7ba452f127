package com.talviren.fipandroid.domain.stations

/**
 * The national station and its web radios, by station id (the ids the station API returns).
 */
enum class FipRadio(val id: Int) {
    FIPNATIONAL(FIP_NATIONAL_ID),
    FIPROCK(64),
    FIPJAZZ(65),
    FIPGROOVE(66),
    FIPMONDE(69),
    FIPNOUVAUTES(70),
    FIPREGGAE(71),
    FIPELECTRO(74),
    FIPPOP(78)
}
