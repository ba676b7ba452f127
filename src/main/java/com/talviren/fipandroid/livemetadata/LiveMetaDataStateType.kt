/*
 * Tag values, one per LiveMetaDataState variant, exposed through its type property.
 */
package com.talviren.fipandroid.livemetadata

enum class LiveMetaDataStateType {
    LOADING, DEFAULT, ERROR
}
