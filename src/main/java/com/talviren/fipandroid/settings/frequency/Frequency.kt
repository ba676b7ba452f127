/*
 * Pairs each city with a frequency label, and the frequency screen shows every entry in
 * declaration order. Both fields are var, so a reassignment changes that entry everywhere.
 */
package com.talviren.fipandroid.settings.frequency

enum class Frequency(var city: String, var frequence: String) {
    PARIS("Paris", "105.1 MHz"),
    BORDEAUX("Bordeaux", "96.7 MHz"),
    ARCACHON("Arcachon", "96.5 MHz"),
    MONTPELLIER("Montpellier", "99.7 MHz"),
    MARSEILLE("Marseille", "90.9 MHz"),
    Rennes("Rennes", "101.2 MHz"),
    NANTES("Nantes", "95.7 MHz"),
    SAINTNAZAIRE("Saint-Nazaire", "97.2 MHz"),
    STRASBOURG("Strasbourg", "92.3 MHz"),
    TOULOUSE("Toulouse", "103.5 MHz")
}
