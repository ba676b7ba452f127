/*
 * Fixed set of local stations, each pairing a numeric station id with its stream playlist address;
 * the national entry's id equals FIP_NATIONAL_ID.
 */
package com.talviren.fipandroid.domain.stations

enum class FipLocalRadio(
    var id: Int,
    var stream: String
){
    FIPNATIONAL(7, "https://stream.talviren.fr/fip/fip.m3u8?id=talviren"),
    FIPBORDEAUX(61, "https://stream.talviren.fr/fipbordeaux/fipbordeaux.m3u8?quality=midfi&id=talviren"),
    FIPNANTES(62, "https://stream.talviren.fr/fipnantes/fipnantes.m3u8?quality=midfi&id=talviren"),
    FIPSTRASBOURG(63, "https://stream.talviren.fr/fipstrasbourg/fipstrasbourg.m3u8?quality=midfi&id=talviren")
}
