package com.talviren.fipandroid.home

enum class StationsStateType {
    LOADING,
    DEFAULT, // normal list
    /**
     * ErrorState always pairs this with an empty data list.
     */
    ERROR // no elements
}
